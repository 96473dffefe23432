/*
 * Serves the script call getPicture by turning photos from the camera, the picture selector or a
 * selection dialog into base64 JPEG data URIs, returned as an array under the images key. execute
 * reads the type and the compression size, stores the compression in an instance field and sends
 * the call down one of three private paths. Each path finishes later, from a callback, by calling
 * the inherited loadSuccess or loadFail. The host activity is held through a weak reference taken
 * from the same ActivityResultCaller that builds the camera launcher.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;

import androidx.activity.result.ActivityResultCaller;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.feature.common.dialog.SelectImageDialog;
import com.renrirex.feature.common.selector.SelectorOptions;
import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.define.PermissionDefine;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.launcher.TakePictureLauncher;
import com.renrirex.xm.launcher.XActivityResultCallerKt;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.ImageUtils;
import com.renrirex.xm.utils.PermissionUtils;
import com.renrirex.xm.utils.ResUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取图片
 * Sample
 * <pre>
 * bsm.getPicture({
 *   type: 1,
 *   compression: 520,
 *   onSuccess: function(data) {
 *      console.log(data.images);
 *   },
 *   onFail: function(data) {
 * 　　　 console.log("获取图片失败：" + data.message);
 * 　　 }
 * });
 * </pre>
 */
public class FunGetPicture extends BSMJSPlugin {

    /**
     * 从相机拍摄
     */
    static final int TYPE_CAMERA = 1;

    /**
     * 从相册获取
     */
    static final int TYPE_ALBUM = 2;

    /**
     * 默认显示 选择
     */
    static final int TYPE_CAMERA_AND_ALBUM = 3;

    /**
     * 最大选择图片数量
     */
    static final String PARAM_MAX = "maxImagesCount";

    /**
     * 获取方式 1 相机 2 相册 其他 弹窗选择
     */
    static final String PARAM_TYPE = "type";

    /**
     * 压缩大小 默认512
     */
    static final String PARAM_COMPRESSION = "compression";

    /**
     * Launches the camera so it writes into a given URI and reports a Boolean success. It is built
     * from the constructor's caller.
     */
    private final TakePictureLauncher cameraLauncher;

    /**
     * Weak so the plugin does not keep the activity alive. The dialog path, the album path and the
     * URI-to-path conversion all read it when they run.
     */
    private final WeakReference<FragmentActivity> mActivity;

    private static final String KEY_IMAGES = "images";

    /**
     * Prepended to each base64 string so that every entry in images is a ready data URI.
     */
    private static final String PREFIX = "data:image/jpeg;base64,";

    //压缩大小
    private int compression = 512;

    public FunGetPicture(ActivityResultCaller caller) {
        mActivity = new WeakReference<>(XActivityResultCallerKt.getActivity(caller));
        cameraLauncher = new TakePictureLauncher(caller);
    }

    @Override
    public JsFun name() {
        return new JsFun(MethodsCommon.FUN_GET_PICTURE, ResUtils.getString(R.string.fun_get_picture));
    }

    @Override
    public void execute(Context context, JSONObject params) {
        // When type is absent it defaults to album (2), and compression defaults to 512.
        // Compression is kept in the field because the callbacks read it only when they fire, so a
        // newer execute call sets the value that a still-pending call will use.
        int type = params.optInt(PARAM_TYPE, TYPE_ALBUM);
        compression = params.optInt(PARAM_COMPRESSION, 512);
        switch (type) {
            // The default label sits with case 3, so any unlisted type, such as 0 or 7, opens the
            // selection dialog.
            default:
            case TYPE_CAMERA_AND_ALBUM:
                openDialog();
                break;
            case TYPE_CAMERA:
                openCamera();
                break;
            case TYPE_ALBUM:
                SelectorOptions selectorOptions = new SelectorOptions();
                // optInt yields 0 when maxImagesCount is absent. SelectorOptions decides how 0 is
                // treated.
                selectorOptions.setMax(params.optInt(PARAM_MAX));
                selectorOptions.setCompression(compression);
                openAlbum(selectorOptions);
                break;

        }
    }

