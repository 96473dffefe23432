/*
 * Scans barcodes with the camera, or from one gallery image, and returns the raw value of the
 * first code found as the RESULT_OK extra under SCAN_RESULT. Once camera permission is granted,
 * initScan picks a target resolution and a back-camera selector, then waits for the
 * ProcessCameraProvider from CameraXViewModel to bind a preview use case and an analysis use case
 * to this activity's lifecycle. The analyzer passes each frame to a BarcodeScannerProcessor, whose
 * callback unbinds the camera when codes appear. It then either finishes with the single code or
 * switches to a cancel screen, from which cancel rebinds everything. The flashStatus,
 * isShowSelectImage and tvCancel visibility values decide how later rebinds in bindPreviewUseCase
 * and onResume behave.
 */
package com.renrirex.feature.common.scan;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.renrirex.feature.common.FeatureHelper;
import com.renrirex.feature.common.R;
import com.renrirex.feature.common.scan.barcodescanner.BarcodeScannerProcessor;
import com.renrirex.feature.common.scan.dialog.ImageScanCodeDialog;
import com.renrirex.feature.common.scan.utils.VisionImageProcessor;
import com.renrirex.feature.common.scan.view.GraphicOverlay;
import com.renrirex.feature.common.selector.SelectorOptions;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.common.CommonActivity;
import com.renrirex.xm.define.PermissionDefine;
import com.renrirex.xm.launcher.RequestPermissionLauncher;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.utils.BarUtils;
import com.renrirex.xm.utils.PermissionUtils;
import com.renrirex.xm.utils.RomUtils;
import com.renrirex.xm.utils.ThreadUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @des 扫码界面
 */
public class BarcodeScanningActivity extends CommonActivity {

    /**
     * Intent extra key under which the scanned raw value is returned to the caller.
     */
    public static String                      SCAN_RESULT          = "scan_result";
    private static final String               TAG                  = "BarcodeScanningActivity";
    /**
     * Aspect ratios that initCameraConfig compares the screen against, and the short-side sizes it
     * chooses between.
     */
    public static final float                 ASPECT_RATIO_4_3     = 4.0f / 3.0f;
    public static final float                 ASPECT_RATIO_16_9    = 16.0f / 9.0f;
    public static final int                   IMAGE_QUALITY_720P   = 720;
    public static final int                   IMAGE_QUALITY_1080P  = 1080;
    private Preview                           previewUseCase;
    private ImageAnalysis                     analysisUseCase;
    private VisionImageProcessor              imageProcessor;
    /**
     * One thread runs the analyzer, so frames are decoded one at a time and in order; onDestroy
     * shuts it down.
     */
    private final ExecutorService             analysisExecutor     = Executors.newSingleThreadExecutor();
    /**
     * Set on every analysis bind so the first frame after it tells the overlay the image size,
     * then cleared by the analyzer.
     */
    private boolean                           needUpdateGraphicOverlayImageSourceInfo;
    private CameraSelector                    cameraSelector;
    /**
     * Stays null when neither sizing method sets it, and then both builders keep CameraX's default
     * resolution.
     */
    private Size                              targetResolution;
    private PreviewView                       previewView;
    private GraphicOverlay                    graphicOverlay;
    private AppCompatImageView                ivBack, ivScanImage;
    private AppCompatTextView                 tvFlashlight, tvTips, tvScanResultTips, tvCancel;
    /**
     * Number of zoom steps in startCameraZoomAnim, each adding 0.15 of linear zoom.
     */
    private static final int                  ANIM_COUNT           = 5;
    private ProcessCameraProvider             cameraProvider;
    private CameraControl                     cameraControl;
    private final RequestPermissionLauncher   permissionLauncher   = new RequestPermissionLauncher(this);
    /**
     * Static, so it is shared by all instances; initView resets it to the back lens on each
     * creation.
     */
    private static int                        lensFacing           = CameraSelector.LENS_FACING_BACK;
    /**
     * True while a gallery image is being scanned; it keeps onResume from rebinding the live
     * camera.
     */
    private boolean                           isShowSelectImage;
    /**
     * Time of the previous tap on the preview, used by zoom to detect a double tap.
     */
    private long                              lastClickTime;

    @Override
    public int bindLayout() {
        return R.layout.activity_barcode_scanning;
    }

