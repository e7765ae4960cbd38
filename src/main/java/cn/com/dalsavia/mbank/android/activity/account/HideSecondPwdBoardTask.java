/*
 * Runnable that closes the numeric board overlay held in numBoardView, sends a value to the page's
 * numCallback and then removes the view.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.view.WindowManager;

import cn.com.dalsavia.mbank.utils.JsonUtil;

import org.json.JSONObject;

final class HideSecondPwdBoardTask
  implements Runnable
{
  final SysClientJsImpl owner;
  private final String json;

  HideSecondPwdBoardTask(SysClientJsImpl paramSysClientJsImpl, String paramString)
  {
    this.owner = paramSysClientJsImpl;
    this.json = paramString;
  }

  @Override
  public final void run()
  {
    if (this.owner.numBoardView != null)
    {
      // While numBoard's keypad is shown, the value sent is numBoard's own text in single quotes,
      // and the json string only decides between that text and an empty string. Otherwise the json
      // string itself is sent, quoted by JSONObject.quote.
      if (this.owner.numBoard.isKeypadShown())
      {
        if (JsonUtil.isNotEmpty(this.json))
          this.owner.webView.loadUrl("javascript:" + this.owner.numCallback + "('" + this.owner.numBoard.getText() + "')");
        else
          this.owner.webView.loadUrl("javascript:" + this.owner.numCallback + "('')");
      }
      else
      {
        this.owner.webView.loadUrl("javascript:" + this.owner.numCallback + "(" + JSONObject.quote(this.json) + ")");
      }
      ((WindowManager)this.owner.context.getSystemService("window")).removeView(this.owner.numBoardView);
    }
  }
}
