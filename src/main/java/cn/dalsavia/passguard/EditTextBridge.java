/*
 * Adapts a PassGuardEdit to TextEditor and is handed to SecureKeyboard by
 * PassGuardEdit.initController. Inserting, deleting and masking rebuild the whole text: the
 * Editable is fetched, the field is cleared, the kept pieces are appended and then the caret is
 * set. Showing the keyboard stores how far the keyboard overlaps the field in edit.scrollOffset,
 * which ScrollDownRunnable applies and ScrollUpRunnable reverses on the UI thread.
 */
package cn.dalsavia.passguard;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

final class EditTextBridge implements TextEditor {
    final PassGuardEdit edit;

    EditTextBridge(PassGuardEdit edit) {
        this.edit = edit;
    }

    @Override
    public final String getText() {
        return edit.getText().toString();
    }

    @Override
    public final void selectRange(int start, int end) {
        edit.setSelection(start, end);
    }

    @Override
    public final void insertText(String str) {
        if (str != null) {
            Editable editable = edit.getText();
            if (editable != null) {
                if (editable.length() > 0) {
                    // A backward selection has its anchors reversed, so the smaller one becomes
                    // start.
                    int start = edit.getSelectionStart() < edit.getSelectionEnd() ? edit.getSelectionStart() : edit.getSelectionEnd();
                    int end = edit.getSelectionStart() < edit.getSelectionEnd() ? edit.getSelectionEnd() : edit.getSelectionStart();
                    // "abcd" with 1..3 selected and str "X" becomes "aXd" with the caret at 2; the
                    // prefix and suffix are read from the Editable fetched before clearing.
                    edit.setText("");
                    edit.append(editable.subSequence(0, start) + str + editable.subSequence(end, editable.length()));
                    edit.setSelection(start + 1);
                } else {
                    edit.append(str);
                }
            }
        }
    }

    @Override
    public final void deleteText() {
        int start = edit.getSelectionStart() < edit.getSelectionEnd() ? edit.getSelectionStart() : edit.getSelectionEnd();
        int end = edit.getSelectionStart() < edit.getSelectionEnd() ? edit.getSelectionEnd() : edit.getSelectionStart();

        // With the caret at 0 and no selection there is nothing to delete.
        if (start == 0 && start == end) {
            return;
        }
        Editable editable = edit.getText();
        if (editable != null && editable.length() > 0) {
            edit.setText("");
            // A range is removed whole: "abcd" with 1..3 selected becomes "ad" with the caret at
            // 1.
            if (start != end) {
                edit.append(editable.subSequence(0, start));
                edit.append(editable.subSequence(end, editable.length()));
                edit.setSelection(start);
            } else {
                edit.append(editable.subSequence(0, start - 1));
                edit.append(editable.subSequence(end, editable.length()));
                edit.setSelection(start - 1);
            }
        }
    }

    @Override
    public final void moveCursorLeft() {
        // Uses the raw selection start, so any selection collapses to a caret one position left of
        // it.
        int x = edit.getSelectionStart();
        if (x > 0) {
            edit.setSelection(x - 1);
        }
    }

    @Override
    public final void moveCursorRight() {
        int x = edit.getSelectionEnd();
        if (x < edit.length()) {
            edit.setSelection(x + 1);
        }
    }

    @Override
    public final int getSelectionStart() {
        return edit.getSelectionStart() < edit.getSelectionEnd() ? edit.getSelectionStart() : edit.getSelectionEnd();
    }

    @Override
    public final int getSelectionEnd() {
        return edit.getSelectionStart() < edit.getSelectionEnd() ? edit.getSelectionEnd() : edit.getSelectionStart();
    }

    @Override
    public final void clearText() {
        edit.setText("");
    }

    @Override
    public final void maskText() {
        // The text is replaced by the same number of '*', so the saved selection stays in range:
        // "abc" becomes "***".
        int len = edit.getText().length();
        int selectionStart = edit.getSelectionStart();
        int selectionEnd = edit.getSelectionEnd();
        edit.setText("");
        for (int i = 0; i != len; ++i){
            edit.append("*");
        }
        edit.setSelection(selectionStart, selectionEnd);
    }

    @Override
    public final void requestShowKeyboard() {
        // This branch covers a field with no scroll target (scrolling disabled, auto-scroll off,
        // or neither a scrollView nor a View parent); here the controller adjusts its own position
        // instead. The overlap is the keyboard height minus the space below the field less 40 px:
        // a 600 px keyboard on a 1920 px display, with the field top at 1400 and height 100,
        // leaves 380 px and gives an overlap of 220.
        if (edit.scrollDisabled || !edit.autoScroll || edit.scrollView == null && !(edit.getParent() instanceof View)) {
            int offset = 0;
            if(!edit.scrollDisabled) {
                if (edit.controller != null) {
                    int[] location = new int[2];
                    edit.getLocationOnScreen(location);
                    Display display = ((WindowManager) edit.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    offset = this.edit.controller.getKeyboardHeight() - (display.getHeight() - location[1] - edit.getHeight() - 40);
                }
            }
            // Passes true when scrolling is disabled or the keyboard top comes within 40 px of the
            // field bottom (offset ≥ 0).
            edit.controller.adjustPosition(edit.scrollDisabled || offset >= 0);
            return;
        }

        // 键盘遮挡输入框的高度
        edit.scrollOffset = 0;
        if (edit.controller != null) {
            int[] location = new int[2];
            edit.getLocationOnScreen(location);

            Display display = ((WindowManager)edit.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            edit.scrollOffset = edit.controller.getKeyboardHeight() - (display.getHeight() - location[1] - edit.getHeight() - 40);
        }
        ((Activity)edit.context).runOnUiThread(new ScrollDownRunnable(this));
    }

    @Override
    public final void restoreScroll() {
        // Returns with nothing to scroll back when auto-scroll is off or scrollView is null, and
        // the parent is not a View.
        if ((!edit.autoScroll || edit.scrollView == null) && !(edit.getParent() instanceof View)) {
            return;
        }

        // ScrollDownRunnable only scrolled for a non-negative offset, so only that offset is
        // reversed.
        if (edit.scrollOffset >= 0)
            ((Activity)edit.context).runOnUiThread(new ScrollUpRunnable(this));
    }
}
