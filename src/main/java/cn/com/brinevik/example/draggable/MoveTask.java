/*
 * A task posted by DragGridView that slides the item at dragPosition toward the dragged item's
 * place. It acts only while the grid is still dragging and the target is not the last item. It
 * then finds the target's child view, gives it a 300 ms translate animation toward dragView and
 * attaches a SwapAnimationListener for that animation.
 */
package cn.com.brinevik.example.draggable;

import android.view.View;
import android.view.animation.TranslateAnimation;

import java.util.TimerTask;

/**
 * 拖动图标位置调整TimerTask
 */
final class MoveTask extends TimerTask {
	/**
	 * Posted to the grid's UI thread, 300 ms after the drag centre enters a new cell.
	 */
	final DragGridView gridView;

	MoveTask(final DragGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public final void run() {
		String msg = "move to position " + gridView.dragPosition;
		try {
			// 拖动中且目标不是最后一项时，把目标图标移向被拖动图标的位置
			if (!gridView.idle && gridView.dragPosition >= 0 && gridView.dragPosition < gridView.items.size() - 1) {
				// Child indexes count only visible views, so the adapter position is offset by the
				// first visible one. An off-screen target gives null, which is checked below.
				final View moveView = gridView.getChildAt(gridView.dragPosition - gridView.getFirstVisiblePosition());
				if (moveView != null && gridView.dragView != null) {
					// Deltas are relative to moveView's own position: a dragView left of 240 and a
					// moveView left of 360 give -120.
					final TranslateAnimation anim = new TranslateAnimation(0, gridView.dragView.getLeft() - moveView.getLeft(), 0, gridView.dragView.getTop() - moveView.getTop());

					// Fill-after holds the moved view at its destination once the animation ends.
					anim.setFillAfter(true);
					anim.setDuration(300);
					moveView.setAnimation(anim);

					anim.setAnimationListener(new SwapAnimationListener(gridView, moveView));

				}
			}
		} catch (NullPointerException e) {
			String msg2 = "空指针异常..." + e;
		}
	}

}
