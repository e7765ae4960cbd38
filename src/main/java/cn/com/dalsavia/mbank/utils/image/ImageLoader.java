/*
 * Process-wide image loader that looks for an image in memory, then in an SD-card directory, then
 * downloads it. loadImage returns a Drawable only on a memory hit. A disk hit or a download is
 * delivered later through an ImageHandler to the given listener, and each download runs on a new
 * thread. displayImage wraps this for an ImageView: it shows a default resource first and tags the
 * view with its URL, so late results for a reused view are ignored.
 */
package cn.com.dalsavia.mbank.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import cn.com.brinevik.mbank.util.StringUtils2;

import java.io.File;
import java.util.List;

public final class ImageLoader {

    String cacheDir;
    DiskImageCache diskCache;
    List cacheFiles;

    /**
     * 获取单例
     * @return
     */
    public static ImageLoader getInstance() {
        return instance;
    }

    /**
     * 加载图片，图像URL和监听器
     * @param url
     * @param view
     * @param listener
     * @return
     */
    public Drawable loadImage(String url, ImageView view, ImageLoadListener listener) {
        Drawable bitmap = null;

        try {
            //这是监听器和程序背景线程之间的通信机制
            //监听器将其“递送”到这个处理程序中
            Handler handler = new ImageHandler(this, listener, view, url);

            //如果虚拟内存映像缓存包含 url
            if (this.memoryCache.getBitmap(url) != null) {
                //将虚拟内存映像从缓存拉到可拖曳中
                Bitmap mBitmap = this.memoryCache.getBitmap(url);
                bitmap = new BitmapDrawable(mBitmap);
            }
            else {
                //如果图像未找到，则尝试抓取并初始化一个下载
                //图像下载程序线程，从 url 获取图像
                //在 SD 卡中从存储缓存抓取
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    //只获取文件名
                    String pictureName = url.toString().substring(url.lastIndexOf("/") + 1, url.length());
                    File file = new File(cacheDir + pictureName);
                    // A disk hit is posted through the handler instead of being returned, so the
                    // method returns null and the listener sets the image.
                    if (file.exists()) {      //如果图片在SD卡中有，则直接去取
                        bitmap = new BitmapDrawable(BitmapFactory.decodeFile(cacheDir + pictureName));
                        Message msg = handler.obtainMessage(1, bitmap);
                        handler.sendMessage(msg);
                        bitmap.setCallback(null);
                        bitmap = null;
                        System.gc();
                        return null;
                    }
                }
                //如果在SD卡中没有，则下载图片
                Thread thread = new Thread(new ImageDownloader(this, url, handler));
                thread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return(bitmap);
    }

    /**
     * 异步加载图片到ImageView，根据ImageView的标签判断图片是否需要刷新
     * 有则根据路径搜索图片，没有才下载图片
     * @param url
     * @param imageView
     * @param defaultResId 默认图片的ResId
     */
    public void displayImage(String url, ImageView imageView, int defaultResId) {
		//如果url为空，则不去网络上取
		if (StringUtils2.isEmpty(url)) {
            imageView.setImageResource(defaultResId);
            return;
        }

        imageView.setImageResource(defaultResId);
        // 通过标签确定是否显示
        imageView.setTag(url);
        // 优先从内存，SD卡找，没有图片则异步加载
        Drawable bitmap = ImageLoader.getInstance().loadImage(url, imageView, new ViewImageCallback(this));
        if (bitmap == null) {
            imageView.setImageResource(defaultResId);
        } else {
            imageView.setImageDrawable(bitmap);
        }
    }
    
    public ImageLoader() {
    	memoryCache = new ImageMemoryCache();
        cacheDirName = "CACHE_PIC";
        maxSize = 3;
        // cacheDir ends with "/", and the file paths built by appending a file name to it depend
        // on that.
        cacheDir = Environment.getExternalStorageDirectory() + "/" + cacheDirName + "/";
        //创建DiskImageCache对象
        diskCache = new DiskImageCache();
        cacheFiles = DiskImageCache.listCacheFiles(cacheDir);
    }
    
    private ImageMemoryCache memoryCache = null;
    private final String cacheDirName;
    private final int maxSize;
    private static ImageLoader instance = null;

    static {
        //单例模式，创建ImageLoader对象
        instance = new ImageLoader();
    }
}
