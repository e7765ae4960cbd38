/*
 * Posted by EditTextBridge.restoreScroll; scrolls the same target by the negated scrollOffset,
 * undoing ScrollDownRunnable when the offset is unchanged.
 */
package cn.dalsavia.passguard;

import android.view.View;

final class ScrollUpRunnable implements Runnable {
    private EditTextBridge editor;

    ScrollUpRunnable(EditTextBridge editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        if (this.editor.edit.scrollView != null)
            this.editor.edit.scrollView.scrollBy(0, -this.editor.edit.scrollOffset);
        else
            ((View)this.editor.edit.getParent()).scrollBy(0, -this.editor.edit.scrollOffset);
    }
}
