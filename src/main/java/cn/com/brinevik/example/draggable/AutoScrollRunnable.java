/*
 * Scrolls the grid and reschedules itself on the view's handler every 25 ms. While an item is
 * dragged to within three gaps of the top or bottom edge, it moves scrollY by 20 toward that edge.
 * Otherwise, when the grid is not being touched, it applies the fling speed and shrinks it. In
 * every case it then clamps, re-lays out and posts itself again.
 */
package cn.com.brinevik.example.draggable;

final class AutoScrollRunnable implements Runnable {
	AutoScrollRunnable(DraggableGridView gridView) {
		this.gridView = gridView;
	}

	private final DraggableGridView gridView;

	public final void run() {
		if (gridView.dragIndex != -1) {
			if (gridView.downY < gridView.gap * 3
					&& gridView.scrollY > 0) {
				gridView.scrollY -= 20;
			} else if (gridView.downY > gridView.getBottom()
					- gridView.getTop() - gridView.gap * 3
					&& gridView.scrollY < gridView.getMaxScroll()) {
				gridView.scrollY += 20;
			}
		} else {
			if (gridView.scrollSpeed != 0 && !gridView.touching) {
				gridView.scrollY += gridView.scrollSpeed;

				// The speed is multiplied by DraggableGridView.scale on each tick and set to
				// exactly 0 once its size falls below 0.25, which ends this branch until a new
				// speed is set.
				gridView.scrollSpeed *= DraggableGridView.scale;
				if (Math.abs(gridView.scrollSpeed) < 0.25) {
					gridView.scrollSpeed = 0;
				}
			}
		}

		gridView.clampScroll();

		gridView.onLayout(true, gridView.getLeft(), gridView.getTop(),
				gridView.getRight(), gridView.getBottom());

		gridView.handler.postDelayed(this, 25);
	}
}
