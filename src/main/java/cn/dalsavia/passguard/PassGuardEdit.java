/*
 * EditText subclass that blocks the system soft keyboard and drives a SecureKeyboard controller
 * instead. Most configuration setters only write fields while controller is null; initController
 * passes those fields to the SecureKeyboard constructor together with an EditTextBridge over this
 * field, so configuration must come before that call. After that, the listener, preset text and
 * secret key are forwarded to the controller, and reads such as getPassword return null, a zero
 * range or 0 until a controller exists. Focus, taps, the Back key, window visibility, detaching
 * and state saving show or dismiss the keyboard, and saved state bundles the controller's state
 * with the EditText's.
 */
package cn.dalsavia.passguard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class PassGuardEdit extends EditText {

    private boolean randomize = true; // 是否开启随机键盘，默认开启
    private boolean allowSelect = false; // 是否允许选择，默认关闭
    private boolean fixedLayout = false; // 是否使用固定键盘布局，默认关闭
    private boolean secureMode = false; // 是否开启安全模式，默认关闭
    private boolean hideCursor = false; // 是否隐藏光标，默认不开启

    private int maxLength = 100; // 最大输入长度，默认100
    private String keyboardLayout = null; // 固定键盘布局方式
    private String hint = null; // 提示语

    /** 完成回调对象 */
    private CompletionListener completionListener = null;

    SecureKeyboard controller = null; // 键盘控制器对象
    /**
     * Cast to Activity for isFinishing, runOnUiThread and the window, so it must be an Activity
     * context.
     */
    Context context = null;

    private String presetText = null; //预设文字

    /**
     * Held only until initController hands it over, then set to null.
     */
    private String secretKey = null;

    private boolean fullScreen = false;

    /**
     * When true, showing the keyboard scrolls nothing and the controller's adjustPosition is
     * called with true.
     */
    boolean scrollDisabled = false;
    /**
     * Container scrolled to uncover the field; when it is null, the parent view is scrolled
     * instead.
     */
    View scrollView = null;

    /**
     * When false, showing the keyboard calls the controller's adjustPosition instead of scrolling.
     */
    boolean autoScroll = true;
    /**
     * Keyboard overlap in pixels, set by EditTextBridge when the keyboard is shown;
     * ScrollDownRunnable scrolls down by it and restoreScroll reverses it, both only when it is ≥
     * 0.
     */
    int scrollOffset = 0;

    public PassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // 禁用系统软键盘输入
        setInputType(InputType.TYPE_NULL);
        // On API 11+, after TYPE_NULL the text class is set as the raw input type, selectable-text
        // mode is turned off and the cursor is shown.
        if(isHoneycombOrLater()) {
            setRawInputType(InputType.TYPE_CLASS_TEXT);
            setTextIsSelectable(false);
            setCursorVisible(true);
        }
    }

    /** 安卓sdk api兼容方法 */
    private static boolean isHoneycombOrLater() {
        // Limits the setCursorVisible and setTextIsSelectable calls to API level 11 and above.
        return Build.VERSION.SDK_INT >= 11;
    }

    /**
     * 显示键盘方法
     */
    public final void showSecureKeyboard() {
        // Shows the keyboard only when a controller exists, it is hidden and the Activity is not
        // finishing; the system soft keyboard is hidden first.
        if(controller != null && !controller.isShowing() && (!((Activity) context).isFinishing())) {
            if (isHoneycombOrLater()) {
                setCursorVisible(true);
            }
            ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(),0);
            controller.show();
            return;
        }
    }

    /**
     * 设置最大输入长度
     *
     * @param maxLength 最大输入长度
     */
    public final void setMaxLength(int maxLength) {
        //如果键盘还未初始化，还为null,则允许设置最大输入长度
        if (controller == null && maxLength > 0) {
            // Zero or negative values are ignored, keeping the default of 100.
            this.maxLength = maxLength;
        }
    }

    /**
     * 设置输入完成回调对象
     *
     * @param listener 输入完成回调对象
     */
    public final void setCompletionListener(CompletionListener listener) {
        // 如果键盘还未初始化，则将completionListener暂存，等待键盘初始化时再把completionListener设置给键盘控制器
        if (controller != null) {
            controller.setCompletionListener(listener);
        } else {
            this.completionListener = listener;
        }
    }

    /**
     * 设置固定键盘布局方式
     *
     * @param layout 固定键盘布局方式
     */
    public final void setKeyboardLayout(String layout) {
        //如果键盘还未初始化，则允许设置固定键盘布局方式
        if (controller == null) {
            this.keyboardLayout = layout;
        }
    }

    /**
     * 提示语设置
     *
     * @param keyboardHint 页面中的提示语。
     */
    public final void setKeyboardHint(String keyboardHint) {
        //如果键盘还未初始化，则允许设置提示语
        if (controller == null)
            hint = keyboardHint;
    }

    /** 创建安全键盘控制器 */
    public final void initController() {
        // Each call builds a fresh controller from the current fields; both listeners are passed
        // in as they are stored.
        controller = new SecureKeyboard(context,
                new EditTextBridge(this),
                fixedLayout,
                randomize,
                hideCursor,
                maxLength,
                keyboardLayout,
                hint,
                dismissListener,
                completionListener,
                secureMode,
                presetText,
                secretKey,
                allowSelect,
                fullScreen);
        // Preset text and key are dropped once handed over, so a repeated initController passes
        // null for them.
        presetText = null;
        secretKey = null;
    }

    /**
     * 设置预赋值字符
     *
     * @param value 要赋值的字符
     */
    public final void setPresetText(String value) {
        // 如果键盘还未初始化，则将预设字符串暂存，等待键盘初始化时再赋值
        if (controller != null) {
            controller.setPresetText(value);
            return;
        }
        presetText = value;
    }

    /** 设置随机键盘方法 */
    public final void enableRandomize() {
        if (controller == null) {
            randomize = true;
        }
    }

    /**
     * 设置密钥
     *
     * @param secretKey 密钥
     */
    public final void setSecretKey(String secretKey) {
        // 如果键盘还未初始化，则将密钥暂存，等待键盘初始化时再赋值
        if (controller != null) {
            controller.setSecretKey(secretKey);
            return;
        }
        this.secretKey = secretKey;
    }

    /** 是否使用固定键盘布局 */
    public final void setFixedLayout() {
        if (controller == null) {
            fixedLayout = true;
        }
    }

    /** 禁用全屏键盘 */
    public final void disableFullScreen() {
        if (controller == null) {
            fullScreen = false;
        }
    }

    /**
     * 判断键盘状态： 显示/隐藏
     *
     * @return boolean
     */
    public final boolean isKeyboardShowing() {
        // The result comes from the controller's inputMatchesHint; it is false before
        // initController.
        if (this.controller != null) {
            return this.controller.inputMatchesHint();
        }
        return false;
    }

    /**
     * 获取光标位置(选中文字范围)
     *
     * @return int[] 选中范围
     */
    public final int[] getSelectionRange() {
        // Returns {0,0} before a controller exists; after that, the controller's own array is
        // returned.
        int[] ret = new int[2];

        if (this.controller != null) {
            ret = this.controller.getSelectionRange();
            return ret;
        }

        return ret;
    }

    /** 开启安全模式 **/
    public final void enableSecureMode() {
        if (controller == null) {
            secureMode = true;
        }
    }

    /** 获取加密密码 */
    public final String getEncryptedPassword() {
        if (this.controller != null) {
            return this.controller.getEncryptedPassword();
        }
        return null;
    }

    /** 获取输入框内字符数量 */
    public final int getTextLength() {
        // Reads the visible text directly, so it also works before initController.
        return getText().length();
    }

    /**
     * 获取输入框内字符
     *
     * @return String
     */
    public final String getPassword() {
        if (this.controller != null) {
            return this.controller.getPassword();
        }
        return null;
    }

    /** 清除所有字符 */
    public final void clear() {
        // Without a controller nothing is cleared, not even the visible text.
        if (this.controller != null) {
            this.controller.clear();
            setText("");
        }
    }

    /**
     * 获取安全键盘高度
     *
     * @return int
     */
    public final int getKeyboardHeight() {
        if (controller != null) {
            return controller.getKeyboardHeight();
        }
        return 0;
    }

    private CompletionListener dismissListener = null;

    /**
     * 收起键盘方法
     */
    public final void dismissKeyboard() {
        if (this.controller != null) {
            // Only a showing keyboard is dismissed, so repeated calls from focus loss, detach and
            // visibility changes do nothing.
            if (this.controller.isShowing())
                this.controller.dismiss();
        }
    }

    /**
     * 刷新安全键盘：清空输入并重新排列按键
     */
    public final void refresh() {
        if (this.controller != null) {
            // The controller is refreshed first and then the visible text is emptied; without a
            // controller there is no effect.
            this.controller.refresh();
            setText("");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The keyboard is dismissed before detaching so it is not left open without its field.
        dismissKeyboard();
        super.onDetachedFromWindow();
    }

    /** 一旦输入框失去焦点，键盘隐藏 */
    @Override
    public void onFocusChanged(final boolean focused, final int direction, final Rect previouslyFocusedRect) {
        // Losing focus hides the cursor and dismisses the keyboard; gaining focus shows it; super
        // runs afterwards in both cases.
        if(!focused) {
            if (isHoneycombOrLater()) {
                setCursorVisible(false);
            }
            dismissKeyboard();
        }else {
            showSecureKeyboard();
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    /** 点击"返回键"键盘收起 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when it dismisses a showing keyboard; otherwise, or without a
        // controller, false lets it propagate. Every other key returns true without reaching
        // EditText's own key handling.
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //键盘收起
                if (this.controller != null) {
                    if(controller.isShowing()){
                        dismissKeyboard();
                        ret = true;
                    }
                    else {
                        ret = false;
                    }
                }
                break;
            default:
                ret = true;
        }
        return ret;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Unpacks the keys written by onSaveInstanceState, but only when a controller exists to
        // take its part of the state.
        if(state instanceof Bundle && controller != null) {
            Bundle bundle = (Bundle)state;
            controller.restoreState(bundle.getParcelable("keyBoard"));
            super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
        }else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        if(controller != null) {
            // The keyboard is dismissed before saving; the view state and the controller state go
            // under separate keys.
            dismissKeyboard();
            Bundle bundle = new Bundle();
            bundle.putParcelable("instanceState", super.onSaveInstanceState());
            bundle.putParcelable("keyBoard", controller.saveState());
            return bundle;
        }
        return super.onSaveInstanceState();
    }

    /** 点击输入框内时弹出安全键盘并隐藏系统软键盘，点击框外时隐藏光标 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 触发点击事件修改文本位置
        boolean superRet = super.onTouchEvent(event);
        // On ACTION_UP inside [0,width]×[0,height] the keyboard is shown and the system soft
        // keyboard is hidden; a release outside hides the cursor. The super result is returned
        // unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // 判断是输入框内点击则弹出键盘
                if (event.getX() <= this.getWidth() && event.getX() >= 0) {
                    if (event.getY() <= this.getHeight() && event.getY() >= 0) {
                        showSecureKeyboard();
                        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // peekDecorView can return null when no decor view exists yet, hence the
                        // check.
                        View decorView = ((Activity)context).getWindow().peekDecorView();
                        if (decorView != null) {
                            imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                        }
                        break;
                    } else if (isHoneycombOrLater()) {
                        setCursorVisible(false);
                    }
                } else if (isHoneycombOrLater()) {
                    setCursorVisible(false);
                }
                break;
        }
        return superRet;
    }

    /** 窗口不可见时收起键盘 */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // INVISIBLE and GONE dismiss the keyboard; VISIBLE leaves it as it is.
        switch (visibility) {
            case View.INVISIBLE:
            case View.GONE:
                dismissKeyboard();
                break;
            default:
                break;
        }
        super.onWindowVisibilityChanged(visibility);
    }

}
