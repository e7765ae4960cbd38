/*
 * Runnable that closes the password board overlay. It reports the result to the page's
 * pwdCallback, removes pwdBoardView from the window manager and resets the owner's lastClickTime
 * to zero.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.view.WindowManager;

import cn.com.dalsavia.mbank.utils.JsonUtil;

import org.json.JSONObject;

final class HidePwdBoardTask
  implements Runnable
{
  final SysClientJsImpl owner;
  private final String json;

  HidePwdBoardTask(SysClientJsImpl paramSysClientJsImpl, String paramString)
  {
    this.owner = paramSysClientJsImpl;
    this.json = paramString;
  }

  @Override
  public final void run()
  {
    if (this.owner.pwdBoardView != null)
    {
      // An exception while calling back into the page is printed and does not stop the view from
      // being removed below.
      try
      {
        if (JsonUtil.isNotEmpty(this.json))
        {
          this.owner.webView.loadUrl("javascript:" + this.owner.pwdCallback + "(" + JSONObject.quote(this.json) + ")");
        }
        else
        {
          this.owner.webView.loadUrl("javascript:" + this.owner.pwdCallback + "('')");
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      ((WindowManager)this.owner.context.getSystemService("window")).removeView(this.owner.pwdBoardView);
      // lastClickTime is reset only after the board view has been removed.
      this.owner.lastClickTime = 0L;
    }
  }
}
