/*
 * Custom view drawn over a camera preview or a still image, showing an animated horizontal scan
 * line and rectangles for detected barcodes. setImageSourceInfo and setBoxes may be called from
 * any thread: they update state under the boxes lock and request a redraw with postInvalidate.
 * onDraw reads that state under the same lock. The scan line animates only while the view is
 * attached and showScanAnim is set; showScanAnim and hideScanAnim switch between scanning and
 * showing results.
 */
package com.renrirex.feature.common.scan.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renrirex.feature.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 覆盖在预览(或图片)上的视图:画上下移动的扫描线,和识别到的条码框。
 * 条码框按图像尺寸换算到视图上(与居中裁剪铺满的预览一致)。
 */
public class GraphicOverlay extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Rect> boxes = new ArrayList<>();
    /**
     * These fields, like the list, are only read and written inside synchronized(boxes).
     */
    private int imageWidth, imageHeight;
    private boolean isImageFlipped;
    /**
     * These methods call invalidate and the animators directly, so showScanAnim, hideScanAnim and
     * this flag belong to the main thread.
     */
    private boolean showScanAnim = true;
    /**
     * Fraction of the view height at which onDraw places the line.
     */
    private float scanLine;
    private ValueAnimator scanAnimator;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /** 图像的宽高(已按旋转换好),可在分析线程调用 */
    public void setImageSourceInfo(int imageWidth, int imageHeight, boolean isFlipped) {
        synchronized (boxes) {
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.isImageFlipped = isFlipped;
        }
        postInvalidate();
    }

    /** 替换要画的条码框(图像坐标) */
    public void setBoxes(List<Rect> rects) {
        synchronized (boxes) {
            boxes.clear();
            boxes.addAll(rects);
        }
        postInvalidate();
    }

    public void showScanAnim() {
        showScanAnim = true;
        // Clears the boxes from the last result so a new scan starts with an empty overlay.
        setBoxes(new ArrayList<>());
        startScanAnim();
    }

    public void hideScanAnim() {
        showScanAnim = false;
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
        invalidate();
    }

    private void startScanAnim() {
        // Cancelling first keeps at most one animator driving scanLine.
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
        scanAnimator = ValueAnimator.ofFloat(0.2f, 0.8f);
        scanAnimator.setDuration(2000);
        // INFINITE with the default restart mode makes the line jump back to 20% of the height
        // after each sweep.
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.addUpdateListener(animation -> {
            scanLine = (float) animation.getAnimatedValue();
            invalidate();
        });
        scanAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the animation on reattach, because onDetachedFromWindow cancels it.
        if (showScanAnim) {
            startScanAnim();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showScanAnim) {
            float y = getHeight() * scanLine;
            canvas.drawLine(getWidth() * 0.15f, y, getWidth() * 0.85f, y, paint);
        }
        synchronized (boxes) {
            // Until an image size is known, only the scan line is drawn; this also avoids dividing
            // by zero below.
            if (imageWidth <= 0 || imageHeight <= 0) {
                return;
            }
            // Taking the larger ratio fills the view and crops the overflow. Example: a 1080x1920
            // view over a 480x640 image gives max(2.25, 3.0) = 3.0, so the image spans 1440x1920
            // and offsetX = (1080 - 1440) / 2 = -180.
            float scale = Math.max(getWidth() / (float) imageWidth, getHeight() / (float) imageHeight);
            float offsetX = (getWidth() - imageWidth * scale) / 2;
            float offsetY = (getHeight() - imageHeight * scale) / 2;
            paint.setStyle(Paint.Style.STROKE);
            for (Rect box : boxes) {
                float left = box.left * scale + offsetX, right = box.right * scale + offsetX;
                // Mirrors the box about the view width, swapping left and right so the rectangle
                // stays well-formed.
                if (isImageFlipped) {
                    float l = getWidth() - right;
                    right = getWidth() - left;
                    left = l;
                }
                canvas.drawRect(left, box.top * scale + offsetY, right, box.bottom * scale + offsetY, paint);
            }
            paint.setStyle(Paint.Style.FILL);
        }
    }
}
