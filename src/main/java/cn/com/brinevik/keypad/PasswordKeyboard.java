/*
 * Builds one inflated view holding the password field and three key panels, and lets
 * package-private listener classes drive it through shared fields. The constructor clears the
 * shared cipher buffer, sets the modes, and calls initViews, which inflates the layout, binds the
 * buttons to the control, digit and letter listeners, and shows the digit panel. Each handler
 * reloads inputText from passwordEdit, extends or trims AppConfig.encryptedInput, and writes the
 * mask back. The panel and case listeners change panelMode and uppercase and then call
 * updatePanels. setPassword seeds the field and buffer from a preset.
 */
package cn.com.brinevik.keypad;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.activity.account.SysClientJsImpl;
import cn.com.dalsavia.mbank.config.AppConfig;
import com.brinevik.mbank.util.security.TextCipher;

/**
 * Password keypad with digit, letter and sign panels. The key handlers put one "*" in the field
 * per key and chain the encrypted text into AppConfig.encryptedInput, so the field length and
 * encryptedInput have to change together.
 */
public final class PasswordKeyboard {
	/**
	 * Supplies the input-method service and layout inflater for initViews and
	 * ShowKeyboardTouchListener.
	 */
	Activity activity;
	/**
	 * Chooses the field's input type in initViews. The constructor sets it to true before
	 * initViews runs.
	 */
	private boolean textMode;
	/**
	 * Panel shown by updatePanels. LetterKeyListener also reads it to decide whether a tap is
	 * searched in letterIds or signIds.
	 */
	int panelMode = 0;
	/**
	 * Each key handler adds a character only while the field is shorter than this, so with 18 the
	 * field holds at most 18 characters.
	 */
	int maxLength = 18;
	/**
	 * When true, OK and cancel report through jsBridge. When false, they update inputDisplay and
	 * the popup.
	 */
	boolean inlineMode = false;

	SysClientJsImpl jsBridge;

	/**
	 * Each handler reloads this from passwordEdit before acting. setPassword leaves the trimmed
	 * preset itself here while the field shows only asterisks.
	 */
	String inputText = "";
	/**
	 * Current letter case. The letter labels follow it, and those labels are what gets encrypted.
	 */
	boolean uppercase = false;
	private String maskString = "********************************";

	/**
	 * Index i holds the id of digit i. initViews stores button i under the same index, and
	 * DigitKeyListener uses that index to read the tapped label.
	 */
	int[] digitIds = { R.id.digitkeypad_0, R.id.digitkeypad_1, R.id.digitkeypad_2, R.id.digitkeypad_3,
			R.id.digitkeypad_4, R.id.digitkeypad_5, R.id.digitkeypad_6, R.id.digitkeypad_7, R.id.digitkeypad_8,
			R.id.digitkeypad_9 };
	/**
	 * Keyboard order. Position i must match lowerLetters[i] and upperLetters[i], because the case
	 * toggle relabels button i from those arrays.
	 */
	int[] letterIds = { R.id.keypad_sign_q, R.id.keypad_sign_w, R.id.keypad_sign_e, R.id.keypad_sign_r,
			R.id.keypad_sign_t, R.id.keypad_sign_y, R.id.keypad_sign_u, R.id.keypad_sign_i, R.id.keypad_sign_o,
			R.id.keypad_sign_p, R.id.keypad_sign_a, R.id.keypad_sign_s, R.id.keypad_sign_d, R.id.keypad_sign_f,
			R.id.keypad_sign_g, R.id.keypad_sign_h, R.id.keypad_sign_j, R.id.keypad_sign_k, R.id.keypad_sign_l,
			R.id.keypad_sign_z, R.id.keypad_sign_x, R.id.keypad_sign_c, R.id.keypad_sign_v, R.id.keypad_sign_b,
			R.id.keypad_sign_n, R.id.keypad_sign_m };
	/**
	 * The 32 ids match the 32 slots of signButtons. initViews walks the button array's length, so
	 * the two must keep the same size.
	 */
	int[] signIds = { R.id.keypad_sign_1, R.id.keypad_sign_2, R.id.keypad_sign_3, R.id.keypad_sign_4, R.id.keypad_sign_5,
			R.id.keypad_sign_6, R.id.keypad_sign_7, R.id.keypad_sign_8, R.id.keypad_sign_9, R.id.keypad_sign_10,
			R.id.keypad_sign_11, R.id.keypad_sign_12, R.id.keypad_sign_13, R.id.keypad_sign_14, R.id.keypad_sign_15,
			R.id.keypad_sign_16, R.id.keypad_sign_17, R.id.keypad_sign_18, R.id.keypad_sign_19, R.id.keypad_sign_20,
			R.id.keypad_sign_21, R.id.keypad_sign_22, R.id.keypad_sign_23, R.id.keypad_sign_24, R.id.keypad_sign_25,
			R.id.keypad_sign_26, R.id.keypad_sign_27, R.id.keypad_sign_28, R.id.keypad_sign_29, R.id.keypad_sign_30,
			R.id.keypad_sign_31, R.id.keypad_sign_32 };
	String[] lowerLetters = { "q", "w", "e", "r", "t", "y", "u", "i", "o", "p", "a", "s", "d", "f", "g", "h", "j",
			"k", "l", "z", "x", "c", "v", "b", "n", "m" };
	String[] upperLetters = { "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "A", "S", "D", "F", "G", "H", "J",
			"K", "L", "Z", "X", "C", "V", "B", "N", "M" };

