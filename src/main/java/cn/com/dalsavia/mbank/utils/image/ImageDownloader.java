/*
 * Runnable that downloads one image on its own thread, saves a copy to the SD-card cache and
 * reports the result to a Handler. run fetches the URL with GET and decodes the body into a
 * Drawable. When external storage is mounted, it writes the image as PNG under the loader's
 * cacheDir, named by the URL's last path segment, and registers the file through loader.diskCache.
 * It finishes by sending what=1 with the Drawable, or what=-1 with null.
 */
package cn.com.dalsavia.mbank.utils.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ImageDownloader implements Runnable {
    String url;
    Handler handler;
    final ImageLoader loader;

    ImageDownloader(ImageLoader loader, String url, Handler handler) {
    	this.loader = loader;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Drawable drawable = null;
        HttpURLConnection conn = null;
        try{

            String encodedUrl = this.url;
            URL imageUrl = new URL(encodedUrl);

            conn = (HttpURLConnection)imageUrl.openConnection();
            //设置超时间为8秒
            conn.setConnectTimeout(8 * 1000);
            //设置请求方式为GET请求
            conn.setRequestMethod("GET");

            //如果响应码为200，则表示请求成功
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK){
                InputStream in = null;
                //获取网络流中的数据
                if (conn.getInputStream() != null) {
                    in = conn.getInputStream();
                }

                //从网络流中创建可拖曳对象，该方法将InputStream封装成了Drawable
                drawable = Drawable.createFromStream(in, null);
            }
        }catch (Exception e) {
            // Any exception leaves drawable null, which later becomes a what=-1 message.
            drawable = null;
            System.gc();
        }finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        if (drawable != null){
            //在可拖曳对象中取出对应的位图，位图来自于下载的网络图片
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap == null) {
                drawable = null;
            }
            else {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    //创建路径，并且判断路径是否存在
                    File dirFile = new File(this.loader.cacheDir);
                    if (!dirFile.exists()) {
                        dirFile.mkdir();
                    }

                    //保存在手机上的图片名称
                    String saveFileName = this.url.substring(this.url.lastIndexOf("/") + 1, this.url.length());
                    File file = new File(this.loader.cacheDir + saveFileName);

                    if (!file.exists()){
                        try {
                            file.createNewFile();
                        } catch (IOException exception) {
                            exception.printStackTrace();
                        }
                    }

                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        // PNG is lossless, so Bitmap.compress ignores the quality value 10.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 10, out);
                        out.close();

                        //将SD卡中的文件列表加入缓存
                        synchronized (this.loader.diskCache) {
                            this.loader.cacheFiles = this.loader.diskCache.addToCache(this.loader.cacheFiles , file , this.loader.cacheDir);
                        }
                    } catch (FileNotFoundException exception) {
                        exception.printStackTrace();
                    } catch (IOException exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }

        Message message = null;
        //如果得到的可拖曳对象不为空，则利用handler触发主线程事件
        if (drawable != null){
            // The message keeps its own reference, so clearing the local variable and callback
            // does not change what the handler receives.
            message = handler.obtainMessage(1, drawable);
            handler.sendMessage(message);
            drawable.setCallback(null);
            drawable = null;
            System.gc();
        }else{
            message = handler.obtainMessage(-1, drawable);
            handler.sendMessage(message);
        }
    }
 }