    @Override
    public void initView(View view) {
        lensFacing = CameraSelector.LENS_FACING_BACK;
        previewView = findViewById(R.id.ac_scan_preview_view);
        graphicOverlay = findViewById(R.id.ac_scan_graphic_overlay);
        ivBack = findViewById(R.id.ac_scan_iv_back);
        tvFlashlight = findViewById(R.id.ac_scan_tv_flashlight);
        tvTips = findViewById(R.id.ac_scan_tv_tips);
        ivScanImage = findViewById(R.id.ac_scan_iv_image_scan);
        tvScanResultTips = findViewById(R.id.ac_scan_tv_select_result_tips);
        tvCancel = findViewById(R.id.ac_scan_tv_cancel);

        // A single tap only records its time; zoom acts on the second of two quick taps.
        previewView.setOnClickListener(v -> zoom.execute());
        ivBack.setOnClickListener(v -> back.execute());
        ivScanImage.setOnClickListener(v -> scanImage.execute());
        tvFlashlight.setOnClickListener(v -> flashLight.execute());
        tvCancel.setOnClickListener(v -> cancel.execute());
    }

    @Override
    protected void initStatusBar() {
        BarUtils.transparentStatusBar(this);
        BarUtils.setNavBarVisibility(this, false);
    }

    @Override
    public void doBusiness() {
        // The camera is only set up after the permission is granted; if it is refused, nothing is
        // bound and the preview stays empty.
        PermissionUtils.permission(PermissionDefine.CAMERA, permissionLauncher, permissionGranted -> {
            if (permissionGranted) {
                initScan();
            }
        });
        // 屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void initScan() {
        // Xiaomi devices get a size derived from the screen. Other devices get the first preview
        // size the matching camera reports.
        if (RomUtils.isXiaomi()) {
            initCameraConfig(this);
        } else {
            initTarget(this, lensFacing);
        }

        // The selector must exist before the provider arrives, because both bind methods pass it
        // to bindToLifecycle.
        cameraSelector = new CameraSelector.Builder().requireLensFacing(lensFacing).build();

        CameraXViewModel viewModel = new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(CameraXViewModel.class);
        // Every emission of the provider LiveData replaces the stored provider and rebinds both
        // use cases.
        viewModel.getProcessCameraProvider().observe(this, provider -> {
            cameraProvider = provider;
            bindAllCameraUseCases(); // 先初始化用例
        });
    }

    private void bindAllCameraUseCases() {
        if (cameraProvider != null) {
            // Clears whatever is still bound, including a state where a scan result has already
            // unbound everything, before both use cases are bound again.
            cameraProvider.unbindAll();
            bindPreviewUseCase();
            bindAnalysisUseCase();
        }
    }

    private void bindPreviewUseCase() {
        if (cameraProvider == null) {
            return;
        }
        if (previewUseCase != null) {
            cameraProvider.unbind(previewUseCase);
        }

        Preview.Builder builder = new Preview.Builder();
        if (targetResolution != null) {
            builder.setTargetResolution(targetResolution);
        }
        previewUseCase = builder.build();
        previewUseCase.setSurfaceProvider(previewView.getSurfaceProvider());
        // Binding to this activity lets CameraX open and close the camera with the lifecycle. Its
        // CameraControl is kept for the flashlight and zoom actions.
        Camera camera = cameraProvider.bindToLifecycle(this, cameraSelector, previewUseCase);
        cameraControl = camera.getCameraControl();
        // A rebind turns the torch off: it is turned on again when the label says it is on.
        if (flashStatus) {
            cameraControl.enableTorch(true);
        }
        // Devices without a flash unit lose the flashlight button.
        if (!camera.getCameraInfo().hasFlashUnit()) {
            tvFlashlight.setVisibility(View.GONE);
        }
    }

    private void bindAnalysisUseCase() {
        if (cameraProvider == null) {
            return;
        }

        if (analysisUseCase != null) {
            cameraProvider.unbind(analysisUseCase);
        }
        // The previous processor is stopped before createProcessor replaces it, so only one
        // processor handles frames.
        if (imageProcessor != null) {
            imageProcessor.stop();
        }

        createProcessor();
        ImageAnalysis.Builder builder = new ImageAnalysis.Builder()
                .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST);
        if (targetResolution != null) {
            builder.setTargetResolution(targetResolution);
        }
        analysisUseCase = builder.build();

        needUpdateGraphicOverlayImageSourceInfo = true;
        analysisUseCase.setAnalyzer(
                analysisExecutor,
                imageProxy -> {
                    if (needUpdateGraphicOverlayImageSourceInfo) {
                        int rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();
                        // At 0 or 180 degrees the frame keeps its width and height. At 90 or 270
                        // they are swapped, so a 640x480 frame rotated by 90 is reported to the
                        // overlay as 480x640.
                        if (rotationDegrees == 0 || rotationDegrees == 180) {
                            graphicOverlay.setImageSourceInfo(
                                    imageProxy.getWidth(), imageProxy.getHeight(), /* isFlipped= */ false);
                        } else {
                            graphicOverlay.setImageSourceInfo(
                                    imageProxy.getHeight(), imageProxy.getWidth(), /* isFlipped= */ false);
                        }
                        needUpdateGraphicOverlayImageSourceInfo = false;
                    }
                    try {
                        imageProcessor.processImageProxy(imageProxy, graphicOverlay);
                    } catch (MlKitException e) {
                        Log.e(TAG, "Failed to process image. Error: " + e.getLocalizedMessage());
                        ToastUtils.showShort(e.getLocalizedMessage());
                    }
                });

