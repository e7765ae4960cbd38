package cn.dalsavia.passguard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import cn.com.dalsavia.mbank.R;

/**
 * 安全键盘控制器：在窗口底部显示由SoundButton组成的键盘，输入框中只显示"*"，
 * 密码以PassGuardEncrypt会话密钥加密后保存在内存中
 */
final class SecureKeyboard implements View.OnClickListener {

    private static final String DIGITS = "0123456789";
    private static final String LETTERS = "qwertyuiopasdfghjklzxcvbnm";
    private static final String SYMBOLS = "!@#$%^&*()-_=+[]{}\\|;:'\",.<>/?`~";
    private static final String[] PANELS = { DIGITS, LETTERS, SYMBOLS };

    private static final String KEY_DELETE = "delete";
    private static final String KEY_SHIFT = "shift";
    private static final String KEY_SWITCH = "switch";
    private static final String KEY_DONE = "done";
    private static final String KEY_LEFT = "left";
    private static final String KEY_RIGHT = "right";

    private final Context context;
    private final TextEditor editor;
    private final boolean fixedLayout;
    private final boolean randomize;
    private final int maxLength;
    private final Pattern keyPattern; // 允许输入的字符
    private final Pattern inputPattern; // 整个密码的格式
    private final boolean secureMode;
    private final boolean allowSelect;
    private final boolean fullScreen;

    private CompletionListener dismissListener;
    private CompletionListener completionListener;
    private String presetText; // 随机因子
    private String secretKey; // 16进制公钥

    private final PassGuardEncrypt encrypt = PassGuardEncrypt.getInstance();
    private int sessionKey;
    private String cipherText = ""; // 会话密钥加密后的密码

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private final List<String> panels = new ArrayList<String>();
    private int panel = 0;
    private boolean upperCase = false;
    private boolean showing = false;
    private boolean panned = false;
    private LinearLayout keyboardView;
    private final List<String> keyOrder = new ArrayList<String>();

    SecureKeyboard(Context context, TextEditor editor, boolean fixedLayout, boolean randomize,
            boolean hideCursor, int maxLength, String keyboardLayout, String hint,
            CompletionListener dismissListener, CompletionListener completionListener,
            boolean secureMode, String presetText, String secretKey, boolean allowSelect,
            boolean fullScreen) {
        this.context = context;
        this.editor = editor;
        this.fixedLayout = fixedLayout;
        this.randomize = randomize;
        this.maxLength = maxLength;
        this.keyPattern = keyboardLayout != null ? Pattern.compile(keyboardLayout) : null;
        this.inputPattern = hint != null ? Pattern.compile(hint) : null;
        this.dismissListener = dismissListener;
        this.completionListener = completionListener;
        this.secureMode = secureMode;
        this.presetText = presetText;
        this.secretKey = secretKey;
        this.allowSelect = allowSelect;
        this.fullScreen = fullScreen;
        this.sessionKey = encrypt.makeKey();
        // 只保留含有可输入字符的键盘面板
        for (int i = 0; i < PANELS.length; i++) {
            if (allowedChars(PANELS[i]).length() > 0) {
                panels.add(PANELS[i]);
            }
        }
        orderKeys();
    }

    private String allowedChars(String chars) {
        StringBuilder allowed = new StringBuilder();
        for (int i = 0; i < chars.length(); i++) {
            String c = String.valueOf(chars.charAt(i));
            if (isAllowed(c) || LETTERS.equals(chars) && isAllowed(c.toUpperCase())) {
                allowed.append(c);
            }
        }
        return allowed.toString();
    }

    private boolean isAllowed(String c) {
        return keyPattern == null || keyPattern.matcher(c).matches();
    }

    /** 当前显示的字符键，固定布局时所有面板在一个键盘上 */
    private void orderKeys() {
        keyOrder.clear();
        for (int i = 0; i < panels.size(); i++) {
            if (fixedLayout || i == panel) {
                String chars = allowedChars(panels.get(i));
                for (int j = 0; j < chars.length(); j++) {
                    keyOrder.add(String.valueOf(chars.charAt(j)));
                }
            }
        }
        if (randomize) {
            Collections.shuffle(keyOrder, random);
        }
    }

    private boolean digitsOnly() {
        for (int i = 0; i < keyOrder.size(); i++) {
            if (DIGITS.indexOf(keyOrder.get(i)) < 0) {
                return false;
            }
        }
        return true;
    }

    private int columns() {
        return digitsOnly() ? 3 : 10;
    }

    private boolean hasLetters() {
        for (int i = 0; i < keyOrder.size(); i++) {
            if (LETTERS.indexOf(keyOrder.get(i)) >= 0) {
                return true;
            }
        }
        return false;
    }

    private int keyHeight() {
        return context.getResources().getDimensionPixelSize(R.dimen.security_key_height);
    }