	View contentView;
	PopupWindow popupWindow;
	private Button leftButton;
	private Button okButton;

	private LinearLayout digitPanel;
	private LinearLayout letterPanel;
	private LinearLayout signPanel;

	LinearLayout titleLayout;
	EditText passwordEdit;
	TextView inputDisplay;
	TextView secondaryDisplay;
	TextView secondaryInputDisplay;
	private Button abcSwitchButton;
	private Button digitCButton;
	private Button num2Button;
	private Button signCClearButton;
	private Button signKgButton;

	Button abcToggleButton;
	private Button signCButton;
	private Button kgButton;
	Button signToggleButton;
	private Button signNumButton;

	Button[] digitButtons = new Button[10];
	Button[] letterButtons = new Button[26];
	Button[] signButtons = new Button[32];

	// Consumes all touch events
	private View.OnTouchListener touchConsumer = new TouchConsumer(this);
	// Shows the keyboard popup for the bound input display
	private View.OnTouchListener showKeyboardListener = new ShowKeyboardTouchListener(this);

	// Handles cancel, ok, delete and space keys
	private View.OnClickListener controlKeyListener = new ControlKeyListener(this);
	// Handles digit keys
	private View.OnClickListener digitKeyListener = new DigitKeyListener(this);
	// Handles panel switches, letter and sign keys
	private View.OnClickListener letterKeyListener = new LetterKeyListener(this);

	/**
	 * Clears AppConfig.encryptedInput so no encrypted text from an earlier keyboard carries into this
	 * one. The constructor always selects text mode, the digit panel and inline mode before it
	 * builds the views.
	 */
	public PasswordKeyboard(Activity activity, SysClientJsImpl jsBridge) {
		AppConfig.encryptedInput = "";
		this.activity = activity;
		this.textMode = true;
		this.panelMode = 0;
		this.inlineMode = true;
		this.jsBridge = jsBridge;
		// initViews reads textMode, panelMode and inlineMode, so they are set before it runs.
		initViews();
	}

