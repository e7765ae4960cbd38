/*
 * Resets the call-deposit calculator to its seven-day option when clicked. It sets the minimum
 * holding period to 7 days and fills the rate field. It recolours the one-day and seven-day
 * toggles so the seven-day one looks selected, and sets the withdrawal date to the stored deposit
 * date plus seven days. It then has the activity recompute the interest sum when the amount
 * reaches the large-amount threshold, and shows 0.00 otherwise.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.bean.LinkBean;
import cn.com.brinevik.mbank.location.CommonUtil;
import cn.com.brinevik.mbank.util.StringUtils2;

import java.util.Calendar;

import org.apache.commons.lang.StringUtils;

final class CallDepositDefaultsListener implements View.OnClickListener {

    final CallDepositActivity activity;

    CallDepositDefaultsListener(CallDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.counter = 0;
        activity.sumPending = true;
        activity.minDaysForInterest = 7;
        if (activity.rateList != null && activity.rateList.size() >= 2) {
            // The second rate entry carries the rate in its url field; with fewer than two entries
            // the saved preference is used instead.
            activity.aprEdit.setText(((LinkBean)activity.rateList.get(1)).getUrl());
        } else {
            // The saved string is cut to its first six characters before formatting, so it must
            // have at least six; the default has exactly six.
            CallDepositActivity.setTextById(activity, R.id.call_apr, StringUtils2.formatRate(activity.ratePrefs.getString("tongz207", "1.4850").subSequence(0, 6).toString()));
        }
        activity.oneDayView.setBackgroundColor(CommonUtil.parseColor("d8d8d8"));
        activity.sevenDayView.setBackgroundColor(CommonUtil.parseColor("004a7d"));
        activity.oneDayView.setTextColor(CommonUtil.parseColor("000000"));
        activity.sevenDayView.setTextColor(CommonUtil.parseColor("ffffff"));
        if (activity.aprEdit.isFocused()) {
            activity.aprEdit.setSelection(activity.aprEdit.getText().toString().length());
        }
        if (activity.moneyEdit.isFocused()) {
            activity.moneyEdit.setSelection(activity.moneyEdit.getText().toString().length());
        }
        String str = "";
        Calendar calendar = Calendar.getInstance();
        calendar.set(activity.storeYear, activity.storeMonth, activity.storeDay);
        StringBuilder sb = new StringBuilder();
        sb.append("day is :").append(calendar.get(5));
        str = sb.toString();
        // 提取日期为存入日期后7天
        calendar.add(5, 7);
        activity.extractYear=calendar.get(1);
        activity.extractMonth=calendar.get(2);
        activity.extractDay=calendar.get(5);
        // Calendar months are zero-based, so +1 is added for display only; extractMonth itself
        // stays zero-based.
        activity.extractDateEdit.setText(CallDepositActivity.formatDate(activity.extractYear, activity.extractMonth + 1, activity.extractDay, "-"));
        activity.shouldUpdateSum = true;
        // Thousand separators are stripped and a blank field counts as zero so the amount can be
        // parsed as a float.
        final String s = activity.moneyEdit.getText().toString().replaceAll(",", "");
        String str1 = s;
        if (StringUtils.isBlank(s)) {
            str1 = "0";
        }
        if (activity.shouldUpdateSum && Float.valueOf(str1).floatValue() >= activity.largeAmountThreshold) {
            activity.refreshSum();
        }
        // A zero sum is shown when the amount is below the threshold or the deposit period is
        // shorter than the 7 days set above.
        if (Float.valueOf(str1).floatValue() < activity.largeAmountThreshold || activity.minDaysForInterest > activity.depositDays()) {
        	CallDepositActivity.setTextById(activity, R.id.call_moneySum, "0.00");
        }


    }
}
