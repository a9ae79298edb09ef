/*
 * Stores and loads bitmaps in a size-bounded disk cache with least-recently-used eviction. The
 * constructor opens the cache once. put compresses a bitmap into a key's single value file and
 * commits it, and getBitmap decodes that file back. If opening failed, diskCache stays null and
 * both methods quietly do nothing.
 */
package com.Pelvefen.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmaps kept on disk under the app's cache dir, compressed in the given format and quality. Keys
 * must be valid DiskLruCache keys (TwoStageImageCache hands in hashes).
 */
public class DiskLruImageCache {

    /**
     * Recorded when the cache opens; if it differs from what the cache's journal holds,
     * DiskLruCache discards the old entries.
     */
    private static final int APP_VERSION = 1;
    /**
     * One value per entry, which is why both methods use index 0.
     */
    private static final int VALUE_COUNT = 1;

    private DiskLruCache diskCache;
    private final Bitmap.CompressFormat compressFormat;
    private final int compressQuality;

    public DiskLruImageCache(Context context, String uniqueName, int diskCacheSize, Bitmap.CompressFormat compressFormat, int quality) {
        this.compressFormat = compressFormat;
        this.compressQuality = quality;
        try {
            File dir = new File(context.getCacheDir(), uniqueName);
            diskCache = DiskLruCache.open(dir, APP_VERSION, VALUE_COUNT, diskCacheSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, Bitmap data) {
        if (diskCache == null) {
            return;
        }
        DiskLruCache.Editor editor = null;
        try {
            editor = diskCache.edit(key);
            // edit returns null while another edit of the same key is open; the put is then
            // skipped.
            if (editor == null) {
                return;
            }
            OutputStream out = editor.newOutputStream(0);
            boolean written;
            try {
                written = data.compress(compressFormat, compressQuality, out);
            } finally {
                out.close();
            }
            if (written) {
                editor.commit();
                diskCache.flush();
            } else {
                editor.abort();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any IO failure rolls back the open edit; a rollback that itself fails is ignored.
            try {
                if (editor != null) {
                    editor.abort();
                }
            } catch (IOException ignored) {
            }
        }
    }

    public Bitmap getBitmap(String key) {
        if (diskCache == null) {
            return null;
        }
        // try-with-resources closes the snapshot after decoding; a missing key gives a null
        // snapshot and a null result.
        try (DiskLruCache.Snapshot snapshot = diskCache.get(key)) {
            if (snapshot == null) {
                return null;
            }
            InputStream in = snapshot.getInputStream(0);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
