/*
 * Builds an amount-entry keypad whose text is kept in a comma-grouped string, value, that the
 * listeners in this package read and rewrite. inflate3 must run first: it inflates the layout,
 * looks up the buttons and the input field, and attaches one shared DigitClickListener plus an
 * OkClickListener. Digits are added with appendDigit and removed with deleteDigit, both
 * reformatting through a grouping DecimalFormat that keeps up to two decimals. setInitialValue
 * loads a starting amount into both the field and value.
 */
package cn.com.brinevik.mbank.keypad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.activity.account.SysClientJsImpl;
import cn.com.brinevik.mbank.location.CommonUtil;

import java.text.DecimalFormat;
import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

public final class DigitKeyPad extends View {

	private Context context = null;

	private View keypadView;
	private Button digitButton1;
	private Button digitButton2;
	private Button digitButton3;
	private Button digitButton4;
	private Button digitButton5;
	private Button digitButton6;
	private Button digitButton7;
	private Button digitButton8;
	private Button digitButton9;
	private Button digitButton0;
	private Button clearButton;
	private Button dotButton;
	private Button okButton;
	
	/**
	 * Null until inflate3 runs, so setInitialValue and the click listeners need inflate3 to be
	 * called first.
	 */
	EditText inputField;

	private View self;

	/**
	 * Current amount as displayed, possibly with grouping commas; starts at zero.
	 */
	String value = "0";

	String tag = "DigitKeyPad";
	
	/**
	 * Groups the integer part in threes and keeps at most two decimals, dropping trailing zeros:
	 * 1234567.5 formats as 1,234,567.5.
	 */
	DecimalFormat formatter = new DecimalFormat("#,###,###,###.##");
	SysClientJsImpl clientJs;

	public DigitKeyPad(Context context,SysClientJsImpl clientJs) {
		super(context);
		this.context = context;
		self = this;
		this.clientJs=clientJs;
	}

	/**
	 * 键盘布局
	 * 
	 * @return
	 */

	public View inflate3() {

		keypadView = LayoutInflater.from(context).inflate(
				R.layout.control_digitkeypad, null);

		digitButton1 = (Button) keypadView.findViewById(R.id.digitkeypad_1);
		digitButton2 = (Button) keypadView.findViewById(R.id.digitkeypad_2);
		digitButton3 = (Button) keypadView.findViewById(R.id.digitkeypad_3);
		digitButton4 = (Button) keypadView.findViewById(R.id.digitkeypad_4);
		digitButton5 = (Button) keypadView.findViewById(R.id.digitkeypad_5);
		digitButton6 = (Button) keypadView.findViewById(R.id.digitkeypad_6);
		digitButton7 = (Button) keypadView.findViewById(R.id.digitkeypad_7);
		digitButton8 = (Button) keypadView.findViewById(R.id.digitkeypad_8);
		digitButton9 = (Button) keypadView.findViewById(R.id.digitkeypad_9);
		digitButton0 = (Button) keypadView.findViewById(R.id.digitkeypad_0);
		clearButton = (Button) keypadView.findViewById(R.id.digitkeypad_c);
		dotButton = (Button) keypadView.findViewById(R.id.digitkeypad_d);
		okButton = (Button) keypadView.findViewById(R.id.digitkeypad_ok);
		inputField = (EditText)keypadView.findViewById(R.id.digitpadedittext);
		DigitClickListener l = new DigitClickListener(this, (byte) 0);
		digitButton1.setOnClickListener(l);
		digitButton2.setOnClickListener(l);
		digitButton3.setOnClickListener(l);
		digitButton4.setOnClickListener(l);
		digitButton5.setOnClickListener(l);
		digitButton6.setOnClickListener(l);
		digitButton7.setOnClickListener(l);
		digitButton8.setOnClickListener(l);
		digitButton9.setOnClickListener(l);
		digitButton0.setOnClickListener(l);
		clearButton.setOnClickListener(l);
		dotButton.setOnClickListener(l);
		okButton.setOnClickListener(new OkClickListener(this, (byte) 0));

		return keypadView;
	}

	public String appendDigit(int i) {
		String oriNum = value.replace(",", "");
	
		// Formatting as a number would drop a trailing dot or ".0", so the digit is appended to
		// the text directly: "12." plus 5 gives "12.5".
		if (oriNum.endsWith(".")||oriNum.endsWith(".0")) {
			value+=i;
			return value;
		}
		// Two decimals are already present, so the tap leaves value unchanged.
		if (oriNum.endsWith(".00")) {
			return value;
		}
		// The slice from the dot holds the dot and its decimals, so a length above 2 means two
		// decimals already exist.
		if (oriNum.contains(".")) {
			String sub = oriNum.substring(oriNum.indexOf("."));
			if (sub.length() > 2) {
				return value;
			}
		}
		// Otherwise the digit joins the comma-free number and is regrouped: "1,234" plus 5 becomes
		// 12345 and formats as "12,345".
		oriNum += i;
		value = formatter.format(Double.parseDouble(oriNum));
		return value;
	}
	
	/** 
	 * 初始化显示内容
	 * @param str
	 */
	public void setInitialValue(String str) {
		// Blank or null input resets both value and the field to zero.
		if(StringUtils.isBlank(str)){
			value="0";
			inputField.setText("0");
		}else{
			str = str.trim();
			value=str;
			inputField.setText(str);
			// A parseable amount is shown reformatted; if parsing fails the trimmed text stays as
			// set.
			try {
				Double amount = formatter.parse(str).doubleValue();
				inputField.setText(formatter.format(amount));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			inputField.setSelection(inputField.getText().length());
			// value is read back from the field so it matches exactly what is shown.
			value=inputField.getText().toString();
		}
	}
	
	public String deleteDigit(){

		String oriNum = value.replace(",", "");
		// One character or fewer resets to zero, so deleting never leaves an empty value.
		if (CommonUtil.isEmpty(oriNum) || oriNum.length() <= 1) {
			value="0";
		}else {
			value=oriNum.substring(0,oriNum.length()-1);
		}
		
		// A lone dot cannot be parsed as a double, so it maps to zero; anything else is reparsed
		// and regrouped, which also drops a trailing dot: "12.5" loses the 5, leaving "12.", which
		// formats as "12".
		if(value.equals(".")){
			value="0";
		}else{
			value=formatter.format(Double.parseDouble(value));
		}
		return value;
	}
	

	/**
	 * Left empty; the keypad content is the view returned by inflate3, not this one.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	}

}
