/*
 * Applies a skin off the main thread and reports to the handler with message 5 on success or 6 on
 * failure, carrying the grid position in arg1. A skin id that resolves outside the app's files
 * directory is refused before anything is deleted. The stored skin id changes, and the previous
 * value is passed to deletePath, only after a successful unpack or for the single id handled
 * without unzipping.
 */
package cn.com.dalsavia.mbank.android.activity.skin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.skin.AppConfig;
import cn.com.dalsavia.mbank.skin.FileUtils;
import cn.com.brinevik.mbank.location.ServerUrls;
import com.brinevik.mbank.util.security.Md5Util;

import java.io.File;
import java.io.IOException;

/**
 * 该类负责解压皮肤
	非默认皮肤：把zip文件解压到files目录下以skinId命名的文件夹，将该皮肤置为当前皮肤并删除前一个皮肤的文件，
	再把drawable/huilife文件夹里的图片复制到缓存目录。
	默认皮肤：清除当前皮肤设置，并删除前一个皮肤的文件。
 * 
 */
final class SkinUnzipThread extends Thread {
    final ChangeSkinActivity activity;

    private String zipPath;
    private Context context;
    private Handler handler;
    private String skinId;
    private int downloadIndex;

    public SkinUnzipThread(ChangeSkinActivity activity, Context context, Handler handler, String skinId, int downloadIndex, String zipPath) {
        this.activity = activity;
        this.context = context;
        this.handler = handler;
        this.skinId = skinId;
        this.downloadIndex = downloadIndex;
        this.zipPath  = zipPath;
    }
    
    
    private static void copyImages(String skinId, String dirPath) {
        String urlTemplate;
        if ((dirPath != null)) {
            File localFile = new File(dirPath);
            if (localFile.exists()) {
                urlTemplate = ServerUrls.getTransUrl("newMerchantImg_url");
                if (localFile.isDirectory()) {
                    File[] arrayOfFile = localFile.listFiles();

                    for (File file : arrayOfFile) {
                        String url = urlTemplate;
                        if (skinId != null && !skinId.equals("")) {
                            url = url.replace("@imagName", new StringBuilder(skinId).append("/").append(file.getName()).toString());
                        } else {
                            url = url.replace("@imagName", file.getName());
                        }
                        try {
                            String cacheImagePath = MobileBankApplication.cacheDir + "/" +Md5Util.md5(url);
                            FileUtils.copyFile(file.getPath(), cacheImagePath);
                        } catch (Exception e) {
                        }

                    }

                }

            }

        }

    }    

    /**
     * True only when name, after getCanonicalPath resolves ".." and links, lies strictly below
     * baseDir. For example, "../x" resolves beside baseDir and gives false, and an IOException
     * also gives false. Appending the separator stops a sibling such as files2 from matching
     * files.
     */
    private static boolean isSubDirectory(File baseDir, String name) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String childPath = new File(baseDir, name).getCanonicalPath();
            return childPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final void run() {
        AppConfig appConfig = AppConfig.getInstance(context);
        // This value is read before any change, so the skin in use until now can be deleted once
        // the new one is set.
        String previousSkinPath = appConfig.getSkinId();
        Message message = handler.obtainMessage();
        // arg1 is filled before branching, so every outcome reports the same position.
        message.arg1 = downloadIndex;
        // 默认皮肤
        if (skinId.equals("0000000001")) {
            // This id skips unzipping: clearing the stored id and deleting the previous skin count
            // as success.
            appConfig.setSkinId(null);
            FileUtils.deletePath(previousSkinPath);
            message.what = 5;
        } else if (!isSubDirectory(context.getFilesDir(), skinId)) {
            message.what = 6;
        } else {
            String skinDir = context.getFilesDir().getAbsolutePath() + "/" + skinId + "/";
            // The target folder is emptied first, so files from an earlier unpack of this skin do
            // not mix with the new ones.
            FileUtils.deletePath(skinDir);
            // The config is switched and the old skin deleted only after the unzip succeeds and
            // the folder exists, so a failed unzip leaves the current skin in place.
            if (FileUtils.unzipFile(zipPath, skinDir) && FileUtils.fileExists(skinDir)) {
                appConfig.setSkinId(skinId);
                FileUtils.deletePath(previousSkinPath);
                String imageDir = skinDir + File.separator + "drawable" + "/" + "huilife";
                copyImages(skinId, imageDir);
                // The huilife images are removed from the skin folder once they have been copied
                // to the cache.
                FileUtils.deletePath(imageDir);
                message.what = 5;
            } else {
                message.what = 6;
            }
        }
        handler.sendMessage(message);
    }
}
