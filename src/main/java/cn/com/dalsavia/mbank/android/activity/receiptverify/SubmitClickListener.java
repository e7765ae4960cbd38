/*
 * Checks that a verification code was entered, then sends it with the chosen date to the
 * electronic bill screen.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.utils.DialogUtils;

final class SubmitClickListener
  implements View.OnClickListener
{
  final ClientVerifyActivity activity;

  SubmitClickListener(ClientVerifyActivity paramClientVerifyActivity)
  {
    this.activity = paramClientVerifyActivity;
  }

  public final void onClick(View paramView)
  {
    // Only a completely empty field is rejected; spaces are removed only from the value put in the
    // bundle.
    if (this.activity.codeEdit.getText().toString().equals(""))
    {
      DialogUtils.showAlert(this.activity.activity, "客户验证码不能为空");
    }
    else
    {
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      String str1 = this.activity.dateText.getText().toString();
      // Splits the shown yyyy-MM-dd text on "-" and joins the three parts, giving yyyyMMdd.
      String str2 = new StringBuilder(String.valueOf(str1
        .split("-")[0])).append(str1.split("-")[1]).append(str1
        .split("-")[2]).toString();
      bundle.putString("str", this.activity.codeEdit.getText().toString().replace(" ", 
        ""));
      // "check" carries the ClientVerifyActivity resource string, and the target class name comes
      // from another resource under AppConfig.appPackage.
      bundle.putString("check", this.activity.getResourceString(R.string.ClientVerifyActivity));
      bundle.putString("date", str2);
      intent.putExtras(bundle);
      intent.setClassName(AppConfig.appPackage, this.activity.getResourceString(R.string.ElectronBillsActivity));
      this.activity.startActivity(intent);
    }
  }
}
