/*
 * File helpers for the skin package: recursive deletion, byte copying, blank-string and existence
 * checks, and zip extraction. Copying and extraction stream through 1024-byte buffers. Copying
 * swallows all I/O errors, while unzipping reports failure through its boolean result.
 */
package cn.com.dalsavia.mbank.skin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileUtils {
    
    /**
     * Deletes children depth-first, because a directory can only be removed once it is empty.
     */
    private static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        
        fileOrDirectory.delete();
    }
    
    /**
     * Overwrites desPath with srcPath's bytes. A missing source does nothing, and any I/O error is
     * swallowed, so the caller gets no sign of failure.
     */
    public static void copyFile(String srcPath, String desPath) {
        try {
            if (new File(srcPath).exists()) { // 文件存在时
                InputStream inStream = null;
                FileOutputStream outStream = null;
                try {
                    inStream = new FileInputStream(srcPath); // 读入原文件
                    outStream = new FileOutputStream(desPath);
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = inStream.read(buffer)) > 0) {
                        outStream.write(buffer, 0, length);
                    }
                } finally {
                    // The nested finally closes the output stream even if closing the input stream
                    // throws.
                    try {
                        if (inStream != null) {
                            inStream.close();
                        }
                    } finally {
                        if (outStream != null) {
                            outStream.close();
                        }
                    }
                }
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
    }
    
    public static boolean isBlank(String str) {
        // A string made only of whitespace counts as blank, as does null.
        return str == null || str.trim().equals("");
    }

    /**
     * A null or nonexistent path is a no-op; an existing file or directory tree is removed
     * entirely.
     */
    public static void deletePath(String path) {
        if (path != null) {
            File directory = new File(path);
            
            if (directory.exists()) {
                deleteRecursive(directory);
            }
        }
    }
    
    /**
     * Returns false at once if the zip cannot be opened. Otherwise it creates destDir if needed
     * and extracts each entry. The result becomes false on any I/O error, including errors while
     * closing.
     */
    public static boolean unzipFile(String sourceFile, String destDir) {
        boolean suc = true;
        ZipInputStream zis;
        try {
            zis = new ZipInputStream(new FileInputStream(sourceFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        
        File destDirFile = new File(destDir);
        if (!destDirFile.exists()) {
            destDirFile.mkdirs();
        }
        
        ZipEntry ze = null;
        FileOutputStream fos = null;
        
        try {
            while ((ze = zis.getNextEntry()) != null) {
                String fileName = ze.getName();
                if (ze.isDirectory()) {
                    // Directory entry names end with a separator, so it is cut off before the
                    // folders are created.
                    fileName = fileName.substring(0, fileName.length() - 1);
                    new File(destDir + File.separator + fileName).mkdirs();
                    continue;
                }
                File file = new File(destDir + File.separator + fileName);
                // skip entries that would be written outside the target directory
                if (!file.getCanonicalPath().startsWith(destDirFile.getCanonicalPath() + File.separator)) {
                    continue;
                }
                // Creates parent folders first, since a zip may list a file before its directory
                // entry, or never list the directory at all.
                file.getParentFile().mkdirs();
                file.createNewFile();
                fos = new FileOutputStream(file);
                int len = 0;
                byte[] buf = new byte[1024];
                while ((len = zis.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    fos.flush();
                }
                fos.close();
                // Cleared after closing, so the finally block closes only a stream left open by a
                // failure partway through an entry.
                fos = null;
            }
        } catch (FileNotFoundException e) {            
            e.printStackTrace();
            suc = false;
        } catch (IOException e) {
            e.printStackTrace();
            suc = false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    suc = false;
                }
            }
            
            try {
                zis.close();
            } catch (IOException e) {
                e.printStackTrace();
                suc = false;
            }
        }
        
        return suc;
    }
    
    public static boolean fileExists(String filePath) {
        // A null path counts as not existing, rather than raising an error.
        return filePath != null ? (new File(filePath)).exists() : false;
    }
}
