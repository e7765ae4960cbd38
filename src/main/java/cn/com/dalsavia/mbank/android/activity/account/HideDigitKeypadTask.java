/*
 * Runnable that closes the money keypad overlay. If moneyBoardView exists, it passes the entered
 * text to the page's moneyCallback and then removes the view from the window manager.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.view.WindowManager;

import cn.com.dalsavia.mbank.utils.JsonUtil;

import org.json.JSONObject;

final class HideDigitKeypadTask
  implements Runnable
{
  final SysClientJsImpl owner;
  private final String json;

  HideDigitKeypadTask(SysClientJsImpl paramSysClientJsImpl, String paramString)
  {
    this.owner = paramSysClientJsImpl;
    this.json = paramString;
  }

  @Override
  public final void run()
  {
    if (this.owner.moneyBoardView != null)
    {
      String str = "javascript:" + this.owner.moneyCallback + "(" + JSONObject.quote(this.json) + ")";
      // When JsonUtil.isNotEmpty rejects the text, the callback gets an empty string literal.
      // Otherwise JSONObject.quote escapes the text, so 12.50 arrives as the JavaScript string
      // "12.50".
      if (JsonUtil.isNotEmpty(this.json))
        this.owner.webView.loadUrl("javascript:" + this.owner.moneyCallback + "(" + JSONObject.quote(this.json) + ")");
      else
        this.owner.webView.loadUrl("javascript:" + this.owner.moneyCallback + "('')");
      ((WindowManager)this.owner.context.getSystemService("window")).removeView(this.owner.moneyBoardView);
    }
  }
}
