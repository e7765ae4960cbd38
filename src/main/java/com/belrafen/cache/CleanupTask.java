/*
 * Callable that trims a disk cache by entries and then by files, and rebuilds it when the cache
 * reports that a rebuild is needed, all while holding the cache's monitor; it does nothing when
 * the cache's writer is null.
 */
package com.belrafen.cache;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Trims the cache and rebuilds it when required, while holding the cache's lock.
 */
final class CleanupTask implements Callable {

    final DiskCache cache;

    CleanupTask(DiskCache cache) {
        this.cache = cache;
    }


    private Void cleanup() throws IOException {
        synchronized (cache) {
            if (cache.writer == null) {
                return null;
            }
            cache.trimEntries();
            cache.trimFiles();
            if (cache.isRebuildRequired()) {
                cache.rebuild();
                // afterRebuild runs only after a rebuild, still inside the same lock.
                cache.afterRebuild();
            }
        }
        return null;
    }

    @Override
    public Object call() throws IOException {
        return cleanup();
    }
}
