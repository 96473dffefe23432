/*
 * Feeds camera frames or bitmaps to an ML Kit barcode scanner, draws the found bounding boxes on a
 * GraphicOverlay and passes the barcodes to a callback. Camera frames go through
 * processImageProxy, which lets only one detection run at a time via the processing flag and
 * closes each frame when its task completes. Bitmaps go straight to detect with no such gate. Both
 * paths share detect, whose listeners run on the main executor, and stop closes the scanner.
 */
package com.renrirex.feature.common.scan.barcodescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.Image;

import androidx.annotation.OptIn;
import androidx.camera.core.ExperimentalGetImage;
import androidx.camera.core.ImageProxy;
import androidx.core.content.ContextCompat;

import com.renrirex.feature.common.scan.utils.VisionImageProcessor;
import com.renrirex.feature.common.scan.view.GraphicOverlay;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.log.XLog;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 用 ML Kit 识别条码。结果在主线程回调:识别到的条码,没有或出错时为空列表。
 * 一帧未识别完时,后来的帧直接丢弃。
 */
public class BarcodeScannerProcessor implements VisionImageProcessor {
    private static final String TAG = "BarcodeScannerProcessor";
    private final BarcodeScanner scanner = BarcodeScanning.getClient();
    private final Executor mainExecutor;
    private final Callback1<List<Barcode>> callback;
    /**
     * It is volatile because it is written by processImageProxy on the caller's thread and cleared
     * by the completion listener on the main thread.
     */
    private volatile boolean processing;

    public BarcodeScannerProcessor(Context context, Callback1<List<Barcode>> callback) {
        this.mainExecutor = ContextCompat.getMainExecutor(context);
        this.callback = callback;
    }

    @Override
    @OptIn(markerClass = ExperimentalGetImage.class)
    public void processImageProxy(ImageProxy image, GraphicOverlay graphicOverlay) {
        Image mediaImage = image.getImage();
        // A frame that is not passed on must be closed here, otherwise CameraX stops delivering
        // new frames to the analyzer.
        if (processing || mediaImage == null) {
            image.close();
            return;
        }
        // Set before detect starts, so a frame that arrives while this one is being scanned is
        // rejected by the check above.
        processing = true;
        detect(InputImage.fromMediaImage(mediaImage, image.getImageInfo().getRotationDegrees()), graphicOverlay)
                .addOnCompleteListener(mainExecutor, task -> {
                    image.close();
                    processing = false;
                });
    }

    @Override
    public void processBitmap(Bitmap bitmap, GraphicOverlay graphicOverlay) {
        // No gate and no close here: each call starts its own detection. Rotation 0 means the
        // bitmap must already be upright.
        detect(InputImage.fromBitmap(bitmap, 0), graphicOverlay);
    }

    private Task<List<Barcode>> detect(InputImage image, GraphicOverlay graphicOverlay) {
        return scanner.process(image)
                .addOnSuccessListener(mainExecutor, barcodes -> {
                    // Barcodes without a bounding box still reach the callback but draw nothing on
                    // the overlay.
                    List<Rect> boxes = new ArrayList<>();
                    for (Barcode barcode : barcodes) {
                        if (barcode.getBoundingBox() != null) {
                            boxes.add(barcode.getBoundingBox());
                        }
                    }
                    // setBoxes replaces the previous result's boxes, so an empty result clears the
                    // overlay.
                    graphicOverlay.setBoxes(boxes);
                    callback.invoke(barcodes);
                })
                .addOnFailureListener(mainExecutor, e -> {
                    XLog.e(TAG, "Barcode detection failed", e);
                    // A failure is reported as an empty list, so callers cannot tell it apart from
                    // an image with no barcode.
                    callback.invoke(new ArrayList<>());
                });
    }

    @Override
    public void stop() {
        scanner.close();
    }
}
