package com.belrafen.cache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Pattern;

/**
 * A bounded cache of files in one directory, least recently used first out.
 * <p>
 * A journal in the directory records each stored entry ("CLEAN key length"), each read
 * ("READ key") and each removal ("REMOVE key"), so the entries and their order survive a restart.
 * When the cache holds more bytes or more files than allowed, a CleanupTask trims the oldest
 * entries on a background thread; it also rewrites the journal once most of its lines are stale.
 */
public final class DiskCache implements Closeable {
    static final String JOURNAL_FILE = "journal";
    static final String JOURNAL_FILE_TMP = "journal.tmp";

    private static final String CLEAN = "CLEAN";
    private static final String READ = "READ";
    private static final String REMOVE = "REMOVE";

    /** The journal is rewritten once it holds this many stale lines, and more than live ones. */
    private static final int REBUILD_THRESHOLD = 2000;

    private static final Pattern KEY_PATTERN = Pattern.compile("[a-z0-9_-]{1,120}");

    private final File directory;
    private final File journalFile;
    private final File journalFileTmp;
    private final long maxSize;
    private final int maxFileCount;

    private long size = 0;
    /** Lines in the journal that no longer describe a live entry. */
    private int staleLineCount = 0;
    /** Access order: the eldest entry is the least recently used. Values are file lengths. */
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<String, Long>(0, 0.75f, true);

