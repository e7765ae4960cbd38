/*
 * Vertical A–Z index strip: a press or drag maps the touch height to one of the 26 letters,
 * reports each newly touched letter to the LetterChangeListener and redraws it highlighted.
 * Lifting the finger clears the highlight. currentIndex is the state that touch handling and
 * drawing share.
 */
package cn.com.brinevik.mbank.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class AzSideBar extends View {
	
	public static String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H",
	            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
	            "V", "W", "X", "Y", "Z" };

	int currentIndex = -1;	
	Paint paint = new Paint();
	public AzSideBar(Context context) {
		super(context);

	}
	
	public AzSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public AzSideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}
	
	LetterChangeListener letterListener;
	public final void setLetterListener(LetterChangeListener listener){
		this.letterListener = listener;
	}
	
	private boolean touched = false;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();// 点击y坐标
		
		int index = currentIndex;
		LetterChangeListener listener = letterListener;
		
		// Fraction of the height times 26, truncated: with height 520 and y 130, 0.25 * 26 = 6.5
		// gives 6, "G". Touches past the bottom give 26 or more and touches well above the top
		// give negatives, and the check below rejects both.
		int i = (int) (y / getHeight() * LETTERS.length);// 点击y坐标所占总高度的比例*
																	// 备选数组长度=要选中的字母下标
		switch (action) {
		// No break: a press falls through, so the first touch already selects a letter.
		case MotionEvent.ACTION_DOWN:
			
			touched = true;
		
		case MotionEvent.ACTION_MOVE:
			
			// Fires only when the letter changes, so a drag within one slot calls back once; with
			// no listener nothing is selected or highlighted.
			if (index != i && listener != null && i>=0 && i<LETTERS.length) {
				
					listener.onLetterChanged(LETTERS[i]);
					currentIndex = i;
					invalidate();
				
			}
			break;
		case MotionEvent.ACTION_UP:
			
			touched = false;
			currentIndex = -1;
			invalidate();
			break;
		default:
			break;
		}
			// Returns true without calling super, so the view keeps receiving the gesture and
			// onTouchEvent is not reached from here.
			return true;// 是否处理了事件
	
	}
	
	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		
		if(touched){
			canvas.drawColor(Color.parseColor("#00000000"));
		}
		
		int height = getHeight();// 获取对应高度
		int width = getWidth();// 获取对应宽度
		// Integer slot height; letter i has its baseline at the bottom of slot i, so height 520
		// gives 20 px slots and "A" at y 20.
		int singleHeight = height / LETTERS.length;// 获取每一个字母的高度

		for (int i = 0; i < LETTERS.length; i++) {
			
			paint.setColor(Color.BLACK);

			paint.setTypeface(Typeface.DEFAULT_BOLD);

			paint.setAntiAlias(true);
			int size = 15;
			int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
			if(screenWidth<=320){
				size = 15;
			}else{
				size = 20;
			}
			
			paint.setTextSize(size);
			// 选中的状态
			if (i == currentIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			// x坐标等于中间-字符串宽度的一半.
			float tX = width / 2 - paint.measureText(LETTERS[i]) / 2;
			float tY = singleHeight * i + singleHeight;
			canvas.drawText(LETTERS[i], tX, tY, paint);
			
			// Clears the highlight colour and fake bold so they do not carry over to the next
			// letter.
			paint.reset();// 重置画笔
		}

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

}
