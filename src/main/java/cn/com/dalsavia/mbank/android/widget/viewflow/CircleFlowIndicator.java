package cn.com.dalsavia.mbank.android.widget.viewflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.com.dalsavia.mbank.StyleableIds;

/**
 * 翻页圆点指示器: one dot per real page of its ViewFlow, the current one filled.
 */
public class CircleFlowIndicator extends View implements FlowListener {
	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius = 4;
	private ViewFlow viewFlow;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.styleableA);
		activePaint.setColor(a.getColor(0, 0xFFFFFFFF));
		inactivePaint.setColor(a.getColor(1, 0x88FFFFFF));
		radius = a.getDimension(2, 4 * context.getResources().getDisplayMetrics().density);
		a.recycle();
	}

	final void setViewFlow(ViewFlow flow) {
		viewFlow = flow;
		invalidate();
	}

	/** 当前点亮的圆点序号. */
	public int getCurrentDot() {
		int count = viewFlow == null ? 0 : viewFlow.getItemCount();
		return count == 0 ? 0 : viewFlow.getSelectedIndex() % count;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewFlow == null) {
			return;
		}
		int count = viewFlow.getItemCount();
		float spacing = radius * 3;
		float left = (getWidth() - spacing * count) / 2 + radius;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * spacing, getHeight() / 2f, radius, i == getCurrentDot() ? activePaint : inactivePaint);
		}
	}
}
