/*
 * Screen where the user enters a client verification code and picks a date before submitting both.
 * onCreate builds the title bar, sends taps on the submit label to SubmitClickListener and taps on
 * the account row to DateButtonClickListener, and fixes the allowed range as zero-padded
 * yyyy-MM-dd strings: maxDate is today and minDate is two years back plus one day. year, month and
 * day hold the picker's current selection, which DateSetListener changes only for in-range picks,
 * and warnCount limits out-of-range alerts to one per picker opening.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.Calendar;

public class ClientVerifyActivity extends YTActivity
{
  private LinearLayout accountLayout;
  EditText codeEdit;
  TextView dateText;
  Calendar calendar5;
  int day;
  int month;
  String minDate;
  String maxDate;
  private TitleBarView titleBar;
  private LinearLayout titleLayout;
  int warnCount;
  private String logTag = "ClientVerifyCode";

  private View.OnClickListener submitClickListener = new SubmitClickListener(this);
  private View.OnClickListener dateClickListener = new DateButtonClickListener(this);
  int year;

  /**
   * Takes a zero-based month, as Calendar and DatePicker supply it, and adds 1. Month and day are
   * padded to two digits, so formatDate(y, 0, 5) gives "y-01-05", and the fixed width lets callers
   * compare results as plain strings.
   */
  public static String formatDate(int paramInt1, int paramInt2, int paramInt3)
  {
    StringBuffer localStringBuffer = new StringBuffer().append(paramInt1);
    localStringBuffer.append("-");
    paramInt2++;
    if (paramInt2 < 10)
      localStringBuffer.append("0");
    localStringBuffer.append(paramInt2);
    localStringBuffer.append("-");
    if (paramInt3 < 10)
      localStringBuffer.append("0");
    localStringBuffer.append(paramInt3);
    return localStringBuffer.toString();
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.clientverify_activity);
    this.context = this;
    MobileBankApplication.getInstance().activities.add(this.activity);
    this.calendar5 = Calendar.getInstance();
    // Fields 1, 2 and 5 are Calendar.YEAR, MONTH (zero-based) and DAY_OF_MONTH, which seed the
    // picker with today.
    this.year = this.calendar5.get(1);
    this.month = this.calendar5.get(2);
    this.day = this.calendar5.get(5);
    this.titleLayout = ((LinearLayout)findViewById(R.id.content_title_layout));
    this.titleBar = new TitleBarView(this.activity);
    this.titleLayout.addView(this.titleBar.createView());
    this.titleBar.setTitle("客户验证码");
    this.titleBar.setLeftBack("");
    this.titleBar.setRightText(null);
    this.titleBar.setLeftClickListener(this.backClickListener);
    this.accountLayout = ((LinearLayout)findViewById(R.id.loginAccountLayout));
    TextView submitStr = (TextView)findViewById(R.id.verifyTextView);
    this.dateText = ((TextView)findViewById(R.id.Date));
    this.codeEdit = ((EditText)findViewById(R.id.editText));
    submitStr.setOnClickListener(this.submitClickListener);
    this.accountLayout.setOnClickListener(this.dateClickListener);
    this.maxDate = formatDate(this.calendar5.get(1), this.calendar5.get(2), this.calendar5.get(5));
    // A fresh instance is needed because calendar5 still holds today. Going back two years and
    // then forward one day makes the earliest allowed date the day after the same date two years
    // ago.
    this.calendar5 = Calendar.getInstance();
    this.calendar5.add(1, -2);
    this.calendar5.add(5, 1);
    this.minDate = formatDate(this.calendar5.get(1), this.calendar5.get(2), this.calendar5.get(5));
    this.dateText.setText(this.maxDate);
  }
}
