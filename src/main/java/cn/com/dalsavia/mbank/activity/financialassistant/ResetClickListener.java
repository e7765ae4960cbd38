/*
 * Resets the call-deposit screen to its one-day option. It sets the minimum span to 1, restores
 * the rate and the option colours, and moves the extraction date to the day after the store date.
 * The amount is then re-evaluated. sumPending is set to true here, which makes the date watchers
 * skip their span alert.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.bean.LinkBean;

import cn.com.brinevik.mbank.location.CommonUtil;
import cn.com.brinevik.mbank.util.StringUtils2;

import java.util.Calendar;

import org.apache.commons.lang.StringUtils;

final class ResetClickListener implements View.OnClickListener {
   final CallDepositActivity depositActivity;

   ResetClickListener(CallDepositActivity depositActivity) {
      this.depositActivity = depositActivity;
   }

   public final void onClick(View v) {
      this.depositActivity.counter = 0;
      this.depositActivity.sumPending = true;
      // With a minimum of 1, the store-plus-one-day date set below meets the requirement.
      this.depositActivity.minDaysForInterest = 1;
      // With fewer than two entries in rateList, the cached tongz201 rate is used. subSequence(0,
      // 6) needs at least six characters; the "0.8800" default has exactly six, and "0.88000"
      // would be cut to "0.8800".
      if(this.depositActivity.rateList == null || this.depositActivity.rateList.size() < 2) {
         String defaultRate = this.depositActivity.ratePrefs.getString("tongz201", "0.8800").subSequence(0, 6).toString();
         CallDepositActivity.setTextById(this.depositActivity, R.id.call_apr, StringUtils2.formatRate(defaultRate));
      } else {
         // Otherwise the first entry's url is used as the rate.
         this.depositActivity.aprEdit.setText(((LinkBean)this.depositActivity.rateList.get(0)).getUrl());
      }

      // Highlights the one-day option and greys out the seven-day one.
      this.depositActivity.oneDayView.setBackgroundColor(CommonUtil.parseColor("004a7d"));
      this.depositActivity.sevenDayView.setBackgroundColor(CommonUtil.parseColor("d8d8d8"));
      this.depositActivity.oneDayView.setTextColor(CommonUtil.parseColor("ffffff"));
      this.depositActivity.sevenDayView.setTextColor(CommonUtil.parseColor("000000"));
      // Keeps the cursor at the end of whichever field has focus.
      if(this.depositActivity.aprEdit.isFocused()) {
         this.depositActivity.aprEdit.setSelection(this.depositActivity.aprEdit.getText().toString().length());
      }

      if(this.depositActivity.moneyEdit.isFocused()) {
         this.depositActivity.moneyEdit.setSelection(this.depositActivity.moneyEdit.getText().toString().length());
      }

      // the extraction date becomes the day after the store date
      Calendar calendar = Calendar.getInstance();
      // storeMonth is 0-based, as Calendar.set expects.
      calendar.set(this.depositActivity.storeYear, this.depositActivity.storeMonth, this.depositActivity.storeDay);
      String nowDate = "day is :" + calendar.get(5);
      // Calendar.add rolls over months and years. Example: store date 31 December becomes
      // extraction date 1 January of the next year, month 0.
      calendar.add(5, 1);
      this.depositActivity.extractYear = calendar.get(1);
      this.depositActivity.extractMonth = calendar.get(2);
      this.depositActivity.extractDay = calendar.get(5);
      // Month is shifted by 1 because the extract fields stay 0-based while the displayed text is
      // 1-based.
      this.depositActivity.extractDateEdit.setText(CallDepositActivity.formatDate(this.depositActivity.extractYear, this.depositActivity.extractMonth + 1, this.depositActivity.extractDay, "-"));
      calendar.add(5, -1);
      this.depositActivity.shouldUpdateSum = true;
      String amount = this.depositActivity.moneyEdit.getText().toString().replaceAll(",", "");
      if(StringUtils.isBlank(amount)) {
         amount = "0";
      }

      // shouldUpdateSum was set true just above, so only the amount decides whether refreshSum
      // runs.
      if(this.depositActivity.shouldUpdateSum && Float.valueOf(amount).floatValue() >= this.depositActivity.largeAmountThreshold) {
         this.depositActivity.refreshSum();
      }

      // A span under one day or an amount below largeAmountThreshold clears the displayed sum to
      // 0.00.
      if(Float.valueOf(amount).floatValue() < this.depositActivity.largeAmountThreshold || this.depositActivity.minDaysForInterest > this.depositActivity.depositDays()) {
         CallDepositActivity.setTextById(this.depositActivity, R.id.call_moneySum, "0.00");
      }
   }
}
