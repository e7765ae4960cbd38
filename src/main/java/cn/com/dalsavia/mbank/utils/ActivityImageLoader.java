/*
 * Downloads a promotional image on a background thread and saves it, with the rest of the response
 * map, into shared preferences. doInBackground hands the map to downloadActivityImage. That method
 * POSTs to the URL stored under "activity_img_url" and leaves the decoded bitmap in
 * initData.cachedBitmap. onPostExecute then runs on the UI thread: it turns that bitmap into
 * Base64 PNG text, writes it and the map's other fields through initData.activityEditor, and opens
 * the activity window when status is "2".
 */
package cn.com.dalsavia.mbank.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;

import cn.com.dalsavia.mbank.config.ApiUrls;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

final class ActivityImageLoader extends AsyncTask {
	
	ActivityImageLoader(InitData activity) {
		this.initData = activity;
	}
	
    /**
     * Returns the same map it received, whether or not the download worked. A missing key, or an
     * exception before decoding, leaves cachedBitmap as it was.
     */
    private Map downloadActivityImage(Map... params){
        String url = "";
        Map response = params[0];
        try{
            if(response.containsKey("activity_img_url")){
                url = (String)response.get("activity_img_url");
                HttpPost httppost = new HttpPost(url);
                org.apache.http.client.HttpClient httpClient = ApiUrls.getHttpClient();      
                HttpResponse httpResponse = httpClient.execute(httppost);
                HttpEntity httpEntity = httpResponse.getEntity();
                byte[] byteArray = EntityUtils.toByteArray(httpEntity);
                InputStream in = new ByteArrayInputStream(byteArray);

                this.initData.cachedBitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return(response);
    }
 
    @Override
    protected final Object doInBackground(Object... params){
        // The cast works only when execute received an actual Map[] array; separate varargs
        // arguments arrive as Object[] and make the cast throw.
        return downloadActivityImage((Map[])params);
    }
 
    @Override
    protected final void onPostExecute(Object response){
    	Map map = (Map)response;
        super.onPostExecute((Map)response);
	try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Compressing must happen before the recycle below, because a recycled bitmap can no
            // longer be read. If cachedBitmap is null this throws, and the catch skips every
            // preference write.
            this.initData.cachedBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // 回收Bitmap
            if (!this.initData.cachedBitmap.isRecycled()) {
            	this.initData.cachedBitmap.recycle();
            	this.initData.cachedBitmap = null;
            }
            String encodedImage = new String(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
            this.initData.activityEditor.putString("status",(String)map.get("status"));
            this.initData.activityEditor.putString("message", (String)map.get("message"));
            this.initData.activityEditor.putString("beginDate", (String)map.get("beginDate"));
            // The key that held the image URL now holds the Base64 image itself.
            this.initData.activityEditor.putString("activity_img_url", encodedImage);
            this.initData.activityEditor.putString("activity_url", (String)map.get("activity_url"));
            this.initData.activityEditor.commit();
            if("2".equals((String)map.get("status"))){
            	this.initData.showActivityWindow((String)map.get("beginDate"));
            }
        } catch (Exception e) {  
        }
    }
    
    final InitData initData;
 }
