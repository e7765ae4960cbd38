package cn.com.brinevik.mbank.util;

import android.app.Application;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import cn.com.dalsavia.mbank.config.ApiUrls;

public final class RandomNumberFetcher {
	public String randomNumber = "";

	public String token;

	public int statusCode;

	private Application application;

	public RandomNumberFetcher(Application application) {
		this.application = application;
	}

	public final String fetchRandomNumber(HttpClient httpClient) {
		String ret = "";
		try {
			String url = ApiUrls.buildServerUrl(ApiUrls.randomNumberUrl);
			HttpPost httpPost = new HttpPost(url);
			StringEntity stringEntity = new StringEntity("", "UTF-8");
			httpPost.setEntity(stringEntity);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(httpResponse.getEntity());
				JSONObject jsonObj = new JSONObject(result);
				if (jsonObj.has("STATUS")
						&& "1".equals(jsonObj.get("STATUS"))) {
					if (jsonObj.has("RANDOMNUMBER")) {
						ret = jsonObj.getString("RANDOMNUMBER");
						randomNumber = ret;
						token = ret;
					}
				}
			} else {
				httpPost.abort();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return ret;
	}
}
