/*
 * Fills one selectable text view with a debug dump. It lists every key and value in five named
 * preference files, each under its own heading, followed by device and app details. HarmonyOS
 * lines are added only on such devices.
 */
package com.renrirex.feature.appstore.ui.debug;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.databinding.FragmetnDebugInfoBinding;
import com.renrirex.feature.appstore.utils.widget.selectabletext.SelectableTextHelper;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.common.CommonBindingFragment;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.DeviceUtils;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.SharePrefUtils;

import java.util.Map;

public class DebugInfoFragment extends CommonBindingFragment<FragmetnDebugInfoBinding> {
    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragmetn_debug_info);
    }

    @Override
    public void doBusiness() {

        // Gives the dump text selection with 20dp cursor handles, so parts of it can be picked
        // out.
        new SelectableTextHelper.Builder(binding.fmTvDebugInfo)
                .setCursorHandleSizeInDp(20)
                .build();

        // Sections appear in this array's order. Adding a file name here adds its own heading and
        // entry lines.
        String[] sp = new String[]{
                "sp_env",
                "sp_user",
                "sp_security",
                "sp_login_data",
                "sp_user_app"
        };

        StringBuilder builder = new StringBuilder();
        for (String s : sp) {
            builder.append("——").append(s).append("——\n");
            SharePrefUtils instance = SharePrefUtils.getInstance(s);
            Map<String, ?> maps = instance.getAll();
            // Entries come in the map's iteration order, unsorted. A file with no entries still
            // produces its heading and the two blank lines.
            for (Map.Entry<String, ?> entry : maps.entrySet()) {
                builder.append(entry.getKey()).append("：").append(entry.getValue().toString()).append("\n");
            }
            builder.append("\n\n");
        }
        builder.append("——DEVICE——");
        builder.append("\nDeviceId:").append(DeviceUtils.getDeviceId());
        builder.append("\nAppVersionName:").append(AppUtils.getAppVersionName(AppUtils.getAppPackageName()));
        builder.append("\nAppVersionCode:").append(AppUtils.getAppVersionCode(AppUtils.getAppPackageName()));
        builder.append("\nFileDir:").append(FileUtils.getExternalPath());
        builder.append("\nIsTablet:").append(DeviceUtils.isAndroidTablet());
        builder.append("\nSDKVersionName:").append(DeviceUtils.getSDKVersionName());
        builder.append("\nSDKVersionCode:").append(DeviceUtils.getSDKVersion());
        builder.append("\nModel:").append(DeviceUtils.getModel());
        // These lines are appended only when the device reports HarmonyOS, so on such devices they
        // close the dump after the model.
        if (DeviceUtils.isHarmonyOs()) {
            builder.append("\nOs:Harmony");
            builder.append("\nHarmonyOsVersion:").append(DeviceUtils.getHarmonyOsVersion());
        }
        binding.fmTvDebugInfo.setText(builder.toString());
    }
}
