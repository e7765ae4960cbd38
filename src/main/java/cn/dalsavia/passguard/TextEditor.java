/*
 * Editing, caret and scroll operations on a text field; EditTextBridge implements them over a
 * PassGuardEdit for SecureKeyboard.
 */
package cn.dalsavia.passguard;

public interface TextEditor {

    String getText();

    void selectRange(int start, int end);

    void insertText(String str);

    void deleteText();

    void moveCursorLeft();

    void moveCursorRight();

    int getSelectionStart();

    int getSelectionEnd();

    void clearText();

    void maskText();

    void requestShowKeyboard();

    void restoreScroll();
}
