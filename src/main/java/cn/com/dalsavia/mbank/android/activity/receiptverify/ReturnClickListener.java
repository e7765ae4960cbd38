/*
 * Opens the electronic bill screen whose class name comes from a string resource, passing the QR
 * result as "str" and the CodeResult resource string as "check". CodeResult is not finished, so it
 * stays underneath.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.dalsavia.mbank.R;

final class ReturnClickListener
  implements View.OnClickListener
{
  final CodeResult activity;

  ReturnClickListener(CodeResult paramCodeResult)
  {
    this.activity = paramCodeResult;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    Bundle localBundle = new Bundle();
    localBundle.putString("str", this.activity.result);
    localBundle.putString("check", this.activity.getResourceString(R.string.CodeResult));
    localIntent.putExtras(localBundle);
    localIntent.setClassName(this.activity.activity, this.activity.getResourceString(R.string.ElectronBillsActivity));
    this.activity.startActivity(localIntent);
  }
}
