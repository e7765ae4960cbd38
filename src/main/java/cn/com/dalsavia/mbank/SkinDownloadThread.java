/*
 * Installs a skin in the background and reports the outcome through the given handler. The default
 * skin id clears the stored skin id and deletes the previous skin directory. Any other id is
 * unzipped into its own folder under the app's files directory and made current. Its
 * drawable/huilife images are then copied into the cache, named after their server URLs. The
 * message sent has what 5 on success or 6 when the unzip fails, and arg1 set from status.
 */
package cn.com.dalsavia.mbank;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;

import cn.com.dalsavia.mbank.skin.AppConfig;
import cn.com.dalsavia.mbank.skin.FileUtils;
import cn.com.brinevik.mbank.location.ServerUrls;
import com.brinevik.mbank.util.security.Md5Util;

/**
 * 皮肤下载线程
 */
final class SkinDownloadThread extends Thread {
    public SkinDownloadThread(MainActivity activity, Context context, Handler handler, String skinId, String zipPath) {
        this.activity = activity;
        this.context = context;
        this.handler = handler;
        this.skinId = skinId;
        status = 0;
        this.zipPath = zipPath;
    }

    /**
     * 拷贝皮肤内的图片到缓存目录，缓存文件名由图片url生成
     */
    private static void copyImages(String skinId, String imagePath) {
        // A null path, a missing path or a plain file copies nothing.
        if (null == imagePath) return;
        File images = new File(imagePath);
        if (images.exists()) {
            String url = ServerUrls.getTransUrl("newMerchantImg_url");
            if (images.isDirectory()) {
                File[] imageFiles = images.listFiles();
                for (File image : imageFiles) {
                    String imgUrl = url;
                    // The @imagName placeholder becomes skinId/fileName, or only fileName when the
                    // id is empty; for example, skin 2103 and a.png put 2103/a.png into the URL.
                    if (skinId != null && !skinId.equals("")) {
                        imgUrl = imgUrl.replace("@imagName", skinId + "/" + image.getName());
                    } else {
                        imgUrl = imgUrl.replace("@imagName", image.getName());
                    }
                    try {
                        // The cache name is the MD5 of that URL. A failing copy is ignored, and
                        // the loop moves on to the next image.
                        String cacheFile = MobileBankApplication.cacheDir + "/" + Md5Util.md5(imgUrl);
                        FileUtils.copyFile(image.getPath(), cacheFile);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    public final void run() {
        AppConfig appConfig = AppConfig.getInstance(context);
        // The stored skin id is later passed to deletePath as the previous skin's directory.
        String defaultSkinPath = appConfig.getSkinId();
        // 创建消息
        Message message = handler.obtainMessage();
        message.arg1 = status;
        if (skinId.equals("0000000001")) { // 默认皮肤
            appConfig.setSkinId(null);
            FileUtils.deletePath(defaultSkinPath);
            message.what = 5;
        } else {
            String skinPath = context.getFilesDir().getAbsolutePath() + "/" + skinId + "/";
            // Any leftover folder for this id is removed first, so the unzip starts from an empty
            // target.
            FileUtils.deletePath(skinPath);
            // 解压之皮肤包
            if (FileUtils.unzipFile(zipPath, skinPath) && FileUtils.fileExists(skinPath)) {
                // 设置当前的皮肤
                appConfig.setSkinId(skinId);
                // The old skin is deleted only after the unzip succeeds and the new id is saved,
                // so a failed unzip keeps the old skin.
                FileUtils.deletePath(defaultSkinPath); // 清除原皮肤目录
                // 切换皮肤后，拷贝皮肤内的图片文件到缓存目录
                String imagePath = skinPath + File.separator + "drawable/huilife";
                copyImages(skinId, imagePath);
                // Once the images are in the cache, their folder inside the skin directory is
                // removed.
                FileUtils.deletePath(imagePath); // 拷贝完图片后删除皮肤内的图片文件
                message.what = 5;
            } else {
                message.what = 6;
            }
        }
        handler.sendMessage(message);
    }

    private final MainActivity activity;
    private Context context;
    private String skinId;
    private String zipPath;
    private Handler handler;
    private int status;

}
