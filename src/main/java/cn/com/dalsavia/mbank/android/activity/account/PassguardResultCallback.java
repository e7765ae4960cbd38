/*
 * Passguard callback that forwards each result string to the page. It calls the JavaScript
 * function named in the owner's passguardCallback, with the result escaped into a string literal
 * by JSONObject.quote.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import cn.com.brinevik.passguard.PassguardCallback;

import org.json.JSONObject;

final class PassguardResultCallback
  implements PassguardCallback
{
  final SysClientJsImpl owner;

  PassguardResultCallback(SysClientJsImpl paramSysClientJsImpl)
  {
    this.owner = paramSysClientJsImpl;
  }

  @Override
  public final void onResult(String paramString)
  {
    this.owner.webView.loadUrl("javascript:" + this.owner.passguardCallback + "(" + JSONObject.quote(paramString) + ")");
  }
}
