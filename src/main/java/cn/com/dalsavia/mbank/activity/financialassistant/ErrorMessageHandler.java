/*
 * Turns message codes into alerts: 2 reports that the internet cannot be reached and 3 reports a
 * failed online rate update. It runs on the thread whose Looper was current when it was built.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.os.Handler;
import android.os.Message;

import cn.com.dalsavia.mbank.utils.DialogUtils;

final class ErrorMessageHandler extends Handler {
   final AssistantMenuActivity menuActivity;

   ErrorMessageHandler(AssistantMenuActivity menuActivity) {
      this.menuActivity = menuActivity;
   }

   public final void handleMessage(Message msg) {
      switch(msg.what) {
      case 2: {
         String tag = this.menuActivity.logTag;
         DialogUtils.showAlert(this.menuActivity.activity, "无法链接互联网，请检查您的网络设置！");
         break;
      }
      case 3: {
         String tag = this.menuActivity.logTag;
         DialogUtils.showAlert(this.menuActivity.activity, "联网更新利率失败!");
         break;
      }
      default:
         break;
      }

      // Every message, including codes other than 2 and 3, ends the loading indicator.
      this.menuActivity.dismissLoading();
   }
}
