/*
 * Computes principal plus simple interest for a deposit between a store date and an extract date
 * at an annual rate, and shows the total with two decimals and thousands separators. The rate
 * comes from the LinkBean list in the launching intent, or else from the "RateOfUpdate"
 * preferences. onCreate finds the views, records today's date and attaches the picker, focus and
 * text listeners. It ends with resetToToday, whose writes fire the watchers already attached.
 * refreshSum recomputes the total through calculateTotal and depositDays and sets shouldUpdateSum,
 * which resetToToday reads.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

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

public class CallDepositActivity extends YTActivity {
   private LinearLayout titleLayout;
   private TitleBarView titleBar;
   private LinearLayout minDaysLayoutUnused;
   private BottomBarView2 bottomBarUnused;
   private LinearLayout storeDateLayout;
   private TextView storeDateLabel;
   private LinearLayout extractDateLayout;
   private TextView extractDateLabel;
   /**
    * Today's date, captured once in onCreate; resetToToday restores the dates from these fields,
    * not from the clock.
    */
   private int todayYear;
   private int todayMonth;
   private int todayDay;
   /**
    * Store date with Calendar's 0-based month; showStoreDate adds 1 for display.
    */
   int storeYear;
   int storeMonth;
   int storeDay;
   int extractYear;
   int extractMonth;
   int extractDay;
   TextView sevenDayView;
   EditText extractDateEdit;
   TextView oneDayView;
   EditText storeDateEdit;
   EditText moneyEdit;
   EditText aprEdit;
   SharedPreferences ratePrefs;
   ArrayList rateList;
   int unusedIndex;
   String className4 = this.getClass().getName();
   /**
    * Terms shorter than this many days earn no interest; with 1, only a zero-day or reversed
    * period gives the bare principal.
    */
   int minDaysForInterest = 1;
   /**
    * Amount at or above which resetToToday refreshes the total; below it the shown total is forced
    * to 0.00.
    */
   float largeAmountThreshold = 50000.0F;
   boolean shouldUpdateSum = true;
   int counter = 0;
   String pendingText = "";
   /**
    * Makes the next refreshSum keep shouldUpdateSum set; refreshSum clears it every time.
    */
   boolean sumPending = false;
   DatePickerDialog.OnDateSetListener storeDateListener = new StartDateSetListener(this);
   DatePickerDialog.OnDateSetListener extractDateListener = new EndDateSetListener(this);
   /**
    * True only while resetToToday runs, so any refreshSum reached during it keeps shouldUpdateSum
    * set.
    */
   boolean initializing = false;

   // Shows the store date as yyyy-MM-dd
   static void showStoreDate(CallDepositActivity depositActivity) {
      String month = String.valueOf(depositActivity.storeMonth + 1);
      String paddedMonth = month.length() < 2 ? "0" + month : month;
      String day = String.valueOf(depositActivity.storeDay);
      String paddedDay = day.length() < 2 ? "0" + day : day;
      // The trailing space does not stop the yyyy-MM-dd parse in depositDays, which reads
      // only the leading date.
      depositActivity.storeDateEdit.setText(new StringBuilder().append(depositActivity.storeYear).append("-").append(paddedMonth).append("-").append(paddedDay).append(" "));
   }

   static void setTextById(CallDepositActivity depositActivity, Integer viewId, String text) {
      CommonUtil.setViewText(depositActivity, viewId, text);
   }

   /**
    * Takes a 1-based month; values below 10 get a leading zero through int-plus-string
    * concatenation, e.g. formatDate(y, 3, 5, "-") returns y-03-05. No trailing space is added
    * here, unlike showStoreDate.
    */
   static String formatDate(int year, int month, int day, String separator) {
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

   // Shows the extract date as yyyy-MM-dd
   static void showExtractDate(CallDepositActivity depositActivity) {
      String month = String.valueOf(depositActivity.extractMonth + 1);
      String paddedMonth = month.length() < 2 ? "0" + month : month;
      String day = String.valueOf(depositActivity.extractDay);
      String paddedDay = day.length() < 2 ? "0" + day : day;
      depositActivity.extractDateEdit.setText(new StringBuilder().append(depositActivity.extractYear).append("-").append(paddedMonth).append("-").append(paddedDay).append(" "));
   }

   /**
    * Shows the total, e.g. 10001.71 with separators from CommonUtil.addCommas. shouldUpdateSum
    * stays set if the term reaches minDaysForInterest or if sumPending or initializing is true;
    * otherwise it is cleared.
    */
   final void refreshSum() {
      double total = this.calculateTotal();
      DecimalFormat format = new DecimalFormat("0.00");
      String totalText = CommonUtil.addCommas(format.format(total));
      CommonUtil.setViewText(this, Integer.valueOf(R.id.call_moneySum), totalText);
      if(this.depositDays() >= (long)this.minDaysForInterest) {
         this.shouldUpdateSum = true;
      } else if(this.sumPending) {
         this.shouldUpdateSum = true;
      } else if(this.initializing) {
         this.shouldUpdateSum = true;
      } else {
         this.shouldUpdateSum = false;
      }

      this.sumPending = false;
   }

   // Principal plus simple interest on a 360-day year; below the minimum term only the principal
   private double calculateTotal() {
      double total = 0.0D;
      String money = CommonUtil.getTextValue(this.moneyEdit);
      String apr = this.aprEdit.getText().toString();
      long days = this.depositDays();
      boolean blank = StringUtils.isBlank(money);

      // A NumberFormatException from either field reaches the empty catch before total is
      // assigned, so an unparseable amount or rate yields 0.0.
      try {
         // A blank amount counts as 0, so an empty field shows 0.00.
         if(blank) {
            money = "0";
         }

         if(days < (long)this.minDaysForInterest) {
            total = Double.parseDouble(money);
         } else {
            double principal = Double.parseDouble(money);
            double rate = Double.parseDouble(apr) / 100.0D;
            // Example: 10000 at 0.88 for 7 days gives 7 × 10000 × 0.0088 / 360 ≈ 1.71 interest,
            // for a total of 10001.71.
            double interest = (double)days * (principal * rate) / 360.0D;
            total = Double.parseDouble(money) + interest;
         }
      } catch (NumberFormatException e) {
      }

      return total;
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
         // after is strict, so equal dates fall through and give 0 days.
         if(storeDate.after(extractDate)) {
            return 0L;
         } else {
            // The millisecond gap is divided by one day's 86,400,000 ms and rounded, so a 23- or
            // 25-hour gap across a daylight-saving change still counts as one day.
            days = Math.round((extractDate.getTime() - storeDate.getTime()) / 86400000.0D);
            return days;
         }
      } catch (ParseException e) {
         return 0L;
      }
   }

   /**
    * Sets the store date to today and the extract date to the next day, and resets the rate, the
    * amount 0 and the total 0.00.
    */
   public final void resetToToday() {
      this.initializing = true;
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
      String text;
      // The intent list is used only when it has at least two entries; its first entry's url holds
      // the rate text, which is where updateRates stores the rate.
      if(this.rateList != null && this.rateList.size() >= 2) {
         text = ((LinkBean)this.rateList.get(0)).getUrl();
         this.aprEdit.setText(text);
      } else {
         SharedPreferences prefs = this.ratePrefs;
         // Keeps the first six characters of the stored rate (the default 0.8800 is unchanged), so
         // a stored value needs at least six characters; padTwoDecimals formats it for display.
         text = prefs.getString("tongz201", "0.8800").subSequence(0, 6).toString();
         CommonUtil.setViewText(this, Integer.valueOf(R.id.call_apr), StringUtils2.padTwoDecimals(text));
      }

      CommonUtil.setViewText(this, Integer.valueOf(R.id.call_money), "0");
      CommonUtil.setViewText(this, Integer.valueOf(R.id.call_moneySum), "0.00");
      // The amount is read back with commas stripped and a blank counted as 0. The total is
      // refreshed here only when shouldUpdateSum is set and the amount is at least
      // largeAmountThreshold.
      text = this.moneyEdit.getText().toString().replaceAll(",", "");
      String amount = StringUtils.isBlank(text)?"0":text;
      if(this.shouldUpdateSum && Float.valueOf(amount).floatValue() >= this.largeAmountThreshold) {
         this.refreshSum();
      }

      // Parses the same text again, this time without the blank check, and zeroes the shown total
      // for amounts below the threshold.
      double money = (double)Float.valueOf(this.moneyEdit.getText().toString().replaceAll(",", "")).floatValue();
      double threshold = (double)this.largeAmountThreshold;
      if(money < threshold) {
         CommonUtil.setViewText(this, Integer.valueOf(R.id.call_moneySum), "0.00");
      }

      // Runs oneDayView's listener while initializing is still true, so a refreshSum reached
      // through it keeps shouldUpdateSum set.
      this.oneDayView.performClick();
      this.initializing = false;
      ((TextView)this.findViewById(R.id.call_moneySum)).setTextSize(2, 23.0F);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.bsb_call_deposit_layout);
      // getExtras is used without a null check, so the screen must be launched with extras; a
      // missing "lilv" entry only leaves rateList null, and the rate then comes from preferences.
      this.rateList = (ArrayList)this.getIntent().getExtras().getSerializable("lilv");
      this.context = this;
      this.activity = this;
      MobileBankApplication.getInstance().activities.add(this.activity);
      this.titleLayout = (LinearLayout)this.findViewById(R.id.content_title_layout);
      this.titleBar = new TitleBarView(this.activity);
      this.titleLayout.addView(this.titleBar.createView());
      this.titleBar.setTitle("通知存款");
      this.titleBar.setLeftBack("");
      this.titleBar.setRightButton(R.drawable.title_btn, "重置");
      this.titleBar.setLeftClickListener(new CloseClickListener(this));
      this.titleBar.setRightClickListener(new ConfirmClickListener(this));
      this.minDaysLayoutUnused = (LinearLayout)this.findViewById(R.id.content_bottom_layout);
      this.bottomBarUnused = new BottomBarView2(this.activity);
      this.minDaysLayoutUnused.addView(this.bottomBarUnused.createView());
      this.storeDateEdit = (EditText)this.findViewById(R.id.call_storeDate);
      this.storeDateLayout = (LinearLayout)this.findViewById(R.id.call_storeDatelayout);
      this.storeDateLabel = (TextView)this.findViewById(R.id.call_storeDatelabel);
      this.extractDateEdit = (EditText)this.findViewById(R.id.call_extractDate);
      this.extractDateLayout = (LinearLayout)this.findViewById(R.id.call_extractDatelayout);
      this.extractDateLabel = (TextView)this.findViewById(R.id.call_extractDatelabel);
      this.aprEdit = (EditText)this.findViewById(R.id.call_apr);
      this.aprEdit.setTextSize(24.0F);
      this.moneyEdit = (EditText)this.findViewById(R.id.call_money);
      this.moneyEdit.setTextSize(24.0F);
      this.oneDayView = (TextView)this.findViewById(R.id.one_day);
      this.sevenDayView = (TextView)this.findViewById(R.id.seven_day);
      this.moneyEdit.setText("0");
      this.ratePrefs = this.activity.getSharedPreferences("RateOfUpdate", 0);
      String rateText;
      // Same rate choice as in resetToToday, made here before any listener is attached.
      if(this.rateList != null && this.rateList.size() >= 2) {
         rateText = ((LinkBean)this.rateList.get(0)).getUrl();
         this.aprEdit.setText(rateText);
      } else {
         SharedPreferences prefs = this.ratePrefs;
         rateText = prefs.getString("tongz201", "0.8800").subSequence(0, 6).toString();
         this.aprEdit.setText(StringUtils2.padTwoDecimals(rateText));
      }

      // One listener instance serves each whole row, so a tap on the field, its row or its label
      // is handled the same way.
      StartDatePickerClickListener storeDateClickListener = new StartDatePickerClickListener(this);
      this.storeDateEdit.setOnClickListener(storeDateClickListener);
      this.storeDateLayout.setOnClickListener(storeDateClickListener);
      this.storeDateLabel.setOnClickListener(storeDateClickListener);
      EndDatePickerClickListener extractDateClickListener = new EndDatePickerClickListener(this);
      this.extractDateEdit.setOnClickListener(extractDateClickListener);
      this.extractDateLayout.setOnClickListener(extractDateClickListener);
      this.extractDateLabel.setOnClickListener(extractDateClickListener);
      this.oneDayView.setOnClickListener(new ResetClickListener(this));
      this.sevenDayView.setOnClickListener(new CallDepositDefaultsListener(this));
      this.oneDayView.setBackgroundColor(CommonUtil.parseColor("004a7d"));
      this.sevenDayView.setBackgroundColor(CommonUtil.parseColor("d8d8d8"));
      // Today's date must be recorded before resetToToday, which reads todayYear, todayMonth and
      // todayDay.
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
      // The watchers are attached before resetToToday, so its setText calls on the date, rate and
      // amount fields already fire them.
      this.storeDateEdit.addTextChangedListener(new DepositAmountTextWatcher(this));
      this.extractDateEdit.addTextChangedListener(new DepositDateAlertWatcher(this));
      this.aprEdit.setOnFocusChangeListener(new DateFocusListener(this));
      this.aprEdit.addTextChangedListener(new DateTextWatcher(this));
      this.moneyEdit.setOnFocusChangeListener(new AmountFocusListener(this));
      this.moneyEdit.addTextChangedListener(new AmountTextWatcher(this));
      this.resetToToday();
   }
}
