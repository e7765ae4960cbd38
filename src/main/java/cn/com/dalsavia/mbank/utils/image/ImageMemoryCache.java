/*
 * Looks up bitmaps in memory by URL. A strongly held map is checked first, and a map of soft
 * references is the fallback.
 */
package cn.com.dalsavia.mbank.utils.image;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImageMemoryCache {
    private int size;
    private List recentKeys;
    private Map strongCache;
    private Map softCache;

    /**
     * 先从强引用缓存取图片，没有再从软引用缓存取
     * @param key
     * @return
     */
    public final Bitmap getBitmap(String key) {
        Bitmap mBitmap = null;

        // The garbage collector can clear a soft entry under memory pressure. In that case null is
        // returned, just as for a missing key, and callers treat it as a miss.
        if (this.strongCache.get(key) == null) {
            SoftReference sr = (SoftReference) this.softCache.get(key);
            if (sr != null) {
                mBitmap = (Bitmap) sr.get();
            }
        } else {
            mBitmap = (Bitmap) strongCache.get(key);
        }

        return mBitmap;
    }
    
    public ImageMemoryCache() {
    	this.size = 0;
        this.strongCache = null;
        this.softCache = null;
        this.recentKeys = null;
    	this.size = 3;
        strongCache = new HashMap();
        softCache = new HashMap();
        recentKeys = new ArrayList();
    }
}
