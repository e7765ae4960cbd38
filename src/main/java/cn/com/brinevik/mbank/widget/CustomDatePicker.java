/*
 * Builds a date picker from an inflated layout with editable year, month and day fields, each with
 * plus and minus buttons. Each button and text listener is a separate object that holds a
 * back-reference to this view and works directly on its package-visible calendar, display fields,
 * bounds and listener. A listener steps or parses the date, rejects steps that leave the
 * minDate–maxDate range, rewrites the displays, reinstalls a DayInputFilter sized to the month,
 * and passes the live calendar to dateChangedListener. Call both setMinDate and setMaxDate before
 * any step button is used, because every step compares the date against both bounds.
 */
package cn.com.brinevik.mbank.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.R;

import java.util.Calendar;
import java.util.Date;

//自定义日期选择控件
public class CustomDatePicker extends LinearLayout {
    /**
     * Day text ends in 日, which DayInputFilter and DayTextWatcher strip before parsing; year text
     * is bare digits, and month text is only written, never parsed.
     */
    EditText yearDisplay, monthDisplay, dateDisplay;
    private View rootView;
    private Button yearPlusButton, yearMinusButton, monthPlusButton, monthMinusButton, datePlusButton, dateMinusButton;
    
    /**
     * There is one shared calendar. Every listener mutates it in place, and the same object is
     * handed to dateChangedListener, so a receiver that changes it changes the picker's date.
     */
    Calendar calendar;//日历
    /**
     * The year buttons use this range and wrap from one end to the other. YearTextWatcher clamps
     * typed four-digit years into it.
     */
    int minYear = 1900, maxYear = 2100;//可选择的最小年份和最大年份
    /**
     * Indexed by Calendar.MONTH, which counts from 0, so January reads index 0 and shows 1月.
     */
    String[] monthNames = { "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月","10月", "11月", "12月" };//可选择月份
    //日期选择监听实体
    OnDateChangedListener dateChangedListener = null;
    
    /**
     * Field initializers run before either constructor body, so these listener objects already
     * exist when the constructor registers them below.
     */
    View.OnClickListener monthPlusListener = new MonthPlusListener(this); 
    View.OnClickListener monthMinusListener = new MonthMinusListener(this);
    View.OnClickListener datePlusListener = new DatePlusListener(this);
    View.OnClickListener dateMinusListener = new DateMinusListener(this);
    View.OnClickListener yearPlusListener = new YearPlusListener(this);
    View.OnClickListener yearMinusListener = new YearMinusListener(this);
    View.OnFocusChangeListener yearFocusListener = new YearFocusListener(this);
    TextWatcher dateWatcher = new DayTextWatcher(this);
    TextWatcher yearWatcher = new YearTextWatcher(this);
    /**
     * Bounds are compared with Date.after and Date.before, so a date equal to a bound is accepted.
     * The comparison includes the time of day the calendar carries.
     */
    Date maxDate;//可选择最大时间
    Date minDate;//可选择最小时间
    