        // Uses the same selector as the preview, so both use cases run on one camera.
        cameraProvider.bindToLifecycle(this, cameraSelector, analysisUseCase);

    }

    /**
     * Builds the processor whose callback turns detected codes into either a finished result or
     * the cancel screen.
     */
    private void createProcessor() {
        try {
            if (cameraProvider == null) {
                return;
            }
            imageProcessor = new BarcodeScannerProcessor(this, results -> {
                // No code in this frame, so scanning continues.
                if (results.isEmpty()) {
                    return;
                }
                // 停止扫描
                cameraProvider.unbindAll();
                graphicOverlay.hideScanAnim();
                // With several codes the scan controls are hidden and cancel is shown. A visible
                // tvCancel also stops onResume from restarting the camera.
                if (results.size() > 1) {
                    updateScanUI(false);
                } else {
                    // With one code the activity waits 500 ms, then returns its raw value with
                    // RESULT_OK and finishes.
                    ThreadUtils.runOnUiThreadDelayed(() -> {
                        Barcode barcode = results.get(0);
                        Intent intent = new Intent();
                        intent.putExtra(SCAN_RESULT, barcode.getRawValue());
                        setResult(RESULT_OK, intent);
                        finish();
                    }, 500);
                }
            });

        } catch (Exception e) {
            XLog.printStackTrace(e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After destruction the processor is stopped and the executor accepts no new analysis
        // work.
        if (imageProcessor != null) {
            imageProcessor.stop();
        }
        analysisExecutor.shutdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While an image from the gallery is being scanned, or several codes wait for cancel,
        // resuming must not restart the live camera.
        if (!isShowSelectImage && tvCancel.getVisibility() != View.VISIBLE) {
            bindAllCameraUseCases();
        }
    }

    /**
     * Sets targetResolution only when the screen's short side is over 720 px, using 720 or, above
     * 1080, 1080 as the short side. For a 1080x2400 portrait screen, 1080 is not above 1080, so
     * 720 is used. The ratio is 2.22, which is nearer 16:9 (0.44 away) than 4:3 (0.89 away). The
     * result is a target of 720x1280.
     */
    public void initCameraConfig(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        int resolution = IMAGE_QUALITY_720P;
        if (Math.min(screenHeight, screenWidth) > resolution) {
            if (Math.min(screenHeight, screenWidth) > IMAGE_QUALITY_1080P) {
                resolution = IMAGE_QUALITY_1080P;
            }

            // In portrait the width is the short side, so the resolution becomes the width. In
            // landscape it becomes the height.
            if (screenWidth < screenHeight) {
                float ratio = (float) screenHeight / screenWidth;
                if (Math.abs(ratio - ASPECT_RATIO_4_3) < Math.abs(ratio - ASPECT_RATIO_16_9)) {
                    // 设置宽高比为4:3的预览画面
                    targetResolution = new Size(resolution, Math.round(resolution * ASPECT_RATIO_4_3));
                } else {
                    // 设置宽高比为16:9的预览画面
                    targetResolution = new Size(resolution, Math.round(resolution * ASPECT_RATIO_16_9));
                }
            } else {
                float ratio = (float) screenWidth / screenHeight;
                if (Math.abs(ratio - ASPECT_RATIO_4_3) < Math.abs(ratio - ASPECT_RATIO_16_9)) {
                    // 设置宽高比为4:3的预览画面
                    targetResolution = new Size(Math.round(resolution * ASPECT_RATIO_4_3), resolution);
                } else {
                    // 设置宽高比为16:9的预览画面
                    targetResolution = new Size(Math.round(resolution * ASPECT_RATIO_16_9), resolution);
                }
            }
        }
    }

    /**
     * Checks every camera whose LENS_FACING equals the given value and takes the first
     * SurfaceTexture output size it lists. If several cameras match, the last one checked decides
     * the size.
     */
    public void initTarget(Context context, Integer lensFacing) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String cameraId : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing.equals(lensFacing)) {
                    StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    if (map != null) {
                        Size[] sizes = map.getOutputSizes(SurfaceTexture.class);
                        if (sizes != null && sizes.length > 0) {
                            targetResolution = sizes[0];
                        }
                    }
                }
            }
        } catch (CameraAccessException e) {
            // On an access error targetResolution keeps its previous value, so the camera falls
            // back to the default size when it was never set.
            XLog.e(TAG, "getCameraCharacteristics", e);
        }
    }

    /**
     * Mirrors the flashlight label. bindPreviewUseCase reads it to turn the torch back on after a
     * rebind.
     */
    private boolean flashStatus = false;
    /**
     * The state and label change even before a camera is bound; the torch then follows on the next
     * preview bind.
     */
    public BindingAction flashLight = new BindingAction(() -> {
        flashStatus = !flashStatus;
        tvFlashlight.setText(flashStatus ? R.string.close_flashlight : R.string.open_flashlight);
        if (cameraControl != null) {
            cameraControl.enableTorch(flashStatus);
        }
    });

    public BindingAction back = new BindingAction(this::onBackPressed);

    /**
     * Restores the scan animation and scan controls, then rebinds both use cases, which also
     * creates a fresh processor.
     */
    public BindingAction cancel = new BindingAction(() -> {
        // 恢复扫码
        graphicOverlay.showScanAnim();
        updateScanUI(true);
        bindAllCameraUseCases();
    });

    public BindingAction zoom = new BindingAction(() -> {
        // Two taps less than 200 ms apart start the zoom animation. Because the time is updated on
        // every tap, a third quick tap counts as another double tap.
        if ((System.currentTimeMillis() - lastClickTime) < 200 && cameraControl != null) {
            startCameraZoomAnim();
        }
        lastClickTime = System.currentTimeMillis();
    });

    /**
     * False means the animation is zooming in and true means zooming out. count is the current
     * step, from 0 to ANIM_COUNT.
     */
    private boolean isScale = false;
    private int     count;

    /**
     * Each call moves count one step, applies count times 0.15 as linear zoom, and calls itself
     * again after 40 ms until an end is reached. Starting from 0 it goes 1, 2, 3, 4, 5 and stops
     * at 0.75 with isScale true. The next double tap goes back down to 0, so double taps toggle
     * between no zoom and 0.75.
     */
    public void startCameraZoomAnim() {
        if (cameraControl == null) {
            return;
        }
        // 在0-5之间循环
        if (isScale) {
            if (--count == 0) {
                isScale = false;
            } else {
                ThreadUtils.runOnUiThreadDelayed(this::startCameraZoomAnim, 40);
            }
        } else {
            if (++count == ANIM_COUNT) {
                isScale = true;
            } else {
                ThreadUtils.runOnUiThreadDelayed(this::startCameraZoomAnim, 40);
            }
        }
        cameraControl.setLinearZoom(count * 0.15f);
    }

    public BindingAction scanImage = new BindingAction(() -> {
        // 从相册选择二维码图片
        SelectorOptions options = new SelectorOptions();
        // Only one image can be picked, and only the first entry of the result is read.
        options.setMax(1);
        FeatureHelper.getPictureSelectorModel(getActivity(), options)
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A cancelled or empty pick is ignored and leaves the current state as it
                        // is.
                        if (result == null || result.isEmpty()) {
                            return;
                        }
                        File file = new File(result.get(0).getAvailablePath());
                        // An unreadable path shows an error toast instead of opening the scan
                        // dialog.
                        if (file.exists()) {
                            scanSelectImage(file);
                        } else {
                            ToastUtils.showShort(R.string.inner_error);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    });

    /**
     * True restores the normal scan controls. False hides them and shows only cancel and the
     * result tip.
     */
    private void updateScanUI(boolean initUI) {
        ivBack.setVisibility(initUI ? View.VISIBLE : View.GONE);
        tvFlashlight.setVisibility(initUI ? View.VISIBLE : View.GONE);
        tvTips.setVisibility(initUI ? View.VISIBLE : View.GONE);
        ivScanImage.setVisibility(initUI ? View.VISIBLE : View.GONE);

        tvCancel.setVisibility(initUI ? View.GONE : View.VISIBLE);
        tvScanResultTips.setVisibility(initUI ? View.GONE : View.VISIBLE);
    }

    private void scanSelectImage(File file) {
        // Set before the dialog is added so that onResume does not rebind the live camera while
        // the image is handled.
        isShowSelectImage = true;
        ImageScanCodeDialog scanCodeDialog = new ImageScanCodeDialog(file, results -> {
            // When the image holds no code, the flag is cleared and the live camera is bound
            // again.
            if (results.isEmpty()) {
                isShowSelectImage = false;
                bindAllCameraUseCases();
                return;
            }
            // When the image holds a code, the activity waits 1000 ms, then returns the first
            // code's raw value with RESULT_OK and finishes.
            ThreadUtils.runOnUiThreadDelayed(() -> {
                Barcode barcode = results.get(0);
                Intent intent = new Intent();
                intent.putExtra(SCAN_RESULT, barcode.getRawValue());
                setResult(RESULT_OK, intent);
                finish();
            }, 1000);
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(scanCodeDialog, "ImageScanCodeDialog");
        // Commits even when the activity state has already been saved, instead of throwing.
        transaction.commitAllowingStateLoss();
    }
}
