/*
 * Passes ImageSaveUtil a capture of the qrLayout frame rather than CodeResult's bitmap field.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.view.View;

import cn.com.brinevik.mbank.util.ImageSaveUtil;

final class SaveClickListener
  implements View.OnClickListener
{
  final CodeResult activity;

  SaveClickListener(CodeResult paramCodeResult)
  {
    this.activity = paramCodeResult;
  }

  public final void onClick(View paramView)
  {
    ImageSaveUtil.saveImage(this.activity.context, ImageSaveUtil.captureView(this.activity.qrLayout));
  }
}