    public CustomDatePicker(Context context, AttributeSet attrs) {//初始化控件
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) 
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.customdatepicker_layout, null);
        addView(rootView);
        
        //几个按钮注册事件
        monthPlusButton = (Button)rootView.findViewById(R.id.month_plus);
        monthPlusButton.setOnClickListener(monthPlusListener);
        monthDisplay = (EditText)rootView.findViewById(R.id.month_display);
    
        monthMinusButton = (Button)rootView.findViewById(R.id.month_minus);
        monthMinusButton.setOnClickListener(monthMinusListener);
    
        datePlusButton = (Button)rootView.findViewById(R.id.date_plus);
        datePlusButton.setOnClickListener(datePlusListener);
        dateDisplay = (EditText)rootView.findViewById(R.id.date_display);
        // The watcher is registered before the initial setText below, so that text runs through
        // it; dateChangedListener is still null then, so no callback fires.
        dateDisplay.addTextChangedListener(dateWatcher);
        dateMinusButton = (Button)rootView.findViewById(R.id.date_minus);
        dateMinusButton.setOnClickListener(dateMinusListener);
    
        yearPlusButton = (Button)rootView.findViewById(R.id.year_plus);
        yearPlusButton.setOnClickListener(yearPlusListener);
        yearDisplay = (EditText)rootView.findViewById(R.id.year_display);
        yearDisplay.setOnFocusChangeListener(yearFocusListener);
        yearDisplay.addTextChangedListener(yearWatcher);
        yearMinusButton = (Button)rootView.findViewById(R.id.year_minus);
        yearMinusButton.setOnClickListener(yearMinusListener);
        
        // The calendar must exist before the setText calls below, because the watchers they
        // trigger read and write it.
        calendar = Calendar.getInstance();//日历对象
        monthDisplay.setText(monthNames[(calendar.get(Calendar.MONTH))]);//显示可选的月份
        dateDisplay.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) + "日");//显示可选的天数
        // This setText runs YearTextWatcher, whose four-digit branch clamps the year into
        // minYear–maxYear and writes it back into the calendar.
        yearDisplay.setText(String.valueOf(calendar.get(Calendar.YEAR)));//显示可选的年份
        // 天数可编辑框的输入限制，与月、年步进后安装的相同
        dateDisplay.setFilters(new InputFilter[] { new DayInputFilter(this, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) });
    }

    public CustomDatePicker(Context context, AttributeSet attrs,Calendar calendar) {
        super(context, attrs);
        // The argument may be null at this point. It is replaced below before any
        // watcher-triggering setText reads it.
        this.calendar = calendar;
        LayoutInflater inflater = (LayoutInflater) 
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.customdatepicker_layout, null);
        addView(rootView);
        
        
        
        monthPlusButton = (Button)rootView.findViewById(R.id.month_plus);
        monthPlusButton.setOnClickListener(monthPlusListener);
        monthDisplay = (EditText)rootView.findViewById(R.id.month_display);
        
        monthMinusButton = (Button)rootView.findViewById(R.id.month_minus);
        monthMinusButton.setOnClickListener(monthMinusListener);
        
        datePlusButton = (Button)rootView.findViewById(R.id.date_plus);
        datePlusButton.setOnClickListener(datePlusListener);
        dateDisplay = (EditText)rootView.findViewById(R.id.date_display);
            dateDisplay.addTextChangedListener(dateWatcher);
        dateMinusButton = (Button)rootView.findViewById(R.id.date_minus);
        dateMinusButton.setOnClickListener(dateMinusListener);
        
        yearPlusButton = (Button)rootView.findViewById(R.id.year_plus);
        yearPlusButton.setOnClickListener(yearPlusListener);
        yearDisplay = (EditText)rootView.findViewById(R.id.year_display);
        yearDisplay.setOnFocusChangeListener(yearFocusListener);
        yearDisplay.addTextChangedListener(yearWatcher);
        yearMinusButton = (Button)rootView.findViewById(R.id.year_minus);
        yearMinusButton.setOnClickListener(yearMinusListener);
        
        //传入的日历为空时使用当前时间
        this.calendar = calendar != null ? calendar : Calendar.getInstance();
        monthDisplay.setText(monthNames[(this.calendar.get(Calendar.MONTH))]);
        dateDisplay.setText(String.valueOf(this.calendar.get(Calendar.DAY_OF_MONTH)) +"日");
        yearDisplay.setText(String.valueOf(this.calendar.get(Calendar.YEAR)));
        // The filter is installed after the day text is set, so the initial text is not checked
        // against it.
        dateDisplay.setFilters(new InputFilter[] { new DayInputFilter(this, this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) });
    }

    /**方法**/
    public final Calendar getCalendar() {//获取日历对象
        // Returns the live calendar, not a copy, so changes to it show up only after the next
        // display rewrite.
        return calendar;
    }
    public final void setOnDateChangedListener(OnDateChangedListener listener){//设置日期监听实体对象，完成日期选择后调用
        dateChangedListener = listener;
    }
    /**
     * The calendar must be non-null. The setText calls run the day and year watchers, which write
     * the same values back and notify any listener. Unlike the step buttons, this does not check
     * minDate or maxDate.
     */
    public final void setCalendar(Calendar calendar) {//设置日历对象并填充界面可选时间
        this.calendar = calendar;
        monthDisplay.setText(monthNames[(this.calendar.get(Calendar.MONTH))]);
        dateDisplay.setText(String.valueOf(this.calendar.get(Calendar.DAY_OF_MONTH))+"日");
        yearDisplay.setText(String.valueOf(this.calendar.get(Calendar.YEAR)));
    }
    public final void setMaxDate(Date date){//最大时间
        maxDate = date;
    }
    public final void setMinDate(Date date){//最小时间
        minDate = date;
    }
}
