/*
 * Serves savePictureToAlbum. After storage permission is granted, it downloads url into the
 * sandbox folder under name; when the download completes, it decodes the file and saves it to the
 * album under the app name. execute builds the single Boolean callback, which maps true to
 * save_image_successfully and false to save_image_failed. downloadFile2Album and its observer only
 * ever invoke that callback.
 */
package com.renrirex.feature.sandbox.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.renrirex.feature.sandbox.R;
import com.renrirex.feature.sandbox.plugin.BSMJSPlugin;
import com.renrirex.feature.sandbox.plugin.JsFun;
import com.renrirex.xm.define.PermissionDefine;
import com.renrirex.xm.http.HttpManager;
import com.renrirex.xm.http.observer.DownLoadObserver;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.ImageUtils;
import com.renrirex.xm.utils.PermissionUtils;
import com.renrirex.xm.utils.ResUtils;
import com.renrirex.xm.utils.TimeUtils;
import com.renrirex.xm.utils.ToastUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * 保存图片到相册
 * Sample
 * <pre>
 * bsm.savePictureToAlbum({
 *   name: "1",
 *   url:"",
 *   onSuccess: function() {
 *      console.log('保存成功');
 *   },
 *   onFail: function(data) {
 * 　　　 console.log("保存失败：" + data.message);
 * 　　 }
 * });
 * </pre>
 */
public class FunSavePictureToAlbum extends BSMJSPlugin {

    private static final String TAG = "FunSavePictureToAlbum";

    static final String PARAM_NAME = "name";
    static final String PARAM_URL = "url";

    @Override
    public JsFun name() {
        return new JsFun(MethodsCommon.FUN_SAVE_PICTURE_TO_ALBUM, ResUtils.getString(R.string.fun_save_picture_to_album));
    }

    @Override
    protected String[] requiredKey() {
        // url is the only required key, because name falls back to a generated value.
        return new String[]{PARAM_URL};
    }

    @Override
    public void execute(Context context, JSONObject params) {
        // Without a name the file is called the current millis plus .jpeg, for example
        // 1700000000000.jpeg.
        String name = params.optString(PARAM_NAME, TimeUtils.getCurrentMillis() + ".jpeg");
        String url = params.optString(PARAM_URL);

        Callback1<Boolean> callback1 = saveSuccess -> {
            if (saveSuccess) {
                loadSuccess(R.string.save_image_successfully);
            } else {
                loadFail(R.string.save_image_failed);
            }
        };

        // A denial shows a toast and calls neither loadSuccess nor loadFail.
        PermissionUtils.permission(PermissionDefine.WRITE_EXTERNAL_STORAGE, permissionLauncher, (granted) -> {
            if (granted) {
                downloadFile2Album(name, url, callback1);
            } else {
                ToastUtils.showShort(R.string.grant_external_storage_permission);
            }
        });
    }

    private void downloadFile2Album(String name, String url, Callback1<Boolean> callback1) {
        try {
            // The sandbox folder lies in the app's storage; the file system's root can't be written.
            String filePath = FileUtils.getExternalPath() + "/sandbox/" + name;
            File sandboxDir = new File(FileUtils.getExternalPath(), "sandbox");
            // The separator is appended so that a sibling folder such as sandbox2 cannot pass the
            // startsWith check.
            String basePath = sandboxDir.getCanonicalPath() + File.separator;
            // Canonical paths stop a name from resolving outside the sandbox folder. For example,
            // "../x.jpeg" fails with false before any download starts.
            if (!new File(sandboxDir, name).getCanonicalPath().startsWith(basePath)) {
                callback1.invoke(false);
                return;
            }
            // onError invokes the callback with false, and onComplete invokes it with true or
            // false. Progress updates are ignored.
            DownLoadObserver observer = new DownLoadObserver() {

                @Override
                protected void onProgress(int percent) {
                }

                @Override
                public void onError(Throwable e) {
                    callback1.invoke(false);
                    XLog.e(TAG, "download failed", e);
                }

                @Override
                public void onComplete() {
                    //下载完成后只保存图片类型
                    File file = FileUtils.getFileByPath(filePath);
                    // Downloaded content that is not an image is reported as false and is not
                    // saved to the album.
                    if (ImageUtils.isImage(file)) {
                        Bitmap bitmap = ImageUtils.getBitmap(file);
                        // Saved as JPEG under the app name, and only then is true reported.
                        ImageUtils.save2Album(bitmap, AppUtils.getAppName(), Bitmap.CompressFormat.JPEG, false);
                        callback1.invoke(true);
                    } else {
                        callback1.invoke(false);
                    }
                }

            };
            // The download target is the same filePath that onComplete reads back.
            HttpManager.getInstance().download(filePath, url, observer);
        } catch (Exception e) {
            XLog.e(TAG, "json", e);
            // Any exception, such as one from getCanonicalPath, is logged and reported as false.
            callback1.invoke(false);
        }
    }
}
