/*
 * Receives the picker's own live Calendar after each accepted date change, not a copy.
 */
package cn.com.brinevik.mbank.widget;

import java.util.Calendar;

//日期选择监听接口
public interface OnDateChangedListener { 
    void onDateChanged(Calendar calendar);
}
