/*
 * Opens the year-month selection dialog: builds a PeriodPicker bounded by min and max, stores it
 * and the dialog builder on the shared system client, and wires OK to DatePickerOkClickListener.
 * That listener later reads the picker's selection from host.keyboardHelper; Cancel only closes
 * the dialog.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.app.AlertDialog;

import org.json.JSONObject;

import cn.com.brinevik.mbank.keypad.PeriodPicker;

    /**
     * 年月选择对话框
     */
 final class ShowDatePickerTask2 implements Runnable 
    {
 		private final String minDate;
 		private final String maxDate;
 		private final String currentDate;

 		private final JSONObject json;
 		final SysClientJsImpl host;
 		
        ShowDatePickerTask2(SysClientJsImpl sysClientJsImpl, String min, String max, String current, JSONObject jsonObject) 
        {
        	this.host = sysClientJsImpl;
        	
            this.minDate = min;
            this.maxDate = max;
            this.currentDate = current;
            this.json = jsonObject;
        }

        @Override
        public final void run()
        {
            // Replacing host.keyboardHelper here means an OK press reads the picker created most
            // recently.
            host.keyboardHelper = new PeriodPicker(host.context, minDate, maxDate, currentDate);
            
            host.dialogBuilder = new AlertDialog.Builder(host.context);
            host.dialogBuilder.setTitle("年月选择");
            host.dialogBuilder.setView(host.keyboardHelper.createView());
            
            host.dialogBuilder.setPositiveButton("确定", new DatePickerOkClickListener(this, json));
            host.dialogBuilder.setNegativeButton("取消", null);
            host.keyboardHelper.refreshMonths(currentDate);
            host.dialogBuilder.show();
        }
    }
