/*
 * Shows the merchant screen's query button when the watched text field has at least one character,
 * and hides it when the field is empty. Only afterTextChanged does anything.
 */
package cn.com.dalsavia.mbank.android.activity.eshop;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框内容改变监听事件
 *
 */
final class ClearTextWatcher implements TextWatcher {
  final EShopMerchantActivity activity;

  ClearTextWatcher(EShopMerchantActivity activity) {
	this.activity = activity;
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before,
      int count) {
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
  }

  @Override
  public final void afterTextChanged(Editable s) {
    if(s.length() > 0){
      activity.queryButton.setVisibility(android.view.View.VISIBLE);
    }else{
      // GONE rather than INVISIBLE, so the button takes no layout space while the field is empty.
      activity.queryButton.setVisibility(android.view.View.GONE);
    }
  }
}
