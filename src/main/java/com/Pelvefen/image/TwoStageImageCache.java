/*
 * Volley image cache that keeps decoded bitmaps in a memory LRU backed by a disk cache, and every
 * put fills both. A lookup checks memory by URL first, then checks disk under a hashed key, and
 * copies any disk hit back into memory. getInstance builds one shared instance lazily, so both
 * caches use the Context from the first call and later contexts are ignored.
 */
package com.Pelvefen.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public class TwoStageImageCache implements com.android.volley.toolbox.ImageLoader.ImageCache {

    private LruCache<String, Bitmap> memoryCache;
    private final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private DiskLruImageCache diskCache;
    private Context mContext;

    private TwoStageImageCache(Context mCtx) {
        mContext = mCtx;
        if(memoryCache == null) {
            // The memory budget is one eighth of the max heap in KiB, which matches the KiB units
            // sizeOf returns; a 256 MiB heap gives 32768 KiB.
            memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount() / 1024;
                }
            };
        }
        diskCache = new DiskLruImageCache(mContext, "data/fka/images", 1024 * 1024 * 15, compressFormat, 80);
    }

    /**
     * The disk key is the decimal hashCode of the trimmed URL, or null for null or empty input.
     */
    private String hashKeyForDisk(String key) {
        if(key == null || key.length() == 0) {
            return null;
        }
        return String.valueOf(key.trim().hashCode());
    }

    private String getFileExtension(String url) {
        String ext = url.substring(url.lastIndexOf(".") + 1);
        if (ext == null) ext = "";
        return ext;
    }

    @Override
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap == null) {
            bitmap = diskCache.getBitmap(hashKeyForDisk(url));
            if (bitmap != null) {
                memoryCache.put(url, bitmap);
            }
        }
        return bitmap;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        memoryCache.put(url, bitmap);
        diskCache.put(hashKeyForDisk(url), bitmap);
    }

    private static TwoStageImageCache instance = null;

    public static TwoStageImageCache getInstance(Context mCtx) {
        if(instance == null) {
            instance = new TwoStageImageCache(mCtx);
        }
        return instance;
    }

}
