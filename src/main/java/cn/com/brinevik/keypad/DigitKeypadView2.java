/*
 * Password keypad built from an inflated layout. createView finds the panel, the ten digit
 * buttons, the clear, left and OK buttons and the edit text, and wires each to its listener. Digit
 * and clear taps go to PasswordClickListener, which edits text and mirrors it into editText
 * through setDisplayText. showKeypad posts ShuffleRunnable to relabel the digit buttons in random
 * order. createView must run before setText, setTextWithLimit or showKeypad, because those use
 * editText and rootView.
 */
package cn.com.brinevik.keypad;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.activity.account.SysClientJsImpl;

public final class DigitKeypadView2 extends View {
    private boolean shown;
    private Activity activity;
    private LinearLayout panel;
    private Button clearButton;
    private Button leftButton;
    private Button okButton;
    View rootView = null;
    String text = "";
    /**
     * Upper bound on text length checked by PasswordClickListener; setTextWithLimit replaces it.
     */
    int maxLength = 30;
    /**
     * Paired by index with digitButtons. ShuffleRunnable gives button i a random label, so the
     * index is not the digit that gets typed.
     */
    int[] digitIds = {R.id.digitkeypad_0, R.id.digitkeypad_1, R.id.digitkeypad_2, R.id.digitkeypad_3, R.id.digitkeypad_4, R.id.digitkeypad_5, R.id.digitkeypad_6, R.id.digitkeypad_7, R.id.digitkeypad_8, R.id.digitkeypad_9};
    Button[] digitButtons = new Button[10];
    EditText editText = null;
    private SysClientJsImpl jsBridge = null;
    PasswordClickListener clickListener = null;

    public DigitKeypadView2(Activity activity, SysClientJsImpl jsBridge) {
        super(activity);
        this.activity = activity;
        this.jsBridge = jsBridge;
    }

    static void setDisplayText(DigitKeypadView2 keypadView, String displayText) {
        keypadView.editText.setText(displayText);
    }

    public final View createView() {
        this.rootView = LayoutInflater.from(this.activity).inflate(R.layout.bsb_control_digitpasswordkeypad, null);
        this.panel = (LinearLayout) this.rootView.findViewById(R.id.transpwdpdpanel);
        this.clearButton = (Button) this.rootView.findViewById(R.id.digitkeypad_c);
        this.leftButton = (Button) this.rootView.findViewById(R.id.keypadview_left_btn);
        this.okButton = (Button) this.rootView.findViewById(R.id.digitkeypad_ok);
        this.editText = (EditText) this.rootView.findViewById(R.id.digitpadedittext);
        // One listener instance is shared by the digit and clear buttons and is reattached by
        // ShuffleRunnable.
        this.clickListener = new PasswordClickListener(this, (byte) 0);
        for (int i = 0; i < this.digitButtons.length; i++) {
            this.digitButtons[i] = (Button) this.rootView.findViewById(this.digitIds[i]);
            // Until showKeypad shuffles them, the buttons keep whatever labels the layout gives
            // them.
            this.digitButtons[i].setOnClickListener(this.clickListener);
        }
        this.clearButton.setOnClickListener(this.clickListener);
        this.leftButton.setOnClickListener(new LeftButtonListener(this));
        this.okButton.setOnClickListener(new NoopClickListener(this, (byte) 0));
        this.panel.setOnClickListener(new PanelClickListener2(this));
        return this.rootView;
    }

    @Override // android.view.View
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * Trims leading and trailing spaces and keeps the current maxLength. A null text throws.
     */
    public final void setText(String text) {
        this.text = text.trim();
        this.editText.setText(this.text);
    }

    public final void setTextWithLimit(String text, int lenLimit) {
        this.text = text.trim();
        // The limit is not applied to the given text. With a 10-character text and a limit of 6,
        // the text is kept whole and digits are refused until clears bring it under 6.
        this.maxLength = lenLimit;
        this.editText.setText(this.text);
    }

    public final void showKeypad() {
        this.shown = true;
        // Relabelling runs on the UI thread because it changes button text.
        this.activity.runOnUiThread(new ShuffleRunnable(this));
        this.editText.setInputType(129);
    }

    public final boolean isKeypadShown() {
        return this.shown;
    }

    public final String getText() {
        return this.text;
    }
}
