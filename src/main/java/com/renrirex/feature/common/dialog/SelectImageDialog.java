/*
 * Answers a WebView file chooser request with a bottom sheet offering camera, album, document
 * picker and cancel, and reports the chosen Uri array, or null, through the callback. The
 * constructor turns the accept types into MIME types and sets the multiple and canSelectFile
 * flags. onStart may skip the sheet and launch the camera or document picker at once. Each
 * Listener action asks for a permission, hides the sheet and starts a launcher or picture
 * selector. All their results end in callback(), which invokes the callback and dismisses the
 * dialog.
 */
package com.renrirex.feature.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.renrirex.feature.common.BR;
import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.feature.common.R;
import com.renrirex.feature.common.databinding.DialogSelectImageBinding;
import com.renrirex.feature.common.selector.SelectorOptions;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.define.PermissionDefine;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.launcher.OpenDocumentLauncher;
import com.renrirex.xm.launcher.OpenMultipleDocumentsLauncher;
import com.renrirex.xm.launcher.RequestPermissionLauncher;
import com.renrirex.xm.launcher.TakePictureLauncher;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.PermissionUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectImageDialog extends BottomSheetDialogFragment {
    private static final String TAG = "SelectImageDialog";
    private final RequestPermissionLauncher permissionLauncher = new RequestPermissionLauncher(this);
    private final TakePictureLauncher cameraLaunch = new TakePictureLauncher(this);
    private final OpenDocumentLauncher documentLauncher = new OpenDocumentLauncher(this);
    private final OpenMultipleDocumentsLauncher multipleDocumentsLauncher = new OpenMultipleDocumentsLauncher(this);
    private final Callback1<Uri[]> callback;
    private final String[] acceptTypes;
    private boolean canSelectFile = false;
    private boolean multiple = false;
    //事件
    private final Listener mListener;
    //关联webView
    private WebChromeClient.FileChooserParams fileChooserParams;

    public SelectImageDialog(WebChromeClient.FileChooserParams fileChooserParams, Callback1<Uri[]> callback) {
        this.fileChooserParams = fileChooserParams;
        this.callback = callback;

        List<String> list = new ArrayList<>();
        // Multiple mode lifts the album's one-item limit and makes selectFile use the
        // multi-document launcher.
        if (fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
            multiple = true;
        }
        for (String type : fileChooserParams.getAcceptTypes()) {
            if (type.isEmpty() || "*/*".equals(type)) {
                //接收所有文件
                list.clear();
                list.add("*/*");
                canSelectFile = true;
                break;
            }
            String fType = "";
            if (MimeTypeMap.getSingleton().hasMimeType(type)) {
                fType = type;
            } else if (MimeTypeMap.getSingleton().hasExtension(type.replaceAll("\\.", ""))) {
                fType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type.replaceAll("\\.", ""));
            }
            if (fType != null && !type.contains("image") && !fType.contains("image")) {
                //图片不算文件类型
                canSelectFile = true;
            }
            list.add(fType);
        }
        this.acceptTypes = list.toArray(new String[0]);
        this.mListener = new Listener();
    }

    /**
     * Used when the system recreates the sheet; the callback cannot be restored, so it closes.
     */
    public SelectImageDialog() {
        this.callback = null;
        this.acceptTypes = new String[0];
        this.mListener = new Listener();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext(), R.style.bottom_dialog);
        //自动生成的类名
        DialogSelectImageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.dialog_select_image, null, false);
        //设置事件
        binding.setVariable(BR.listener, mListener);
        bottomSheetDialog.setContentView(binding.getRoot());
        return bottomSheetDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (fileChooserParams != null) {
            if (fileChooserParams.isCaptureEnabled() && !canSelectFile) {
                //只允许拍照的情况下只打开相机
                mListener.openCamera.execute();
                XLog.i(TAG, "openCamera");
            } else if (canSelectFile) {
                //要选择文件
                mListener.selectFile.execute();
                XLog.i(TAG, "openDocument");
            }
            fileChooserParams = null;
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling the sheet reports null through callback().
        callback(null);
    }

    private void openCamera() {
        cameraLaunch.launch(result -> {
            if (result != null) {
                //拍照创建有,执行回调
                callback(new Uri[]{result});
            } else {
                //用户没有拍照执行回调
                callback(null);
            }
        });
    }

    private void openAlbum() {
        SelectorOptions selectorOptions = new SelectorOptions();
        // Single mode limits the selector to one item; otherwise the limit that SelectorOptions
        // defaults to applies.
        if (!multiple) {
            selectorOptions.setMax(1);
        }
        FeatureHelper.getPictureSelectorModel(requireActivity(), selectorOptions)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        Uri[] arr = new Uri[result.size()];
                        for (int i = 0; i < result.size(); i++) {
                            LocalMedia localMedia = result.get(i);
                            String uri = localMedia.getAvailablePath();
                            // A content URI is passed on as is only when the item was neither
                            // cropped nor compressed; otherwise the available path is treated as a
                            // file and turned into a Uri by FileUtils.fromFile.
                            if (PictureMimeType.isContent(uri)
                                    && !localMedia.isCut() && !localMedia.isCompressed()) {
                                arr[i] = Uri.parse(uri);
                            } else {
                                arr[i] = FileUtils.fromFile(new File(uri));
                            }
                        }
                        callback(arr);
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                        callback(null);
                    }
                });
    }

    /**
     * Every outcome funnels here: the callback is skipped when null, as after the no-arg
     * constructor, but the dialog is dismissed either way, so each picker result closes the sheet.
     */
    private void callback(Uri[] data) {
        if (callback != null) {
            callback.invoke(data);
        }
        requireDialog().dismiss();
    }

    /**
     * Holds the four actions the layout binds to; cancel needs no permission and reports null
     * directly, while the other three go through a permission request first.
     */
    public class Listener {
        /**
         * 打开相机
         */
        public BindingAction openCamera = new BindingAction(() -> PermissionUtils.permission(PermissionDefine.CAMERA, permissionLauncher, result -> {
            // The sheet is hidden before the camera starts, and when result is false this lambda
            // only hides it; the last lambda passed to PermissionUtils.permission is the one that
            // reports null.
            requireDialog().hide();
            if (result) {
                openCamera();
            }
        }, () -> callback(null)));

        /**
         * 打开相册
         */
        public BindingAction openAlbum = new BindingAction(() -> PermissionUtils.permission(PermissionDefine.READ_EXTERNAL_STORAGE, permissionLauncher, result -> {
            // Same pattern as openCamera, but with the storage read permission.
            requireDialog().hide();
            if (result) {
                openAlbum();
            }
        }, () -> callback(null)));

        /**
         * 选择文件
         */
        public BindingAction selectFile = new BindingAction(() -> PermissionUtils.permission(PermissionDefine.READ_EXTERNAL_STORAGE, permissionLauncher, result -> {
            requireDialog().hide();
            if (result) {
                // acceptTypes from the constructor filter the system picker; a returned list
                // becomes the Uri array, and null from either launcher means nothing was picked.
                if (multiple) {
                    //调用系统选择
                    multipleDocumentsLauncher.launch(acceptTypes, uris -> {
                        if (uris != null) {
                            //选择了文件,执行回调
                            callback(uris.toArray(new Uri[0]));
                        } else {
                            //用户没有选择执行回调
                            callback(null);
                        }
                    });
                } else {
                    //调用系统选择
                    documentLauncher.launch(acceptTypes, uri -> {
                        if (uri != null) {
                            //选择了文件,执行回调
                            callback(new Uri[]{uri});
                        } else {
                            //用户没有选择执行回调
                            callback(null);
                        }
                    });
                }
            }
        }, () -> callback(null)));
        /**
         * 取消
         */
        public BindingAction cancel = new BindingAction(() -> callback(null));
    }
}
