/*
 * Full-screen dialog that decodes an image file, shows it and scans it for barcodes once its view
 * exists. onViewCreated builds a downscaled, upright bitmap, sizes the overlay to it and hands it
 * to a BarcodeScannerProcessor whose callback is finish. finish releases the processor and
 * forwards the list to the caller's callback. When at least one barcode is found the dialog stays
 * open, so closing it is then up to the caller.
 */
package com.renrirex.feature.common.scan.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.exifinterface.media.ExifInterface;

import com.renrirex.feature.common.R;
import com.renrirex.feature.common.scan.barcodescanner.BarcodeScannerProcessor;
import com.renrirex.feature.common.scan.view.GraphicOverlay;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.log.XLog;
import com.google.mlkit.vision.barcode.common.Barcode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示相册选中的图片并识别其中的条码。没识别到(或出错)时关闭自己并回调空列表。
 */
public class ImageScanCodeDialog extends AppCompatDialogFragment {
    private static final String TAG = "ImageScanCodeDialog";
    /**
     * This is the pixel limit for the longer side of the decoded bitmap; decode doubles the sample
     * size until that side fits.
     */
    private static final int MAX_SIZE = 1280;
    private final File file;
    private final Callback1<List<Barcode>> callback;
    private BarcodeScannerProcessor processor;

    public ImageScanCodeDialog(File file, Callback1<List<Barcode>> callback) {
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set in onCreate, before the dialog is built, for the full-screen
        // style to take effect.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_image_scan_code, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bitmap bitmap = decode();
        // An unreadable or non-image file ends here with an empty list, which also dismisses the
        // dialog.
        if (bitmap == null) {
            finish(new ArrayList<>());
            return;
        }
        ((ImageView) view.findViewById(R.id.dialog_scan_iv_image)).setImageBitmap(bitmap);
        GraphicOverlay overlay = view.findViewById(R.id.dialog_scan_graphic_overlay);
        // The overlay takes the size of the bitmap after rotation, so box coordinates from the
        // scanner map straight onto it; no mirroring is applied.
        overlay.setImageSourceInfo(bitmap.getWidth(), bitmap.getHeight(), false);
        // The processor invokes its callback on the main thread, so finish can dismiss the dialog
        // directly.
        processor = new BarcodeScannerProcessor(requireContext(), this::finish);
        processor.processBitmap(bitmap, overlay);
    }

    private void finish(List<Barcode> barcodes) {
        if (processor != null) {
            // Releases the ML Kit scanner after the single bitmap scan; processor is null only
            // when decode failed before it was created.
            processor.stop();
        }
        if (barcodes.isEmpty()) {
            // dismissAllowingStateLoss tolerates the result arriving after the host has saved its
            // state.
            dismissAllowingStateLoss();
        }
        callback.invoke(barcodes);
    }

    /** 按比例缩小到不超过 MAX_SIZE,并按 EXIF 方向转正 */
    private Bitmap decode() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated.
            BitmapFactory.decodeFile(file.getPath(), options);
            options.inSampleSize = 1;
            // Example: for a 4000x3000 photo, 4000/1 and 4000/2 = 2000 both exceed 1280 but 4000/4
            // = 1000 does not, so inSampleSize is 4 and the bitmap is about 1000x750. If the
            // bounds decode fails, outWidth is -1, the loop never runs and the second decode
            // returns null.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            // BitmapFactory ignores the EXIF orientation, so a sideways photo is turned upright
            // here before it is scanned.
            int rotation = new ExifInterface(file.getPath()).getRotationDegrees();
            if (bitmap == null || rotation == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // For 90 or 270 degrees the result swaps width and height, which is why onViewCreated
            // reads the overlay size from the returned bitmap.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            XLog.e(TAG, "decode", e);
            return null;
        }
    }
}
