/*
 * Downloads a captcha image and shows it, stretched to fit, in the login screen's captcha view. It
 * is queued on the activity's uiHandler by ClearInputClickListener and RefreshCaptchaRunnable, and
 * it shares the static OtherLoginActivity.httpClient with LoginTask.
 */
package cn.com.dalsavia.mbank.android.activity.basic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.brinevik.mbank.util.DeviceUtil;

final class CaptchaLoader implements Runnable {

    CaptchaLoader(OtherLoginActivity loginActivity) {
        super();
        activity = loginActivity;
    }

    public final void run() {
        InputStream inputstream;
        inputstream = null;

        try {
            HttpGet httpget = new HttpGet(ApiUrls.buildServerUrl(ApiUrls.imageCodeUrl));
            // The shared client is created lazily here if no earlier request has set it.
            if (OtherLoginActivity.httpClient == null)
                OtherLoginActivity.httpClient = ApiUrls.getHttpClient();
            HttpEntity httpentity = OtherLoginActivity.httpClient.execute(httpget).getEntity();
            // The whole response body is buffered into memory first, so the stream closed in
            // finally is only this byte-array copy.
            inputstream = new ByteArrayInputStream(EntityUtils.toByteArray(httpentity));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = DeviceUtil.dipToPx(activity.activity, 40F);
            Bitmap bitmap = BitmapFactory.decodeStream(inputstream);
            // Bytes that do not decode give null, and the previous image then stays on screen.
            if (bitmap != null) {
                bitmap.setDensity(1);
                activity.captchaImage.setImageBitmap(bitmap);
                activity.captchaImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } catch (Exception exception) {
            // Any network or decoding failure is only printed; the view is left unchanged and the
            // user sees no error.
            exception.printStackTrace();
        } finally {
            if (inputstream != null)
                try {
                    inputstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return;
    }

    private final OtherLoginActivity activity;
}
