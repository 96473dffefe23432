/*
 * Image helpers: shrinking a picture file below a size limit as a JPEG in the cache, decoding
 * files to bitmaps, and encoding bitmaps as Base64. They also check whether a file decodes as an
 * image and save a bitmap into the shared pictures album through MediaStore. compressImageToSize
 * writes its result to a file from FileUtils.createTmpImgFile. The album save uses the content
 * resolver of the context from Utils.getApp.
 */
package com.renrirex.xm.utils;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.renrirex.xm.log.XLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageUtils {

    /**
     * A JPEG copy of the image, at most maxKb kilobytes (quality lowered, then size halved), in
     * the cache folder; null when the file is no image.
     */
    public static File compressImageToSize(String path, int maxKb) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encoding starts at full quality and is repeated into the same buffer until the result
        // fits.
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Integer division rounds down, so 1500 bytes counts as 1 KB and passes a limit of 1.
        while (out.size() / 1024 > maxKb) {
            out.reset();
            // Quality drops by 10 on each pass: 100, 90 and so on down to 10. From then on, each
            // pass halves both sides instead, keeping each side at least 1 pixel.
            if (quality > 10) {
                quality -= 10;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 2), Math.max(1, bitmap.getHeight() / 2), true);
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // A 1x1 bitmap cannot shrink further, so the loop ends there even if the limit is
            // still not met, as always happens with a negative limit.
            if (bitmap.getWidth() == 1 && bitmap.getHeight() == 1) break;
        }
        File file = FileUtils.createTmpImgFile();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // The buffer holds the last encoding: either the one that fit or the 1x1 one.
            out.writeTo(fos);
        } catch (Exception e) {
            XLog.printStackTrace(e);
            return null;
        }
        return file;
    }

    public static Bitmap getBitmap(File file) {
        // Decodes all pixels. The result is null for a null file or one that does not decode.
        return file == null ? null : BitmapFactory.decodeFile(file.getPath());
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Always JPEG at quality 100, and NO_WRAP gives one line with no line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static boolean isImage(File file) {
        if (file == null || !file.exists()) return false;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixel memory is allocated. outWidth and outHeight stay -1
        // when the file does not decode as an image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * Saves the bitmap to the pictures album under the folder name; the saved uri, or null.
     */
    public static Uri save2Album(Bitmap bitmap, String dirName, Bitmap.CompressFormat format, boolean recycle) {
        if (bitmap == null) return null;
        String suffix = format == Bitmap.CompressFormat.PNG ? "png" : "jpg";
        ContentValues values = new ContentValues();
        // The display name is the current milliseconds plus the suffix, which is "jpg" for every
        // format but PNG.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + "." + suffix);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + (suffix.equals("png") ? "png" : "jpeg"));
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + dirName);
        // insert creates the MediaStore entry and returns its uri, and the pixels are written into
        // it next.
        Uri uri = Utils.getApp().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            try (OutputStream os = Utils.getApp().getContentResolver().openOutputStream(uri)) {
                bitmap.compress(format, 100, os);
            } catch (Exception e) {
                XLog.printStackTrace(e);
                // A failed write makes the method return null.
                uri = null;
            }
        }
        // Recycling happens after the write whether or not the write succeeded, so the caller must
        // not use the bitmap afterwards when recycle is true.
        if (recycle && !bitmap.isRecycled()) bitmap.recycle();
        return uri;
    }
}
