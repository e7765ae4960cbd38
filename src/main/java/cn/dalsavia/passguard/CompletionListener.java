/*
 * Single-method callback, passed by PassGuardEdit to the SecureKeyboard controller.
 */
package cn.dalsavia.passguard;

public interface CompletionListener {
    void onComplete();
}
