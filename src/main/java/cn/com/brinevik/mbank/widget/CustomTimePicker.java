/*
 * Provides an hour-only picker: an inflated layout with an hour field and plus/minus buttons whose
 * listeners step the shared calendar's HOUR_OF_DAY within minHour..maxHour and rewrite the text.
 * setHour and setCalendar change the calendar from outside and refresh the field, whose text is
 * the hour followed by 时.
 */
package cn.com.brinevik.mbank.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.R;

import java.util.Calendar;

//自定义时间控件
public class CustomTimePicker extends LinearLayout {
    private View rootView;
    private EditText hourDisplay; // 小时
    private Button hourPlusButton, hourMinusButton;
    Calendar calendar;
    /**
     * The default step range is 9 through 16 inclusive. The buttons stop at these bounds,
     * resetMaxHour restores 16, and minHour has its own setter.
     */
    int maxHour = 16, minHour = 9;
    /**
     * Held at 24, so the HOUR_OF_DAY branches are the ones that run.
     */
    int hourFormat = 24;
    View.OnClickListener hourPlusListener = new HourPlusListener(this);
    View.OnClickListener hourMinusListener = new HourMinusListener(this);
    PickerMarker timeChangedListener = null;
    TextWatcher hourWatcher = new HourWatcher(this);
    TextWatcher displayWatcher = new MinuteWatcher(this); 
    
    public CustomTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.customtimepicker_layout, null);
        addView(rootView);

        hourPlusButton = (Button) rootView.findViewById(R.id.hour_plus);
        hourPlusButton.setOnClickListener(hourPlusListener);
        hourDisplay = (EditText) rootView.findViewById(R.id.hour_display);
        hourDisplay.addTextChangedListener(hourWatcher);
        hourMinusButton = (Button) rootView.findViewById(R.id.hour_minus);
        hourMinusButton.setOnClickListener(hourMinusListener);
        calendar = Calendar.getInstance();
        // hourFormat is 24 from its initializer, so this constructor takes the else branch.
        if (hourFormat == 12) {
            hourDisplay.setText(String.valueOf(calendar
                    .get(Calendar.HOUR))+"时");
            refresh();
        } else {
            hourDisplay.setText(String.valueOf(calendar
                    .get(Calendar.HOUR_OF_DAY))+"时");

        }
    }

    final synchronized void updateTime() {
        // 只读取当前时间字段，不回调监听器
        if (timeChangedListener != null) {
            if (hourFormat == 12) {
                PickerMarker listener = timeChangedListener;
                calendar.get(Calendar.HOUR);
                calendar.get(Calendar.MINUTE);
                calendar.get(Calendar.AM_PM);
            } else {
                PickerMarker listener = timeChangedListener;
                calendar.get(Calendar.HOUR_OF_DAY);
                calendar.get(Calendar.MINUTE);
            }
        }
    }

    /**
     * Only writes the text; callers keep the calendar in step themselves.
     */
    final void setHourText(int hour) {

        hourDisplay.setText(String.valueOf(hour)+"时");

    }

    public final void refresh() {
        hourDisplay.setText(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY))+"时");
    }

    public final void resetMaxHour() {
        this.maxHour = 16;
    }

    /**
     * Sets both calendar and text without checking minHour or maxHour, so a later button press
     * starts from whatever hour was set here.
     */
    public final void setHour(int hour) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);

        setHourText(hour);
    }

    /**
     * The calendar must be non-null, because refresh reads its hour immediately.
     */
    public final void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        this.refresh();
    }

    public final int getHour() {
        return (calendar == null) ? null : calendar.get(Calendar.HOUR_OF_DAY);

    }
   
    public final void setMinHour(int minHour){
        this.minHour = minHour;
    }
   
}
