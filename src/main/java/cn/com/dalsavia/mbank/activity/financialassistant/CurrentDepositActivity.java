/*
 * Computes principal plus simple interest on a 360-day year for a deposit between a store date and
 * an extract date, showing the total with two decimals and thousands separators. The rate comes
 * from the first LinkBean of the intent's "lilv" list, or else from "RateOfUpdate" preferences.
 * onCreate finds the views, records today's date and attaches the listeners, then calls
 * resetToToday, which writes the default fields and recomputes the total. A counter lets
 * showDateOrderAlert show one warning dialog until resetAlertCount clears it.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.bean.LinkBean;
import cn.com.dalsavia.mbank.utils.DialogUtils;
import cn.com.brinevik.mbank.location.CommonUtil;
import cn.com.brinevik.mbank.util.StringUtils2;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class CurrentDepositActivity extends YTActivity {
   private LinearLayout titleLayout;
   private TitleBarView titleBar;
   private LinearLayout bottomLayout;
   private BottomBarView2 bottomBar;
   private LinearLayout storeDateLayout;
   private TextView storeDateLabel;
   private LinearLayout extractDateLayout;
   private TextView extractDateLabel;
   /**
    * Today's date, captured in onCreate and read by resetToToday.
    */
   private int todayYear;
   private int todayMonth;
   private int todayDay;
   /**
    * Counts showDateOrderAlert calls since the last resetAlertCount; a dialog appears only on the
    * call that brings it to 1.
    */
   int alertCount;
   /**
    * Store date with Calendar's 0-based month; showStoreDate adds 1 for display.
    */
   int storeYear;
   int storeMonth;
   int storeDay;
   int extractYear;
   int extractMonth;
   int extractDay;
   EditText extractDateEdit;
   EditText storeDateEdit;
   EditText moneyEdit;
   EditText aprEdit;
   SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
   Calendar calendar2 = Calendar.getInstance();
   Calendar secondCalendar = Calendar.getInstance();
   boolean sumEnabled = true;
   private ArrayList rateList;
   private SharedPreferences ratePrefs;
   DatePickerDialog.OnDateSetListener storeDateListener = new DepositDateSetListener(this);
   DatePickerDialog.OnDateSetListener extractDateListener = new WithdrawDateSetListener(this);

   /**
    * Takes a 1-based month and zero-pads month and day below 10 through int-plus-string
    * concatenation, e.g. month 11 and day 4 give y-11-04.
    */
   private static String formatDate(int year, int month, int day, String separator) {
      String monthText = "" + month;
      String dayText = "" + day;
      String paddedMonth = monthText;
      String paddedDay = dayText;
      if(month < 10) {
         paddedMonth = 0 + monthText;
      }

      if(day < 10) {
         paddedDay = 0 + dayText;
      }

      return year + separator + paddedMonth + separator + paddedDay;
   }

   static void setFieldText(CurrentDepositActivity depositActivity, Integer viewId, String text) {
      CommonUtil.setViewText(depositActivity, viewId, text);
   }

   // Shows the store date as yyyy-MM-dd
   static void showStoreDate(CurrentDepositActivity depositActivity) {
      String month = String.valueOf(depositActivity.storeMonth + 1);
      String paddedMonth = month.length() < 2 ? "0" + month : month;
      String day = String.valueOf(depositActivity.storeDay);
      String paddedDay = day.length() < 2 ? "0" + day : day;
      // The trailing space does not stop the yyyy-MM-dd parse in depositDays, which reads
      // only the leading date.
      depositActivity.storeDateEdit.setText(new StringBuilder().append(depositActivity.storeYear).append("-").append(paddedMonth).append("-").append(paddedDay).append(" "));
   }

   // Shows the extract date as yyyy-MM-dd
   static void showExtractDate(CurrentDepositActivity depositActivity) {
      String month = String.valueOf(depositActivity.extractMonth + 1);
      String paddedMonth = month.length() < 2 ? "0" + month : month;
      String day = String.valueOf(depositActivity.extractDay);
      String paddedDay = day.length() < 2 ? "0" + day : day;
      depositActivity.extractDateEdit.setText(new StringBuilder().append(depositActivity.extractYear).append("-").append(paddedMonth).append("-").append(paddedDay).append(" "));
   }

   /**
    * Keeps no flags, unlike CallDepositActivity: it only recomputes the total and shows it with
    * two decimals and thousands separators.
    */
   final void refreshSum() {
      double total = this.calculateTotal();
      DecimalFormat format = new DecimalFormat("0.00");
      String totalText = CommonUtil.addCommas(format.format(total));
      CommonUtil.setViewText(this, Integer.valueOf(R.id.moneySum), totalText);
   }

   // Principal plus simple interest on a 360-day year
   private double calculateTotal() {
      double total = 0.0D;
      String money = CommonUtil.getTextValue(this.moneyEdit);
      String apr = this.aprEdit.getText().toString();
      long days = this.depositDays();
      boolean blank = StringUtils.isBlank(money);

      // A NumberFormatException from the amount or rate reaches the empty catch before total is
      // assigned, so the result stays 0.0.
      try {
         if(blank) {
            money = "0";
         }

         // Any zero-day result, including a reversed or unparseable date pair, gives just the
         // principal, since depositDays returns 0 in those cases.
         if(days == 0L) {
            total = Double.parseDouble(money);
         } else {
            double principal = Double.parseDouble(money);
            double rate = Double.parseDouble(apr) / 100.0D;
            // Example: 10000 at 0.385 for 30 days gives 30 × 10000 × 0.00385 / 360 ≈ 3.21
            // interest, for a total of 10003.21.
            double interest = (double)days * (principal * rate) / 360.0D;
            total = Double.parseDouble(money) + interest;
         }
      } catch (NumberFormatException e) {
      }

      return total;
   }

   // Shows the date order warning only while no warning has been counted since the last reset
   static void showDateOrderAlert(CurrentDepositActivity depositActivity) {
      // The counter grows on every call and has no cap, so once past 1 no further dialog shows
      // until resetAlertCount runs.
      depositActivity.alertCount++;
      if(depositActivity.alertCount == 1) {
         AlertDialog.Builder builder = new AlertDialog.Builder(depositActivity.context);
         builder.setTitle("提示");
         builder.setMessage("您所选择存入日期在提取日期之后!");
         builder.setPositiveButton("确定", new DialogConfirmClickListener(depositActivity));
         DialogUtils.showDialog(depositActivity.activity, builder);
      }
   }

   /**
    * After this, the next showDateOrderAlert shows its dialog again.
    */
   static void resetAlertCount(CurrentDepositActivity depositActivity) {
      depositActivity.alertCount = 0;
   }

   // Days from the store date to the extract date; 0 if the extract date is earlier or a date does not parse
   public final long depositDays() {
      long days = 0L;
      String storeText = this.storeDateEdit.getText().toString();
      String extractText = this.extractDateEdit.getText().toString();

      try {
         SimpleDateFormat storeFormat = new SimpleDateFormat("yyyy-MM-dd");
         Date storeDate = storeFormat.parse(storeText);
         SimpleDateFormat extractFormat = new SimpleDateFormat("yyyy-MM-dd");
         Date extractDate = extractFormat.parse(extractText);
         // after is strict, so equal dates give 0 days and therefore no interest.
         if(storeDate.after(extractDate)) {
            return 0L;
         } else {
            // Dividing by 86,400,000 ms and rounding keeps a 23- or 25-hour gap across a
            // daylight-saving change at one day.
            days = Math.round((extractDate.getTime() - storeDate.getTime()) / 86400000.0D);
            return days;
         }
      } catch (ParseException e) {
         return 0L;
      }
   }

   /**
    * Sets the store date to today and the extract date to the next day, resets the rate, the
    * amount and the total, then recomputes the total.
    */
   public final void resetToToday() {
      Calendar calendar = Calendar.getInstance();
      calendar.set(this.todayYear, this.todayMonth, this.todayDay);
      this.storeYear = this.todayYear;
      this.storeMonth = this.todayMonth;
      this.storeDay = this.todayDay;
      this.storeDateEdit.setText(formatDate(this.todayYear, this.todayMonth + 1, this.todayDay, "-"));
      // Calendar fields 5, 1 and 2 are DAY_OF_MONTH, YEAR and MONTH; add rolls over month and year
      // ends.
      calendar.add(5, 1);
      this.extractYear = calendar.get(1);
      this.extractMonth = calendar.get(2);
      this.extractDay = calendar.get(5);
      this.extractDateEdit.setText(formatDate(this.extractYear, this.extractMonth + 1, this.extractDay, "-"));
      String rateText;
      // Any non-empty intent list supplies the rate from its first entry's url;
      // CallDepositActivity needs at least two entries.
      if(this.rateList != null && this.rateList.size() > 0) {
         rateText = ((LinkBean)this.rateList.get(0)).getUrl();
         this.aprEdit.setText(rateText);
      } else {
         SharedPreferences prefs = this.ratePrefs;
         // Keeps the first six characters of the stored rate (the default 0.3850 is unchanged), so
         // a stored value needs at least six characters.
         rateText = prefs.getString("huoq200", "0.3850").subSequence(0, 6).toString();
         CommonUtil.setViewText(this, Integer.valueOf(R.id.apr), StringUtils2.padTwoDecimals(rateText));
      }

      // The cursor moves to the end of the new rate only when the field has focus.
      if(this.aprEdit.isFocused()) {
         this.aprEdit.setSelection(this.aprEdit.getText().toString().length());
      }

      CommonUtil.setViewText(this, Integer.valueOf(R.id.money), "0");
      if(this.moneyEdit.isFocused()) {
         // Index 1 is the end of the one-character amount 0 written just above.
         this.moneyEdit.setSelection(1);
      }

      CommonUtil.setViewText(this, Integer.valueOf(R.id.moneySum), "0.00");
      // The refresh runs every time, so the shown total always matches the reset fields.
      this.refreshSum();
      ((TextView)this.findViewById(R.id.moneySum)).setTextSize(2, 23.0F);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.bsb_current_deposit_layout);
      // getExtras is used without a null check, so the screen must be launched with extras; a
      // missing "lilv" entry leaves rateList null, and the rate then comes from preferences.
      this.rateList = (ArrayList)this.getIntent().getExtras().getSerializable("lilv");
      this.activity = this;
      MobileBankApplication.getInstance().activities.add(this.activity);
      this.titleLayout = (LinearLayout)this.findViewById(R.id.content_title_layout);
      this.titleBar = new TitleBarView(this.activity);
      this.titleLayout.addView(this.titleBar.createView());
      this.titleBar.setTitle("活期储蓄");
      this.titleBar.setLeftBack("");
      this.titleBar.setRightButton(R.drawable.title_btn, "重置");
      this.titleBar.setLeftClickListener(this.backClickListener);
      this.titleBar.setRightClickListener(new DepositRefreshClickListener(this));
      this.bottomLayout = (LinearLayout)this.findViewById(R.id.content_bottom_layout);
      this.bottomBar = new BottomBarView2(this.activity);
      this.bottomLayout.addView(this.bottomBar.createView());
      this.storeDateEdit = (EditText)this.findViewById(R.id.storeDate);
      this.storeDateLayout = (LinearLayout)this.findViewById(R.id.storeDatelayout);
      this.storeDateLabel = (TextView)this.findViewById(R.id.storeDatelabel);
      this.extractDateEdit = (EditText)this.findViewById(R.id.extractDate);
      this.extractDateLayout = (LinearLayout)this.findViewById(R.id.extractDatelayout);
      this.extractDateLabel = (TextView)this.findViewById(R.id.extractDatelabel);
      this.aprEdit = (EditText)this.findViewById(R.id.apr);
      this.aprEdit.setTextSize(24.0F);
      // Preferences are opened before the fallback below reads the stored rate.
      this.ratePrefs = this.activity.getSharedPreferences("RateOfUpdate", 0);
      this.moneyEdit = (EditText)this.findViewById(R.id.money);
      this.moneyEdit.setTextSize(24.0F);
      String rateText;
      if(this.rateList != null && this.rateList.size() > 0) {
         rateText = ((LinkBean)this.rateList.get(0)).getUrl();
         this.aprEdit.setText(rateText);
      } else {
         rateText = this.ratePrefs.getString("huoq200", "0.3850").subSequence(0, 6).toString();
         this.aprEdit.setText(StringUtils2.padTwoDecimals(rateText));
      }

      this.moneyEdit.setText("0");
      // Puts the cursor after the initial 0.
      EditText money = this.moneyEdit;
      int length = this.moneyEdit.getText().toString().length();
      money.setSelection(length);
      // One listener instance serves each whole date row, so a tap on the field, its row or its
      // label is handled the same way.
      DepositDatePickerClickListener storeDateClickListener = new DepositDatePickerClickListener(this);
      this.storeDateEdit.setOnClickListener(storeDateClickListener);
      this.storeDateLayout.setOnClickListener(storeDateClickListener);
      this.storeDateLabel.setOnClickListener(storeDateClickListener);
      WithdrawDatePickerClickListener extractDateClickListener = new WithdrawDatePickerClickListener(this);
      this.extractDateEdit.setOnClickListener(extractDateClickListener);
      this.extractDateLayout.setOnClickListener(extractDateClickListener);
      this.extractDateLabel.setOnClickListener(extractDateClickListener);
      // Today's date must be recorded before resetToToday, which reads the today fields.
      Calendar calendar = Calendar.getInstance();
      int year = calendar.get(1);
      this.storeYear = year;
      int month = calendar.get(2);
      this.storeMonth = month;
      int day = calendar.get(5);
      this.storeDay = day;
      this.todayYear = this.storeYear;
      this.todayMonth = this.storeMonth;
      this.todayDay = this.storeDay;
      // Focus listeners and watchers are attached before resetToToday, so its setText calls
      // already fire the watchers.
      this.storeDateEdit.addTextChangedListener(new MoneySumResetWatcher(this));
      this.aprEdit.setOnFocusChangeListener(new DepositDateFocusLockListener(this));
      this.moneyEdit.setOnFocusChangeListener(new WithdrawDateFocusLockListener(this));
      this.extractDateEdit.setOnFocusChangeListener(new RateFieldFocusLockListener(this));
      this.extractDateEdit.addTextChangedListener(new DepositAmountChangeWatcher(this));
      this.aprEdit.addTextChangedListener(new DepositSumWatcher(this));
      this.moneyEdit.addTextChangedListener(new DepositAmountWatcher(this));
      this.resetToToday();
   }
}