	private void initViews() {
		// Hides the system soft keyboard first so it does not cover
		// this keypad.
		InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus is null when no view has focus. Then there is no window token, and the
		// hide step is skipped.
		if (this.activity.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		this.contentView = LayoutInflater.from(this.activity).inflate(R.layout.bsb_key_board_all, null);
		this.passwordEdit = (EditText) this.contentView.findViewById(R.id.digitpadedittextnew);
		this.titleLayout = (LinearLayout) this.contentView.findViewById(R.id.key_board_title);
		this.leftButton = (Button) this.contentView.findViewById(R.id.keypadview_left_btnnew);
		this.okButton = (Button) this.contentView.findViewById(R.id.digitkeypad_oknew);
		// Cancel, OK, the three delete keys and the space keys go to controlKeyListener. Panel
		// switches, the case toggle, letters and signs go to letterKeyListener.
		this.leftButton.setOnClickListener(this.controlKeyListener);
		this.okButton.setOnClickListener(this.controlKeyListener);
		this.abcSwitchButton = (Button) this.contentView.findViewById(R.id.keypad_num_new_abc);
		this.abcSwitchButton.setOnClickListener(this.letterKeyListener);
		this.digitCButton = (Button) this.contentView.findViewById(R.id.keypad_num_new_c);
		this.digitPanel = (LinearLayout) this.contentView.findViewById(R.id.keypad_num);
		this.digitCButton.setOnClickListener(this.controlKeyListener);
		this.num2Button = (Button) this.contentView.findViewById(R.id.key_pad_sign_num2);
		this.num2Button.setOnClickListener(this.letterKeyListener);
		this.signCClearButton = (Button) this.contentView.findViewById(R.id.key_pad_sign_c);
		this.signCClearButton.setOnClickListener(this.controlKeyListener);
		this.signKgButton = (Button) this.contentView.findViewById(R.id.sign_kg);
		this.signKgButton.setOnClickListener(this.controlKeyListener);
		this.letterPanel = (LinearLayout) this.contentView.findViewById(R.id.keypad_abc);
		this.signPanel = (LinearLayout) this.contentView.findViewById(R.id.key_board_sign);
		this.kgButton = (Button) this.contentView.findViewById(R.id.kg);
		this.abcToggleButton = (Button) this.contentView.findViewById(R.id.keypad_abc_ABC);
		this.signToggleButton = (Button) this.contentView.findViewById(R.id.keypad_sign);
		this.signNumButton = (Button) this.contentView.findViewById(R.id.keypad_sign_num);
		this.signCButton = (Button) this.contentView.findViewById(R.id.keypad_sign_new_c);
		this.kgButton.setOnClickListener(this.controlKeyListener);
		this.abcToggleButton.setOnClickListener(this.letterKeyListener);
		this.signToggleButton.setOnClickListener(this.letterKeyListener);
		this.signNumButton.setOnClickListener(this.letterKeyListener);
		this.signCButton.setOnClickListener(this.controlKeyListener);
		// Each loop indexes its id array by the button array's length, so the id arrays must have
		// at least 10, 26 and 32 entries.
		for (int i = 0; i < this.digitButtons.length; i++) {
			this.digitButtons[i] = (Button) this.contentView.findViewById(this.digitIds[i]);
			this.digitButtons[i].setOnClickListener(this.digitKeyListener);
		}
		for (int i = 0; i < this.letterButtons.length; i++) {
			this.letterButtons[i] = (Button) this.contentView.findViewById(this.letterIds[i]);
			this.letterButtons[i].setOnClickListener(this.letterKeyListener);
		}
		for (int i = 0; i < this.signButtons.length; i++) {
			this.signButtons[i] = (Button) this.contentView.findViewById(this.signIds[i]);
			this.signButtons[i].setOnClickListener(this.letterKeyListener);
		}
		// panelMode is 0 here, so the digit panel shows first.
		updatePanels();
		// The popup wraps contentView only when inlineMode is false.
		if (!this.inlineMode) {
			this.popupWindow = new PopupWindow(this.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			this.popupWindow.setAnimationStyle(R.style.menushow);
			this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
			this.popupWindow.setFocusable(true);
			this.popupWindow.update();
		}
		if (this.textMode) {
			// 129 is the text class with the password variation, which masks the field. 144 is the
			// text class with the visible-password variation.
			this.passwordEdit.setInputType(129);
		} else {
			this.passwordEdit.setInputType(144);
		}
	}

	/**
	 * Called after every panelMode change. Any value other than 0 or 1 shows the sign panel.
	 */
	final void updatePanels() {
		if (this.panelMode == 0) {
			// Exactly one panel is visible; the other two take up no space.
			this.digitPanel.setVisibility(View.VISIBLE);
			this.letterPanel.setVisibility(View.GONE);
			this.signPanel.setVisibility(View.GONE);
		} else if (this.panelMode == 1) {
			this.digitPanel.setVisibility(View.GONE);
			this.letterPanel.setVisibility(View.VISIBLE);
			this.signPanel.setVisibility(View.GONE);
		} else {
			this.digitPanel.setVisibility(View.GONE);
			this.letterPanel.setVisibility(View.GONE);
			this.signPanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the inflated root with the field and all three panels. It is set from the
	 * constructor on.
	 */
	public final View getView() {
		return this.contentView;
	}

	/**
	 * Loads a preset password, which must be non-null and at most 32 characters after trim. Each
	 * character is encrypted into the buffer one at a time, and the field shows only asterisks:
	 * for "ab12" it gets "****" with the cursor at 4. Empty input leaves encryptedInput as "".
	 */
	public final void setPassword(String password) {
		this.inputText = password.trim();
		StringBuffer strBuff = new StringBuffer();
		AppConfig.encryptedInput = "";
		if (this.inputText != null && !"".equals(this.inputText)) {
			for (int i = 0; i < this.inputText.length(); i++) {
				// Each call gets the buffer from the previous one, so the characters are chained
				// in order, as the key handlers do one key at a time.
				strBuff = TextCipher.encryptBuffer(strBuff, this.inputText.charAt(i) + "");
			}
			AppConfig.encryptedInput = strBuff.toString();
		}
		this.passwordEdit.setText(this.maskString.substring(0, this.inputText.length()));
		// The cursor goes after the last asterisk, so the next key appends at the end.
		this.passwordEdit.setSelection(this.inputText.length());
	}

	/**
	 * Loads the preset like setPassword(String) and then replaces maxLength without comparing it
	 * to the preset. With a 12-character preset and a limit of 10, all 12 load, and keys stay
	 * blocked until deletes bring the field below 10.
	 */
	public final void setPassword(String password, int maxLength) {
		this.inputText = password.trim();
		StringBuffer strBuff = new StringBuffer();
		AppConfig.encryptedInput = "";
		if (this.inputText != null && !"".equals(this.inputText)) {
			for (int i = 0; i < this.inputText.length(); i++) {
				strBuff = TextCipher.encryptBuffer(strBuff, this.inputText.charAt(i) + "");
			}
			AppConfig.encryptedInput = strBuff.toString();
		}
		this.maxLength = maxLength;
		this.passwordEdit.setText(this.maskString.substring(0, this.inputText.length()));
		this.passwordEdit.setSelection(this.inputText.length());
	}
}
