/*
 * Gives each module an abstract ContentProvider whose onCreate calls registerLifecycle and then
 * returns true to report a successful start. Subclasses only supply that registration. Every data
 * operation is a stub: query, getType and insert return null, and delete and update report zero
 * rows, so a client calling this provider gets nothing back.
 */
package com.renrirex.xm.router.lifecycle;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A module's start hook: declared in the manifest, it is created before Application.onCreate and
 * registers the module's AppLifecycle listeners. It serves no data.
 */
public abstract class InitContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        registerLifecycle();
        return true;
    }

    /**
     * Runs on the main thread while the provider is being created, so any slow work here holds up
     * the process's start.
     */
    public abstract void registerLifecycle();

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }
}
