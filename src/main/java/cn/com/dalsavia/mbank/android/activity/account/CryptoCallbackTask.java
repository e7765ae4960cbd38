/*
 * Runnable that encrypts a JSON string from the page with CryptoUtil and hands the ciphertext to
 * the JavaScript function named in that JSON's callback field.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import com.brinevik.mbank.util.security.CryptoUtil;

import org.json.JSONObject;

final class CryptoCallbackTask
  implements Runnable
{
  final SysClientJsImpl owner;
  private final String json;

  CryptoCallbackTask(SysClientJsImpl paramSysClientJsImpl, String paramString)
  {
    this.owner = paramSysClientJsImpl;
    this.json = paramString;
  }

  @Override
  public final void run()
  {
    // A null string does nothing at all.
    if (this.json != null)
    {
      try
      {
        String str3 = this.owner.tag;
        String str5 = "ctg:" + this.json;
        JSONObject localJSONObject = new JSONObject(this.json);
        // The whole JSON text, callback field included, is encrypted.
        String str1 = CryptoUtil.encrypt(this.owner.activity.getApplication(), this.json);
        String str2 = localJSONObject.getString("callback");
        // JSONObject.quote turns the ciphertext into a JavaScript string literal. A missing
        // callback makes getString throw, and the catch only prints it, so the page gets no
        // answer.
        this.owner.webView.loadUrl("javascript:" + str2 + "(" + JSONObject.quote(str1) + ")");
      }
      catch (Exception localException)
      {
        String str4 = this.owner.tag;
        localException.printStackTrace();
      }
    }
  }
}
