/*
 * Fetches the image verification code from the server and shows it in identifyCodeImage. The
 * response body is read fully into memory and decoded into a bitmap. When decoding succeeds, the
 * bitmap is set on the view and stretched to fill it. Any failure is printed and leaves the
 * previous image in place.
 */
package cn.com.dalsavia.mbank;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.brinevik.mbank.util.DeviceUtil;

/**
 * 加载图形验证码
 */
final class LoadImageTask implements Runnable {
    LoadImageTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        InputStream inputStream = null;
        try {
            HttpGet httpGet = new HttpGet(ApiUrls.buildServerUrl(ApiUrls.imageCodeUrl));
            // The shared client is created on first use and kept in a static field, so later loads
            // reuse the same client.
            if (MainActivity.httpClient2 == null) {
                MainActivity.httpClient2 = ApiUrls.getHttpClient();
            }
            HttpResponse response = MainActivity.httpClient2.execute(httpGet);
            HttpEntity entity = response.getEntity();
            // toByteArray reads the whole entity, so the bitmap is decoded from memory rather than
            // from the live connection.
            inputStream = new ByteArrayInputStream(EntityUtils.toByteArray(entity));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = DeviceUtil.computeSampleSize(activity.activity, 40.0F);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            // A body that is not a decodable image gives a null bitmap, and the view is left
            // unchanged.
            if (bitmap != null) {
                bitmap.setDensity(1);
                activity.identifyCodeImage.setImageBitmap(bitmap);
                activity.identifyCodeImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream only wraps an in-memory array; closing it in finally covers both the
            // success and the failure path.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private final MainActivity activity;

}