    private void openDialog() {
        // A null URI array from the dialog gives an empty list, and that is still reported as
        // success, not as a failure.
        Callback1<Uri[]> callback1 = uris -> {
            List<String> list = new ArrayList<>();
            if (uris != null) {
                for (Uri uri : uris) {
                    // For each image the URI is resolved to a file path, compressed toward the
                    // compression size, decoded to a bitmap, base64-encoded and then prefixed.
                    list.add(PREFIX + ImageUtils.bitmapToBase64(ImageUtils.getBitmap(ImageUtils.compressImageToSize(FileUtils.getFilePathFromURI(mActivity.get(), uri), compression))));
                }
            }
            loadSuccess(KEY_IMAGES, list.toArray());
        };

        // The FileChoose instance gives the dialog fixed image-only, multi-select parameters.
        new SelectImageDialog(new FileChoose(), callback1)
                .show(mActivity.get().getSupportFragmentManager(), "SelectImageDialog");
    }

    private void openCamera() {
        // Camera permission is requested first. A denial ends with missing_camera_permissions, and
        // the camera is never launched.
        PermissionUtils.permission(PermissionDefine.CAMERA, permissionLauncher, granted -> {
            if (granted) {
                // The photo goes into a new temp file. The File object is captured so the result
                // lambda can read its path afterwards.
                File file = FileUtils.createTmpImgFile();
                Uri uri = FileUtils.fromFile(file);
                cameraLauncher.launch(uri, success -> {
                    // Boolean.TRUE.equals treats null as false, so both a cancelled capture and a
                    // missing result are reported as user_cancel.
                    if (!Boolean.TRUE.equals(success)) {
                        loadFail(R.string.user_cancel);
                        return;
                    }
                    // A one-element array keeps the same images shape that the dialog and album
                    // paths return.
                    loadSuccess(KEY_IMAGES, new String[]{PREFIX + ImageUtils.bitmapToBase64(ImageUtils.getBitmap(ImageUtils.compressImageToSize(file.getPath(), compression)))});
                });
            } else {
                loadFail(R.string.missing_camera_permissions);
            }
        });
    }

    private void openAlbum(SelectorOptions selectorOptions) {
        // onResult and onCancel are the two outcomes, and each of them ends in one load call.
        FeatureHelper.getPictureSelectorModel(mActivity.get(), selectorOptions).forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < result.size(); i++) {
                    LocalMedia localMedia = result.get(i);
                    String path = localMedia.getAvailablePath();
                    //content 路径需转换为文件路径
                    if (PictureMimeType.isContent(path) && !localMedia.isCut() && !localMedia.isCompressed()) {
                        // Only content-scheme paths of items that were neither cropped nor
                        // compressed are resolved to a file path. All other paths go to
                        // compressImageToSize exactly as the selector returned them.
                        path = FileUtils.getFilePathFromURI(mActivity.get(), Uri.parse(path));
                    }

                    list.add(PREFIX + ImageUtils.bitmapToBase64(ImageUtils.getBitmap(ImageUtils.compressImageToSize(path, compression))));
                }
                loadSuccess(KEY_IMAGES, list.toArray());
            }

            @Override
            public void onCancel() {
                loadFail(R.string.user_cancel);
            }
        });
    }

    private static class FileChoose extends WebChromeClient.FileChooserParams {

        @Nullable
        @Override
        public CharSequence getTitle() {
            return "图片";
        }

        @Nullable
        @Override
        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Nullable
        @Override
        public Intent createIntent() {
            return null;
        }

        @Override
        public int getMode() {
            return WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;
        }

        @Nullable
        @Override
        public String getFilenameHint() {
            return "";
        }
    }
}
