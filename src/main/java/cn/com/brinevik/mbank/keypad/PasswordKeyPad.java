/*
 * Builds a digit keypad whose text is handed to the shared client when it is confirmed. inflate4
 * must be called before the other methods: it inflates the layout, finds the buttons and the input
 * field, and attaches a DigitKeypadListener to the digit and clear buttons and a
 * PasswordOkClickListener to OK. setValue seeds the text and the length limit, and setMasked
 * switches how the field shows its text. The masked flag picks which client callback submit and
 * the OK listener use.
 */
package cn.com.brinevik.mbank.keypad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.activity.account.SysClientJsImpl;

public final class PasswordKeyPad extends View {
	private Context context = null;

	private View rootView;
	private Button button1;
	private Button button2;
	private Button button3;
	private Button button4;
	private Button button5;
	private Button button6;
	private Button button7;
	private Button button8;
	private Button button9;
	private Button button0;
	private Button clearButton;
	private Button okButton;

	EditText inputField;

	/**
	 * Starts empty, unlike the amount keypad, which starts at "0".
	 */
	String value = "";
	
	/**
	 * Defaults to 6 until setValue replaces it.
	 */
	int maxLength=6;
	
	/**
	 * Selects the client callback that receives the entered text.
	 */
	boolean masked;
	
	SysClientJsImpl clientJs;

	public PasswordKeyPad(Context context,SysClientJsImpl clientJs) {
		super(context);
		this.context = context;
		this.clientJs=clientJs;
	}

	/**
	 * 键盘布局
	 * 
	 * @return
	 */

	public View inflate4() {

		rootView = LayoutInflater.from(context).inflate(
				R.layout.control_digitpasswordkeypad, null);

		button1 = (Button) rootView.findViewById(R.id.digitkeypad_1);
		button2 = (Button) rootView.findViewById(R.id.digitkeypad_2);
		button3 = (Button) rootView.findViewById(R.id.digitkeypad_3);
		button4 = (Button) rootView.findViewById(R.id.digitkeypad_4);
		button5 = (Button) rootView.findViewById(R.id.digitkeypad_5);
		button6 = (Button) rootView.findViewById(R.id.digitkeypad_6);
		button7 = (Button) rootView.findViewById(R.id.digitkeypad_7);
		button8 = (Button) rootView.findViewById(R.id.digitkeypad_8);
		button9 = (Button) rootView.findViewById(R.id.digitkeypad_9);
		button0 = (Button) rootView.findViewById(R.id.digitkeypad_0);
		clearButton = (Button) rootView.findViewById(R.id.digitkeypad_c);
		okButton = (Button) rootView.findViewById(R.id.digitkeypad_ok);
		inputField = (EditText) rootView.findViewById(R.id.digitpadedittext);
		DigitKeypadListener l = new DigitKeypadListener(this, (byte) 0);
		button1.setOnClickListener(l);
		button2.setOnClickListener(l);
		button3.setOnClickListener(l);
		button4.setOnClickListener(l);
		button5.setOnClickListener(l);
		button6.setOnClickListener(l);
		button7.setOnClickListener(l);
		button8.setOnClickListener(l);
		button9.setOnClickListener(l);
		button0.setOnClickListener(l);
		clearButton.setOnClickListener(l);
		okButton.setOnClickListener(new PasswordOkClickListener(this, (byte) 0));

		return rootView;
	}


	/** 
	 * 初始化显示内容
	 * @param str
	 * @param max
	 */
	public void setValue(String str,int max) {
		// str must not be null because it is trimmed; the cursor is then moved to the end of the
		// seeded text.
		value=str.trim();
		this.maxLength=max;
		inputField.setText(value);
		inputField.setSelection(value.length());
	}
	/** 
	 * 设置是否以密码形式显示
	 * @param masked
	 */
	public void setMasked(boolean masked) {
		// Masked and unmasked states set two different input types on the field. The flag is
		// stored as well, so submit and PasswordOkClickListener can route the text.
		if(masked){
			inputField.setInputType(129);
		}else{
			inputField.setInputType(144);
		}
		this.masked =masked;
	}
	
	public void submit(){
		// Masked text goes to hidePasswdPad and returns early; all other text goes to
		// hideCallNumPad, the same routing PasswordOkClickListener applies.
		if(masked){
			clientJs.hidePasswdPad(inputField.getText().toString());
			return;
		}
		clientJs.hideCallNumPad(inputField.getText().toString());
	}

	
	/**
	 * Left empty; the keypad content is the view returned by inflate4.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	}

}
