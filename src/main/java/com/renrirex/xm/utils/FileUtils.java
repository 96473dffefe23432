/*
 * Helpers for files in the app's own storage: creating, copying, deleting, sizing and listing
 * them, and turning them into or out of content uris. Relative paths are resolved by getFileByPath
 * under getExternalPath, which is the app's external files folder or, when that is unavailable,
 * its internal one. createFile, copy and the uri import all go through that resolution. Failures
 * are logged through XLog and reported as false or null rather than thrown.
 */
package com.renrirex.xm.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.renrirex.xm.log.XLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FileUtils {

    /**
     * The authority of the app's FileProvider (declared in the manifest).
     */
    public static String getAuthority() {
        // fromFile passes this to FileProvider.getUriForFile, which throws when no provider with
        // this authority covers the file's folder.
        return Utils.getApp().getPackageName() + ".fileprovider";
    }

    /**
     * A new empty file at the path (an old file there is replaced), with its folders made.
     */
    public static File createFile(String path) {
        File file = getFileByPath(path);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // Missing folders are made first, because createNewFile throws an IOException when
                // the parent folder does not exist.
                parent.mkdirs();
            }
            if (file.exists()) {
                // Deleting first makes the result an empty file, because createNewFile leaves an
                // existing file untouched.
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            // An IOException is only logged, and the File is returned either way, so a caller may
            // get one that does not exist.
            XLog.printStackTrace(e);
        }
        return file;
    }

    public static File createTmpImgFile() {
        // Each call makes an empty file in cache/images named by the current millisecond. Two
        // calls in the same millisecond share one name, and the second replaces the first.
        File dir = new File(Utils.getApp().getCacheDir(), "images");
        return createFile(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getPath());
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            // A null or missing file counts as already deleted.
            return true;
        }
        // listFiles is null for a plain file, so only folders recurse. Children go first because
        // File.delete removes a folder only when it is empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // The first child that fails stops the walk with false, and the rest of the tree
                // stays in place.
                if (!deleteFile(child)) return false;
            }
        }
        return file.delete();
    }

    public static Uri fromFile(File file) {
        return FileProvider.getUriForFile(Utils.getApp(), getAuthority(), file);
    }

    /**
     * Every file under the folder, at any depth.
     */
    public static List<File> getAllChildFile(String dirPath) {
        List<File> list = new ArrayList<>();
        // A null path, a missing path or a plain file give null here and so an empty list. Folders
        // themselves are never added, only the files found in them.
        File[] children = dirPath == null ? null : new File(dirPath).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    list.addAll(getAllChildFile(child.getPath()));
                } else {
                    list.add(child);
                }
            }
        }
        return list;
    }

    public static File getDownloadDir() {
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // folder then takes its place.
        File dir = Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(Utils.getApp().getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        // The result of mkdirs is not checked, so the folder is returned whether or not it could
        // be made.
        dir.mkdirs();
        return dir;
    }

    public static boolean copy(File src, File dest) {
        try (InputStream in = new FileInputStream(src)) {
            // dest is first replaced by an empty file. This try block closes the input stream, and
            // the helper closes the output.
            return copy(in, createFile(dest.getPath()));
        } catch (IOException e) {
            XLog.printStackTrace(e);
            return false;
        }
    }

    private static boolean copy(InputStream in, File dest) throws IOException {
        // Streams in 8 KB chunks until read returns -1, and the caller owns and closes in. An
        // IOException propagates, so a result of true means the whole stream was written.
        try (OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
        return true;
    }

    public static String getExternalPath() {
        File dir = Utils.getApp().getExternalFilesDir(null);
        // Root for every relative path given to getFileByPath.
        return (dir == null ? Utils.getApp().getFilesDir() : dir).getAbsolutePath();
    }

    /**
     * A relative path, such as an H5 app's offline copy "<appCode>/...", lies in the app's storage.
     */
    public static File getFileByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // Example: "demo/index.html" is relative, so it becomes getExternalPath() +
        // "/demo/index.html", while "/sdcard/a.txt" is absolute and kept as it is.
        return file.isAbsolute() ? file : new File(getExternalPath(), path);
    }

    /**
     * A file path for the uri: the path itself for file uris, else a copy in the cache folder.
     */
    public static String getFilePathFromURI(Context context, Uri uri) {
        if (uri == null) return null;
        // A file uri already names a path, so no copy is made.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        // Fallback name, "file_" plus the current milliseconds, used when the provider gives no
        // display name.
        String name = "file_" + System.currentTimeMillis();
        // Only the DISPLAY_NAME column is asked for. A failing query is logged and the fallback
        // name is kept.
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            XLog.printStackTrace(e);
        }
        // The copy goes to cache/uri under that name, so a later uri with the same display name
        // replaces the earlier copy.
        File dest = new File(new File(context.getCacheDir(), "uri"), name);
        try (InputStream in = resolver.openInputStream(uri)) {
            // openInputStream can return null, and then there is nothing to copy.
            if (in == null) return null;
            copy(in, createFile(dest.getPath()));
            return dest.getPath();
        } catch (IOException e) {
            XLog.printStackTrace(e);
            return null;
        }
    }

    public static long getFileSize(File file) {
        // A null or missing file counts as zero bytes. For a folder, the sizes of all files below
        // it are summed recursively.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += getFileSize(child);
        }
        return size;
    }

    /**
     * A byte count as text: "0B", "512B", "1.50KB", "2.00MB", "1.00GB".
     */
    public static String formatSize(long size) {
        // Example: 1536 is not below 1024 but is below 1048576, so 1536 / 1024.0 = 1.5 gives
        // "1.50KB". Locale.US keeps the decimal point a dot in any device language.
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.2fKB", size / 1024.0);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.2fMB", size / 1024.0 / 1024);
        return String.format(Locale.US, "%.2fGB", size / 1024.0 / 1024 / 1024);
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * Whether the file lies, by its canonical path, inside the folder at dirPath.
     */
    public static boolean isFileInDir(File file, String dirPath) {
        File dir = getFileByPath(dirPath);
        try {
            // The appended separator keeps a sibling such as /data/app2/x from counting as inside
            // /data/app, and the folder itself is not inside itself. Canonical paths resolve ".."
            // and symlinks before the compare, and an IOException gives false.
            return dir != null && file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
