/*
 * Receives the pipe-separated password result string when the keyboard page completes.
 */
package cn.com.brinevik.passguard;

/**
 * 密码输入结果回调
 */
public interface PassguardCallback{
    public void onResult(String result);
}
