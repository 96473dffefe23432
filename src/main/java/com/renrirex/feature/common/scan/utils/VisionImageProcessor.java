package com.renrirex.feature.common.scan.utils;

import android.graphics.Bitmap;

import androidx.camera.core.ImageProxy;

import com.renrirex.feature.common.scan.view.GraphicOverlay;
import com.google.mlkit.common.MlKitException;

/** 图像识别处理器 */
public interface VisionImageProcessor {

    /** 识别相机的一帧,处理完后关闭它 */
    void processImageProxy(ImageProxy image, GraphicOverlay graphicOverlay) throws MlKitException;

    /** 识别一张图片 */
    void processBitmap(Bitmap bitmap, GraphicOverlay graphicOverlay);

    /** 停止并释放识别器 */
    void stop();
}
