/*
 * Shows a debug menu as a list of labelled actions handed to a FeatureAdapter through data
 * binding. doBusiness builds the list: web URL and app-code test dialogs, a debug info page,
 * WebView remote debugging, QR scanning, log export and an optional language switch. Any extra
 * entries from a DebugFeatureProvider found through TheRouter follow these. Both input dialogs
 * keep their last accepted value and prefill it the next time they open.
 */
package com.renrirex.feature.appstore.ui.debug;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.renrirex.feature.appstore.AppstoreAPI;
import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.databinding.ActivityDebugBinding;
import com.renrirex.feature.appstore.entity.adapter.FeatureAdapter;
import com.renrirex.feature.appstore.entity.bean.FeatureInfo;
import com.renrirex.feature.appstore.utils.dialog.InputDialog;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.feature.appstore.utils.helper.InnerHelper;
import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.common.CommonBindingActivity;
import com.renrirex.xm.launcher.Callback2;
import com.renrirex.xm.launcher.StartActivityLauncher;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.entity.CommonPage;
import com.renrirex.xm.router.provider.ScanQRProvider;
import com.renrirex.xm.utils.ToastUtils;
import com.renrirex.xm.utils.URLUtils;
import com.therouter.TheRouter;

import java.util.ArrayList;
import java.util.List;

public class DebugFeatureActivity extends CommonBindingActivity<ActivityDebugBinding> {

    /**
     * Set in initViewModel and passed to the layout as the BR.adapter parameter in
     * getDataBindingConfig. It is null until initViewModel has run.
     */
    private FeatureAdapter adapter;

    /**
     * Built with this activity when the instance is created, so scanQRCode can start the scanner
     * and receive its result code and Intent through a Callback2.
     */
    private final StartActivityLauncher launcher = new StartActivityLauncher(this);

    /**
     * Last URL and app code accepted by the two dialogs, each starting empty. Each one prefills
     * its dialog on the next open.
     */
    private String debugUrl = "";
    private String debugAppCode = "";


    @Override
    protected void initViewModel() {
        adapter = new FeatureAdapter(this);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_debug)
                .addBindingParam(BR.adapter, adapter);
    }

    @Override
    public void doBusiness() {
        setTitle(R.string.title_debug_feature);
        List<FeatureInfo> feature = new ArrayList<>();
        feature.add(new FeatureInfo(getString(R.string.btn_web_debug), this::showDebugDialog));
        feature.add(new FeatureInfo(getString(R.string.btn_app_debug), this::showAppTest));
        feature.add(new FeatureInfo(getString(R.string.btn_debug_info), this::openDebugInfo));
        feature.add(new FeatureInfo(getString(R.string.btn_enable_web_debug), this::openWebViewDebug));
        feature.add(new FeatureInfo(getString(R.string.btn_scan_qr), this::scanQRCode));
        feature.add(new FeatureInfo(getString(R.string.btn_export_log), this::exportLog));
        // The language entry is added only when AppstoreAPI allows language change, so the list
        // length varies between builds or configurations.
        if (AppstoreAPI.enableLanguageChange()) {
            feature.add(new FeatureInfo(getString(R.string.title_language), InnerHelper::toLanguageSwitch));
        }
        // If no provider is registered, the list holds only the built-in entries. Otherwise the
        // injected ones are appended after them.
        DebugFeatureProvider provider = TheRouter.get(DebugFeatureProvider.class);
        if (provider != null) {
            feature.addAll(provider.injectFeature(this));
        }
        adapter.submitList(feature);
    }

    private void exportLog() {
        XLog.decodeLog();
        ToastUtils.showShort(R.string.export_successful);
    }

    private void openDebugInfo() {
        FeatureHelper.openCommonFragment(new CommonPage(DebugInfoFragment.class, R.string.title_debug_info));
    }

    private void openWebViewDebug() {
        // Applies to every WebView in the process and is not persisted, so it ends when the app
        // process is killed, as the toast tells the user.
        WebView.setWebContentsDebuggingEnabled(true);
        ToastUtils.showShort("WebView开启调试，杀死应用后即会关闭");
    }

    private void showAppTest() {
        // An empty code shows a toast and returns false. Any other text is kept in debugAppCode
        // before the app is opened by code, so it prefills the next dialog.
        InputDialog.InputCallback callback = input -> {
            if (TextUtils.isEmpty(input)) {
                ToastUtils.showShort(R.string.invalid_app_code);
                return false;
            }
            debugAppCode = input;
            AccessAppHelper.openApp(getActivity(), input);
            return true;
        };
        InputDialog inputDialog = new InputDialog(R.string.btn_app_debug, debugAppCode, callback);
        inputDialog.show(getSupportFragmentManager(), "InputDialog");
    }

    private void showDebugDialog() {
        InputDialog.InputCallback callback = input -> {
            if (!TextUtils.isEmpty(input) && input.startsWith("http")) {
                debugUrl = input;
                InnerHelper.openUrl(getString(R.string.title_debug_feature), input);
                return true;
            } else {
                ToastUtils.showShort(R.string.invalid_url);
                return false;
            }
        };
        InputDialog inputDialog = new InputDialog(R.string.btn_web_debug, debugUrl, callback);
        inputDialog.show(getSupportFragmentManager(), "InputDialog");
    }

    private void scanQRCode() {
        ScanQRProvider provider = TheRouter.get(ScanQRProvider.class);
        // Without a registered scanner provider, this menu entry does nothing.
        if (provider == null) return;
        // A non-OK result shows the cancel toast, and an OK result with no data does nothing. The
        // scanned text is always toasted, and only a valid URL asks for confirmation before it
        // opens with an empty title.
        Callback2<Integer, Intent> callback = (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) return;
                String qrCode = data.getStringExtra("scan_result");
                ToastUtils.showShort(qrCode);
                if (URLUtils.isURLValid(qrCode)) {
                    showDialog(qrCode, "是否打开链接？", next -> {
                        if (next) {
                            InnerHelper.openUrl("", qrCode);
                        }
                    });
                }
            } else {
                ToastUtils.showShort(R.string.user_cancel);
            }
        };

        launcher.launch(provider.getScanQRIntent(this), callback);
    }
}
