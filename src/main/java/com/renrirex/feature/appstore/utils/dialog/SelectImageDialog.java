/*
 * Bottom sheet that lets the user pick media by camera, gallery or document picker and reports the
 * outcome through the LiveData given by the caller: an array of URIs, or null on cancel, denied
 * permission or an empty result. Data binding hands the layout a Listener whose actions hide the
 * sheet, request a permission where needed and launch the matching launcher. acceptTypes is shared
 * state: openAlbum narrows it, and selectFile reads whatever value it holds at that moment.
 */
package com.renrirex.feature.appstore.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;

import com.renrirex.feature.appstore.BR;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.databinding.DialogSelectImageBinding;
import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.launcher.OpenDocumentLauncher;
import com.renrirex.xm.launcher.RequestPermissionLauncher;
import com.renrirex.xm.launcher.StartActivityLauncher;
import com.renrirex.xm.launcher.TakePictureLauncher;
import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.define.PermissionDefine;
import com.renrirex.xm.utils.PermissionUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectImageDialog extends BottomSheetDialogFragment {
    private final RequestPermissionLauncher requestPermissionLauncher = new RequestPermissionLauncher(this);
    private final TakePictureLauncher cameraLaunch = new TakePictureLauncher(this);
    private final StartActivityLauncher albumLaunch = new StartActivityLauncher(this);
    private final OpenDocumentLauncher documentLauncher = new OpenDocumentLauncher(this);
    /**
     * Owned and observed by the caller; postValue is used throughout, so results may be delivered
     * from any thread.
     */
    private final MutableLiveData<Uri[]> fileLiveData;
    private String[] acceptTypes;

    public SelectImageDialog(MutableLiveData<Uri[]> fileLiveData, String[] acceptTypes) {
        this.fileLiveData = fileLiveData;
        this.acceptTypes = acceptTypes;
    }

    /**
     * Used when the system recreates the sheet; the LiveData cannot be restored, so it closes.
     */
    public SelectImageDialog() {
        this(null, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null fileLiveData means there is nothing to report to, so the sheet is dismissed
        // during onCreate before any option can post to it.
        if (fileLiveData == null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), R.style.bottom_dialog);
        DialogSelectImageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()),
                R.layout.dialog_select_image, null, false);
        binding.setVariable(BR.listener, new Listener());
        dialog.setContentView(binding.getRoot());
        return dialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Back press or tapping outside reports null so the caller receives an answer for the
        // cancelled selection.
        fileLiveData.postValue(null);
    }

    private void openCamera() {
        // A captured photo is wrapped in a one-element array; a null URI from the launcher is
        // reported as null.
        cameraLaunch.launch(uri -> fileLiveData.postValue(uri != null ? new Uri[]{uri} : null));
    }

    private void openAlbum() {
        List<String> mimeTypes = new ArrayList<>();
        for (String type : acceptTypes) {
            if (type.contains("image")) {
                mimeTypes.add("image/*");
            } else if (type.contains("video")) {
                mimeTypes.add("video/*");
            }
        }

        acceptTypes = mimeTypes.toArray(new String[0]);
        // With no image or video types, for example only "application/pdf", both wildcards are
        // used instead.
        if (acceptTypes.length == 0) {
            acceptTypes = new String[]{"image/*", "video/*"};
        }
        Intent intent = FeatureHelper.getMultiImageSelectorIntent(requireActivity(), 9, acceptTypes);
        albumLaunch.launch(intent, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                // Entries whose file no longer exists stay null, so the posted array keeps one
                // slot per returned path.
                int length = paths.size();
                Uri[] uris = new Uri[length];
                for (int i = 0; i < length; i++) {
                    File file = new File(paths.get(i));
                    if (file.exists()) {
                        uris[i] = FileUtils.fromFile(file);
                    }
                }
                fileLiveData.postValue(uris);
            } else {
                fileLiveData.postValue(null);
            }
        });
    }

    /**
     * Bound to the layout as the listener variable; each public field is an action the layout
     * triggers.
     */
    public class Listener {
        public BindingAction openCamera = new BindingAction(() -> {
            // hide only hides the window; the fragment and its launchers remain attached while the
            // permission and picker results come back.
            requireDialog().hide();
            PermissionUtils.permission(PermissionDefine.CAMERA, requestPermissionLauncher, isGranted -> {
                if (isGranted) {
                    openCamera();
                } else {
                    fileLiveData.postValue(null);
                }
            });
        });

        public BindingAction openAlbum = new BindingAction(() -> {
            requireDialog().hide();
            PermissionUtils.permission(PermissionDefine.READ_EXTERNAL_STORAGE, requestPermissionLauncher, isGranted -> {
                if (isGranted) {
                    openAlbum();
                } else {
                    fileLiveData.postValue(null);
                }
            });
        });

        public BindingAction selectFile = new BindingAction(() -> {
            requireDialog().hide();
            // Uses acceptTypes as it currently stands, which is the narrowed wildcard list if the
            // album option ran earlier.
            documentLauncher.launch(acceptTypes, uri -> {
                if (uri != null) {
                    fileLiveData.postValue(new Uri[]{uri});
                } else {
                    fileLiveData.postValue(null);
                }
            });

        });

        public BindingAction cancel = new BindingAction(() -> {
            fileLiveData.postValue(null);
            requireDialog().hide();
        });
    }
}