    /** Open journal; null once the cache is closed. */
    Writer writer;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "DiskCache cleanup");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final CleanupTask cleanupTask = new CleanupTask(this);

    private DiskCache(File directory, long maxSize, int maxFileCount) {
        this.directory = directory;
        this.journalFile = new File(directory, JOURNAL_FILE);
        this.journalFileTmp = new File(directory, JOURNAL_FILE_TMP);
        this.maxSize = maxSize;
        this.maxFileCount = maxFileCount;
    }

    /**
     * Opens the cache in directory, reading its journal if there is one. A journal that cannot be
     * read is dropped with the entries it named, and the cache starts empty.
     */
    public static DiskCache open(File directory, long maxSize, int maxFileCount) throws IOException {
        if (maxSize <= 0 || maxFileCount <= 0) {
            throw new IllegalArgumentException("maxSize and maxFileCount must be positive");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskCache cache = new DiskCache(directory, maxSize, maxFileCount);
        if (cache.journalFile.exists()) {
            try {
                cache.readJournal();
                cache.writer = openJournalWriter(cache.journalFile, true);
                cache.scheduleCleanupIfNeeded();
                return cache;
            } catch (IOException e) {
                cache.deleteEntries();
            }
        }
        cache.rebuild();
        cache.afterRebuild();
        return cache;
    }

    private static Writer openJournalWriter(File file, boolean append) throws IOException {
        return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, append), "US-ASCII"));
    }

    private void readJournal() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(journalFile), "US-ASCII"));
        int lineCount = 0;
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(" ");
                if (parts.length == 3 && CLEAN.equals(parts[0])) {
                    long length;
                    try {
                        length = Long.parseLong(parts[2]);
                    } catch (NumberFormatException e) {
                        throw new IOException("bad journal line: " + line);
                    }
                    Long old = entries.put(parts[1], Long.valueOf(length));
                    if (old != null) {
                        size -= old.longValue();
                    }
                    size += length;
                } else if (parts.length == 2 && REMOVE.equals(parts[0])) {
                    Long old = entries.remove(parts[1]);
                    if (old != null) {
                        size -= old.longValue();
                    }
                } else if (parts.length == 2 && READ.equals(parts[0])) {
                    entries.get(parts[1]);
                } else {
                    throw new IOException("bad journal line: " + line);
                }
                lineCount++;
            }
        } finally {
            reader.close();
        }
        staleLineCount = lineCount - entries.size();
        // Entries whose files were deleted behind the cache's back are forgotten.
        Iterator<Map.Entry<String, Long>> iterator = entries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Long> entry = iterator.next();
            if (!new File(directory, entry.getKey()).isFile()) {
                size -= entry.getValue().longValue();
                iterator.remove();
                staleLineCount++;
            }
        }
    }

    private void deleteEntries() {
        for (String key : entries.keySet()) {
            new File(directory, key).delete();
        }
        entries.clear();
        size = 0;
        journalFile.delete();
    }

    private void checkNotClosed() {
        if (writer == null) {
            throw new IllegalStateException("cache is closed");
        }
    }

    private static void validateKey(String key) {
        if (key == null || !KEY_PATTERN.matcher(key).matches()) {
            throw new IllegalArgumentException("keys must match [a-z0-9_-]{1,120}: \"" + key + "\"");
        }
    }

    /**
     * The file stored under key, or null. A hit makes the entry the most recently used.
     */
    public synchronized File get(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        if (entries.get(key) == null) {
            return null;
        }
        File file = new File(directory, key);
        if (!file.isFile()) {
            remove(key);
            return null;
        }
        staleLineCount++;
        writer.write(READ + " " + key + "\n");
        writer.flush();
        scheduleCleanupIfNeeded();
        return file;
    }

    /**
     * Stores the stream's bytes under key, replacing any earlier entry. The stream is read to its
     * end but not closed.
     */
    public synchronized File put(String key, InputStream in) throws IOException {
        checkNotClosed();
        validateKey(key);
        if (JOURNAL_FILE.equals(key)) {
            throw new IllegalArgumentException("key is reserved: \"" + key + "\"");
        }
        File tmp = new File(directory, key + ".tmp");
        File file = new File(directory, key);
        long length = 0;
        OutputStream out = new FileOutputStream(tmp);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                length += read;
            }
        } catch (IOException e) {
            out.close();
            tmp.delete();
            throw e;
        }
        out.close();
        if (file.exists() && !file.delete()) {
            tmp.delete();
            throw new IOException("cannot replace " + file);
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("cannot rename " + tmp + " to " + file);
        }
        Long old = entries.put(key, Long.valueOf(length));
        if (old != null) {
            size -= old.longValue();
            staleLineCount++;
        }
        size += length;
        writer.write(CLEAN + " " + key + " " + length + "\n");
        writer.flush();
        scheduleCleanupIfNeeded();
        return file;
    }

    /**
     * Deletes the entry's file. Returns false if there was no such entry.
     */
    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        Long old = entries.remove(key);
        if (old == null) {
            return false;
        }
        File file = new File(directory, key);
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
        size -= old.longValue();
        // The entry's own line and this REMOVE line are both stale now.
        staleLineCount += 2;
        writer.write(REMOVE + " " + key + "\n");
        writer.flush();
        scheduleCleanupIfNeeded();
        return true;
    }

    /** Bytes held by the cache's entries. */
    public synchronized long size() {
        return size;
    }

    /** Number of entries (one file each). */
    public synchronized int fileCount() {
        return entries.size();
    }

    public File getDirectory() {
        return directory;
    }

    private void scheduleCleanupIfNeeded() {
        if (size > maxSize || entries.size() > maxFileCount || isRebuildRequired()) {
            executor.submit(cleanupTask);
        }
    }

    /**
     * Removes the least recently used entries until the cache is within maxSize bytes.
     */
    void trimEntries() throws IOException {
        while (size > maxSize && !entries.isEmpty()) {
            remove(eldestKey());
        }
    }

    /**
     * Removes the least recently used entries until the cache holds at most maxFileCount files.
     */
    void trimFiles() throws IOException {
        while (entries.size() > maxFileCount) {
            remove(eldestKey());
        }
    }

    private String eldestKey() {
        return entries.keySet().iterator().next();
    }

    boolean isRebuildRequired() {
        return staleLineCount >= REBUILD_THRESHOLD && staleLineCount >= entries.size();
    }

    /**
     * Rewrites the journal with one CLEAN line per live entry, eldest first, and reopens it.
     */
    synchronized void rebuild() throws IOException {
        if (writer != null) {
            writer.close();
        }
        // Snapshot first: iterating an access-ordered map must not touch the order.
        List<Map.Entry<String, Long>> live = new ArrayList<Map.Entry<String, Long>>(entries.entrySet());
        Writer tmp = openJournalWriter(journalFileTmp, false);
        try {
            for (Map.Entry<String, Long> entry : live) {
                tmp.write(CLEAN + " " + entry.getKey() + " " + entry.getValue() + "\n");
            }
        } finally {
            tmp.close();
        }
        if (journalFile.exists() && !journalFile.delete()) {
            throw new IOException("cannot replace " + journalFile);
        }
        if (!journalFileTmp.renameTo(journalFile)) {
            throw new IOException("cannot rename " + journalFileTmp + " to " + journalFile);
        }
        writer = openJournalWriter(journalFile, true);
    }

    /** The rewritten journal holds no stale lines. */
    void afterRebuild() {
        staleLineCount = 0;
    }

    /**
     * Closes the journal. A cleanup still queued finds no writer and does nothing.
     */
    @Override
    public synchronized void close() throws IOException {
        if (writer == null) {
            return;
        }
        writer.close();
        writer = null;
        executor.shutdown();
    }
}
