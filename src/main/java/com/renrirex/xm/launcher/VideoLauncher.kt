/*
 * Records a video with the camera into a new .mp4 file in the external cache directory, then hands
 * the caller that file's Uri on success or null otherwise.
 */
package com.renrirex.xm.launcher

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import com.renrirex.xm.utils.FileUtils
import java.io.File

class VideoLauncher(caller: ActivityResultCaller)
    : XActivityResultLauncher<Uri, Boolean>(caller, ActivityResultContracts.CaptureVideo()) {
    /**
     * 调用相机拍视频，并将拍摄的视频存放到缓存目录
     */
    fun launch(callback: ActivityResultCallback<Uri?>) = launch(getExternalCacheUri(), callback)

    /**
     * 调用相机拍视频，并将拍摄的视频存放到指定的URI
     */
    private fun launch(uri: Uri, callback: ActivityResultCallback<Uri?>) = launch(uri) { success: Boolean ->
        if (success) {
            // The Uri handed out is the one chosen before launch, because the contract reports
            // only a success flag.
            callback.onActivityResult(uri)
        } else {
            callback.onActivityResult(null)
        }
    }

    // 缓存文件
    private fun getExternalCacheUri() = File(
        "${context.externalCacheDir}${File.separator}${System.currentTimeMillis()}.mp4"
    ).let {
        // The file name is the current time in milliseconds, e.g. 12345.mp4, so each launch gets
        // its own file.
        FileUtils.fromFile(it)
    }
}
