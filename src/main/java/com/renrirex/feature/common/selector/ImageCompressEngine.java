/*
 * Compression hook for PictureSelector. It turns each selected URI into a file path, shrinks that
 * file to the configured size in KB and reports one source-to-result pair through the callback per
 * URI, in order.
 */
package com.renrirex.feature.common.selector;

import android.content.Context;
import android.net.Uri;

import com.renrirex.xm.utils.FileUtils;
import com.renrirex.xm.utils.ImageUtils;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

/**
 * PictureSelector 的压缩引擎:所选图片存为不超过 compression KB 的 JPEG;不能压缩的保留原图(null)。
 */
public class ImageCompressEngine implements CompressFileEngine {
    private final int compression;

    public ImageCompressEngine(int compression) {
        this.compression = compression;
    }

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        // Runs synchronously on the calling thread. The URI's string form is the key that pairs
        // each result with its source.
        for (Uri uri : source) {
            File file = ImageUtils.compressImageToSize(FileUtils.getFilePathFromURI(context, uri), compression);
            call.onCallback(uri.toString(), file == null ? null : file.getAbsolutePath());
        }
    }
}
