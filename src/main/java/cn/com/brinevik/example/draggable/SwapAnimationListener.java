/*
 * Finishes one swap step of a drag once the swap animation on targetView ends. It swaps the
 * entries at startPosition and dragPosition in the grid's item list and refreshes the adapter. If
 * no drag view exists, it stops there and leaves startPosition unchanged. Otherwise it shows the
 * old drag view again and hides the view now at the drag position as the placeholder.
 */
package cn.com.brinevik.example.draggable;

import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.widget.BaseAdapter;

import java.util.Collections;

final class SwapAnimationListener implements Animation.AnimationListener {
	private final View targetView;

	final DragGridView gridView;

	SwapAnimationListener(DragGridView gridView, View targetView) {
		this.gridView = gridView;
		this.targetView = targetView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		targetView.clearAnimation();

		// The list changes before notifyDataSetChanged, so the adapter redraws in the new order.
		Collections.swap(gridView.items, gridView.startPosition,
				gridView.dragPosition);

		((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();

		if (gridView.dragListener != null) {
			DragListener listener = gridView.dragListener;
			int from = gridView.startPosition;
			int to = gridView.dragPosition;
		}

		if (gridView.dragView == null)
			return;

		gridView.dragView.setVisibility(View.VISIBLE);

		// Above API level 10 the animated view itself becomes the hidden placeholder. Older levels
		// look up the child at dragPosition among the visible children.
		if (Build.VERSION.SDK_INT > 10) {
			targetView.setVisibility(View.INVISIBLE);
			gridView.dragView = targetView;
		} else {
			View view = gridView.getChildAt(gridView.dragPosition
					- gridView.getFirstVisiblePosition());
			view.setVisibility(View.INVISIBLE);
			gridView.dragView = view;
		}

		// The next swap starts from where this one ended.
		gridView.startPosition = gridView.dragPosition;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
