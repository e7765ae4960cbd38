/*
 * Builds a digit keypad from a layout and reports through SysClientJsImpl. The constructor only
 * stores the context and bridge. createView inflates the layout, looks up every button and the
 * edit field, and wires the listeners: all digit keys, the C and D keys and the left key share one
 * DigitClickListener; OK gets an OkClickListener; the panel gets a PanelClickListener, which calls
 * hideCallMoneyBoardBackNew(""). passwordEdit is assigned only in createView, so setText and
 * setDisplayText need createView to have run first.
 */
package cn.com.brinevik.keypad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.activity.account.SysClientJsImpl;

public final class DigitKeypadView extends View {
	private Button digit0Button;
	private Button digit1Button;
	private Button digit2Button;
	private Button digit3Button;
	private Button digit4Button;
	private Button digit5Button;
	private Button digit6Button;
	private Button digit7Button;
	private Button digit8Button;
	private Button digit9Button;
	private Button digitCButton;
	private Button digitDButton;
	private Button leftButton;
	private Button okButton;

	EditText passwordEdit;

	/**
	 * Last text given to either setText overload, trimmed.
	 */
	String text = "";
	/**
	 * Limit stored by setText(String, int); 10 until that overload is called.
	 */
	int maxLength = 10;
	private Context context = null;
	private View view;
	private LinearLayout panelLayout;
	private View selfView;
	/**
	 * Package-private so PanelClickListener can report through it.
	 */
	SysClientJsImpl jsBridge;

	public DigitKeypadView(Context context, SysClientJsImpl jsBridge) {
		super(context);
		this.context = context;
		this.selfView = this;
		this.jsBridge = jsBridge;
	}

	/**
	 * Writes straight to the field without touching text or maxLength.
	 */
	static void setDisplayText(DigitKeypadView keypadView, String displayText) {
		keypadView.passwordEdit.setText(displayText);
	}

	/**
	 * Inflates with a null parent, so the caller places the returned view. That returned view, not
	 * this View, holds the buttons and field.
	 */
	public final View createView() {
		this.view = LayoutInflater.from(this.context).inflate(R.layout.bsb_control_digitkeypad, null);
		this.panelLayout = (LinearLayout) this.view.findViewById(R.id.digitkeypdpanel);
		this.digit1Button = (Button) this.view.findViewById(R.id.digitkeypad_1);
		this.digit2Button = (Button) this.view.findViewById(R.id.digitkeypad_2);
		this.digit3Button = (Button) this.view.findViewById(R.id.digitkeypad_3);
		this.digit4Button = (Button) this.view.findViewById(R.id.digitkeypad_4);
		this.digit5Button = (Button) this.view.findViewById(R.id.digitkeypad_5);
		this.digit6Button = (Button) this.view.findViewById(R.id.digitkeypad_6);
		this.digit7Button = (Button) this.view.findViewById(R.id.digitkeypad_7);
		this.digit8Button = (Button) this.view.findViewById(R.id.digitkeypad_8);
		this.digit9Button = (Button) this.view.findViewById(R.id.digitkeypad_9);
		this.digit0Button = (Button) this.view.findViewById(R.id.digitkeypad_0);
		this.digitCButton = (Button) this.view.findViewById(R.id.digitkeypad_c);
		this.digitDButton = (Button) this.view.findViewById(R.id.digitkeypad_d);
		this.okButton = (Button) this.view.findViewById(R.id.digitkeypad_ok);
		this.leftButton = (Button) this.view.findViewById(R.id.keypadview_left_btn);
		this.passwordEdit = (EditText) this.view.findViewById(R.id.digitpadedittext);
		DigitClickListener digitClickListener = new DigitClickListener(this, (byte) 0);
		this.digit1Button.setOnClickListener(digitClickListener);
		this.digit2Button.setOnClickListener(digitClickListener);
		this.digit3Button.setOnClickListener(digitClickListener);
		this.digit4Button.setOnClickListener(digitClickListener);
		this.digit5Button.setOnClickListener(digitClickListener);
		this.digit6Button.setOnClickListener(digitClickListener);
		this.digit7Button.setOnClickListener(digitClickListener);
		this.digit8Button.setOnClickListener(digitClickListener);
		this.digit9Button.setOnClickListener(digitClickListener);
		this.digit0Button.setOnClickListener(digitClickListener);
		this.digitCButton.setOnClickListener(digitClickListener);
		this.digitDButton.setOnClickListener(digitClickListener);
		this.leftButton.setOnClickListener(digitClickListener);
		this.okButton.setOnClickListener(new OkClickListener(this, (byte) 0));
		// Tapping the panel outside the keys closes the money keyboard with an empty result.
		this.panelLayout.setOnClickListener(new PanelClickListener(this));
		return this.view;
	}

	/**
	 * Left empty because this View has no children; the visible keypad is the tree createView
	 * returns.
	 */
	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
	}

	public final void setText(String str) {
		// Trimming drops spaces at both ends, so " 12 " is shown as "12".
		this.text = str.trim();
		this.passwordEdit.setText(this.text);
	}

	public final void setText(String str, int length) {
		// Commas go before the trim, so "1,234.50 " becomes "1234.50".
		this.text = str.replaceAll(",", "").trim();
		this.passwordEdit.setText(this.text);
		this.maxLength = length;
	}
}
