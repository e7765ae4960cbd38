/*
 * Sends a bodiless POST to a URL and returns the response body as a string. It uses the session's
 * HttpClient when SessionState has one and the shared static client otherwise. Every failure
 * becomes an MbankException with a user-facing message, thrown without being declared.
 */
package cn.com.dalsavia.mbank.utils;

import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.ApiUrls;

import java.io.IOException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

public final class HttpUtils
{
  static String TAG = "HttpClientTools";
  public static HttpClient httpClient = ApiUrls.getHttpClient();

  public static String post(String url)
  {
    try
    {
      try
      {
        HttpPost post = new HttpPost(url);
        post.setHeader("user-agent", "android");
        post.setHeader("X-Requested-With", "headerAjax");
        HttpResponse response;
        if (SessionState.getInstance().getHttpClient() != null)
        {
          response = SessionState.getInstance().getHttpClient().execute(post);
        }
        else
        {
          response = httpClient.execute(post);
        }
        int statusCode = response.getStatusLine().getStatusCode();
        // A non-200 status aborts the request and throws with the status code in the message.
        if (statusCode != 200) {
          post.abort();
          throw new MbankException("远程服务器回复数据错误,错误号:" + statusCode);
        }
        try
        {
          return EntityUtils.toString(response.getEntity());
        }
        catch (Exception entityException)
        {
          throw new MbankException("服务器返回数据失败!", entityException);
        }
      }
      catch (SocketTimeoutException timeoutException)
      {
        // SocketTimeoutException and ProtocolException are IOException subclasses, so they are
        // caught before the IOException clause to keep their own messages.
        throw new MbankException("请求超时，请重新操作!", timeoutException);
      }
      catch (ProtocolException protocolException)
      {
        throw new MbankException("通信协议异常,请重新操作!", protocolException);
      }
      catch (IOException ioException)
      {
        throw new MbankException("通信协议异常,请重新操作!", ioException);
      }
      catch (MbankException mbankException)
      {
        // MbankExceptions raised above pass through unchanged instead of being rewrapped by the
        // generic clause below.
        throw mbankException;
      }
      catch (Exception exception)
      {
        throw new MbankException("系统异常,请重新操作!", exception);
      }
    }
    catch (Throwable thrown)
    {
      // The throw keyword lets the compiler see that the method never falls through without a
      // return.
      throw sneakyThrow(thrown);
    }
  }

  // Lets the checked MbankException pass without a throws clause
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
