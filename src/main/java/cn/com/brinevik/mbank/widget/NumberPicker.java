package cn.com.brinevik.mbank.widget;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.R;

/**
 * Picks one index between minValue and maxValue with a plus button, an editable field and a minus
 * button, children 0, 1 and 2. With displayedValues set, index i shows displayedValues[i];
 * otherwise the number itself. Stepping past either end wraps to the other end.
 */
public class NumberPicker extends LinearLayout implements View.OnLongClickListener, View.OnFocusChangeListener {

    static final char[] DIGIT_CHARACTERS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

    final Handler handler = new Handler();
    private final Runnable repeatTask = new RepeatChangeTask(this);
    private final EditText text;
    final InputFilter numberInputFilter;
    private final ValueFormatter formatter = new PlainFormatter();
    private ValueChangeListener listener;

    String[] displayedValues;
    int minValue;
    int maxValue;
    int current;
    // 长按时连续步进的间隔(毫秒)
    long speed = 300;
    // 长按加减按钮时置位，由RepeatChangeTask读取
    boolean increment;
    boolean decrement;

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.number_picker, this, true);

        NumberPickerButton incrementButton = (NumberPickerButton) findViewById(R.id.increment);
        incrementButton.setPicker(this);
        incrementButton.setOnLongClickListener(this);
        NumberPickerButton decrementButton = (NumberPickerButton) findViewById(R.id.decrement);
        decrementButton.setPicker(this);
        decrementButton.setOnLongClickListener(this);

        numberInputFilter = new NumericKeyListener(this);
        text = (EditText) findViewById(R.id.numberpicker_input);
        text.setOnFocusChangeListener(this);
        text.setFilters(new InputFilter[] { new DisplayedValuesFilter(this) });
        text.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        updateView();
    }

    public final void setOnValueChangeListener(ValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows values[i] for index i; the range becomes 0..max.
     */
    public final void setValues(int max, String[] values) {
        displayedValues = values;
        if (values != null) {
            text.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        } else {
            text.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        }
        setRange(0, max);
    }

    /**
     * Keeps the labels; the current index is pulled into the new range without notifying.
     */
    public final void setRange(int min, int max) {
        minValue = min;
        maxValue = max;
        if (current < min) {
            current = min;
        } else if (current > max) {
            current = max;
        }
        updateView();
    }

    public final void setCurrent(int value) {
        if (value < minValue) {
            value = minValue;
        } else if (value > maxValue) {
            value = maxValue;
        }
        current = value;
        updateView();
    }

    public final String getCurrentValue() {
        return label(current);
    }

    /**
     * Called when the plus button is released: ends a long-press repeat, or steps once.
     */
    final void increment() {
        if (increment) {
            increment = false;
            handler.removeCallbacks(repeatTask);
            return;
        }
        validateInput();
        changeCurrent(current + 1);
    }

    /**
     * Called when the minus button is released: ends a long-press repeat, or steps once.
     */
    final void decrement() {
        if (decrement) {
            decrement = false;
            handler.removeCallbacks(repeatTask);
            return;
        }
        validateInput();
        changeCurrent(current - 1);
    }

    // 超出范围时回绕到另一端
    final void changeCurrent(int value) {
        if (value > maxValue) {
            value = minValue;
        } else if (value < minValue) {
            value = maxValue;
        }
        boolean changed = value != current;
        current = value;
        updateView();
        if (changed && listener != null) {
            listener.onValueChanged(current);
        }
    }

    /**
     * The index a typed text stands for: the first displayed value it begins, ignoring case, or
     * the number it spells; minValue when it is neither.
     */
    final int parseValue(String str) {
        if (displayedValues != null) {
            String lower = str.toLowerCase();
            for (int i = 0; i < displayedValues.length; i++) {
                if (displayedValues[i].toLowerCase().startsWith(lower)) {
                    return i;
                }
            }
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return minValue;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        text.clearFocus();
        if (v.getId() == R.id.increment) {
            increment = true;
        } else if (v.getId() == R.id.decrement) {
            decrement = true;
        } else {
            return false;
        }
        handler.post(repeatTask);
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            validateInput();
        }
    }

    // 把输入框里的内容作为当前值；不在范围内则恢复原值
    private void validateInput() {
        String str = text.getText().toString();
        if (str.length() > 0) {
            int value = parseValue(str);
            if (value >= minValue && value <= maxValue && value != current) {
                current = value;
                if (listener != null) {
                    listener.onValueChanged(current);
                }
            }
        }
        updateView();
    }

    private String label(int index) {
        if (displayedValues != null && index >= 0 && index < displayedValues.length) {
            return displayedValues[index];
        }
        return formatter.format(index);
    }

    private void updateView() {
        text.setText(label(current));
        text.setSelection(text.getText().length());
    }
}