    /** 标题栏 + 字符键行 + 功能键行 */
    final int getKeyboardHeight() {
        int columns = columns();
        int rows = (keyOrder.size() + columns - 1) / columns;
        return (rows + 2) * keyHeight();
    }

    final boolean isShowing() {
        return showing;
    }

    final void show() {
        if (showing) {
            return;
        }
        Activity activity = (Activity) context;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (randomize) {
            orderKeys();
        }
        buildKeyboard();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        decor.addView(keyboardView, params);
        showing = true;
        syncText();
        editor.maskText();
        if (!allowSelect) {
            moveToEnd();
        }
        editor.requestShowKeyboard();
    }

    final void dismiss() {
        if (!showing) {
            return;
        }
        ViewGroup parent = (ViewGroup) keyboardView.getParent();
        if (parent != null) {
            parent.removeView(keyboardView);
        }
        showing = false;
        if (panned) {
            View content = ((Activity) context).findViewById(android.R.id.content);
            if (content != null) {
                content.setTranslationY(0);
            }
            panned = false;
        }
        editor.restoreScroll();
        notifyListener(dismissListener);
        notifyListener(completionListener);
    }

    /** 键盘关闭后在界面线程中通知，调用方先完成自己的处理 */
    private void notifyListener(final CompletionListener listener) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete();
                }
            });
        }
    }

    /** 输入框无法滚动时，键盘会遮挡输入框则将窗口内容上移 */
    final void adjustPosition(boolean cover) {
        View content = ((Activity) context).findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        if (cover && showing) {
            content.setTranslationY(-getKeyboardHeight());
            panned = true;
        } else if (panned) {
            content.setTranslationY(0);
            panned = false;
        }
    }

    final void setCompletionListener(CompletionListener listener) {
        this.completionListener = listener;
    }

    final void setPresetText(String value) {
        this.presetText = value;
    }

    final void setSecretKey(String key) {
        this.secretKey = key;
    }

    /** 输入内容是否符合提示的格式 */
    final boolean inputMatchesHint() {
        String password = plainText();
        if (inputPattern == null) {
            return password.length() > 0;
        }
        return inputPattern.matcher(password).matches();
    }

    final int[] getSelectionRange() {
        return new int[] { editor.getSelectionStart(), editor.getSelectionEnd() };
    }

    /** 用公钥加密"随机因子+密码"，Base64编码 */
    final String getEncryptedPassword() {
        if (secretKey == null) {
            return null;
        }
        return PassGuardEncrypt.encryptPassword(presetText != null ? presetText : "", plainText(), secretKey);
    }

    /** 安全模式下只给出密码的MD5值 */
    final String getPassword() {
        String password = plainText();
        if (secureMode) {
            return encrypt.getMd5(password);
        }
        return password;
    }

    final void clear() {
        sessionKey = encrypt.makeKey();
        cipherText = "";
        editor.clearText();
    }

    /** 清空输入并重新排列按键 */
    final void refresh() {
        clear();
        orderKeys();
        if (showing) {
            buildKeyboard();
        }
    }

    final Parcelable saveState() {
        Bundle state = new Bundle();
        state.putString("cipherText", cipherText);
        state.putInt("sessionKey", sessionKey);
        state.putInt("panel", panel);
        state.putBoolean("upperCase", upperCase);
        return state;
    }

    final void restoreState(Parcelable parcelable) {
        if (parcelable instanceof Bundle) {
            Bundle state = (Bundle) parcelable;
            cipherText = state.getString("cipherText", "");
            sessionKey = state.getInt("sessionKey", sessionKey);
            panel = Math.min(state.getInt("panel", 0), Math.max(panels.size() - 1, 0));
            upperCase = state.getBoolean("upperCase", false);
            orderKeys();
        }
    }

    private String plainText() {
        if (cipherText.length() == 0) {
            return "";
        }
        String plain = encrypt.Decrypt(cipherText, sessionKey);
        return plain != null ? plain : "";
    }

    private void store(String plain) {
        cipherText = plain.length() > 0 ? encrypt.Encrypt(plain, sessionKey) : "";
    }

    /** 输入框被外部清空时同步清空密码 */
    private void syncText() {
        if (editor.getText().length() != plainText().length()) {
            cipherText = "";
            editor.clearText();
        }
    }

    private void moveToEnd() {
        int length = editor.getText().length();
        editor.selectRange(length, length);
    }

    private void input(String c) {
        if (!isAllowed(c)) {
            return;
        }
        syncText();
        String plain = plainText();
        if (plain.length() >= maxLength) {
            return;
        }
        if (!allowSelect) {
            moveToEnd();
        }
        int start = Math.min(editor.getSelectionStart(), plain.length());
        int end = Math.min(editor.getSelectionEnd(), plain.length());
        store(plain.substring(0, start) + c + plain.substring(end));
        editor.insertText("*");
        if (secureMode && randomize) {
            orderKeys();
            buildKeyboard();
        }
    }

    private void delete() {
        syncText();
        String plain = plainText();
        if (!allowSelect) {
            moveToEnd();
        }
        int start = Math.min(editor.getSelectionStart(), plain.length());
        int end = Math.min(editor.getSelectionEnd(), plain.length());
        if (start == end) {
            if (start == 0) {
                return;
            }
            start--;
        }
        store(plain.substring(0, start) + plain.substring(end));
        editor.deleteText();
    }

    @Override
    public void onClick(View v) {
        String key = (String) v.getTag();
        if (KEY_DELETE.equals(key)) {
            delete();
        } else if (KEY_SHIFT.equals(key)) {
            upperCase = !upperCase;
            buildKeyboard();
        } else if (KEY_SWITCH.equals(key)) {
            panel = (panel + 1) % panels.size();
            orderKeys();
            buildKeyboard();
        } else if (KEY_DONE.equals(key)) {
            dismiss();
        } else if (KEY_LEFT.equals(key)) {
            editor.moveCursorLeft();
        } else if (KEY_RIGHT.equals(key)) {
            editor.moveCursorRight();
        } else if (key != null) {
            input(upperCase ? key.toUpperCase() : key);
        }
    }

    private void buildKeyboard() {
        if (keyboardView == null) {
            keyboardView = new LinearLayout(context);
            keyboardView.setOrientation(LinearLayout.VERTICAL);
            keyboardView.setBackgroundResource(R.color.security_keyboard_background);
            keyboardView.setClickable(true);
        }
        keyboardView.removeAllViews();
        int height = keyHeight();

        LinearLayout bar = newRow(height);
        TextView title = new TextView(context);
        title.setText(R.string.security_keyboard_title);
        title.setTextColor(context.getResources().getColor(R.color.security_key_text));
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, height, 3));
        bar.addView(textKey(context.getString(R.string.security_key_done), KEY_DONE, R.drawable.security_key_function), new LinearLayout.LayoutParams(0, height, 1));
        keyboardView.addView(bar);

        int columns = columns();
        LinearLayout row = null;
        for (int i = 0; i < keyOrder.size(); i++) {
            if (i % columns == 0) {
                row = newRow(height);
                keyboardView.addView(row);
            }
            String c = keyOrder.get(i);
            String label = upperCase && LETTERS.indexOf(c) >= 0 ? c.toUpperCase() : c;
            int background = secureMode ? R.drawable.security_key_plain : R.drawable.security_key;
            row.addView(textKey(label, c, background), new LinearLayout.LayoutParams(0, height, 1));
        }
        if (row != null) {
            for (int i = keyOrder.size() % columns; i > 0 && i < columns; i++) {
                row.addView(new View(context), new LinearLayout.LayoutParams(0, height, 1));
            }
        }

        LinearLayout functions = newRow(height);
        if (hasLetters()) {
            functions.addView(imageKey(upperCase ? R.drawable.security_key_shift_on : R.drawable.security_key_shift, KEY_SHIFT), new LinearLayout.LayoutParams(0, height, 1));
        }
        if (!fixedLayout && panels.size() > 1) {
            String next = panels.get((panel + 1) % panels.size());
            int label = DIGITS.equals(next) ? R.string.security_key_digits : LETTERS.equals(next) ? R.string.security_key_letters : R.string.security_key_symbols;
            functions.addView(textKey(context.getString(label), KEY_SWITCH, R.drawable.security_key_function), new LinearLayout.LayoutParams(0, height, 1));
        }
        if (allowSelect) {
            functions.addView(textKey(context.getString(R.string.security_key_left), KEY_LEFT, R.drawable.security_key_function), new LinearLayout.LayoutParams(0, height, 1));
            functions.addView(textKey(context.getString(R.string.security_key_right), KEY_RIGHT, R.drawable.security_key_function), new LinearLayout.LayoutParams(0, height, 1));
        }
        functions.addView(imageKey(R.drawable.security_key_delete, KEY_DELETE), new LinearLayout.LayoutParams(0, height, 1));
        keyboardView.addView(functions);
    }

    private LinearLayout newRow(int height) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return row;
    }

    private SoundButton textKey(String label, String tag, int background) {
        SoundButton key = new SoundButton(context);
        key.setText(label);
        key.setTag(tag);
        key.setAllCaps(false);
        key.setFocusable(false);
        key.setTextColor(context.getResources().getColor(R.color.security_key_text));
        key.setBackgroundResource(background);
        key.setOnClickListener(this);
        return key;
    }

    private SoundImageButton imageKey(int image, String tag) {
        SoundImageButton key = new SoundImageButton(context);
        key.setImageResource(image);
        key.setTag(tag);
        key.setFocusable(false);
        key.setContentDescription(tag);
        key.setBackgroundResource(R.drawable.security_key_function);
        key.setOnClickListener(this);
        return key;
    }
}
