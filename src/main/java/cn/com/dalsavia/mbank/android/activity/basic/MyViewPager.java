/*
 * A ViewPager whose swiping can be switched off through enabled: while it is false, onTouchEvent
 * and onInterceptTouchEvent return false without calling the superclass, so swipes neither turn
 * pages nor get taken from child views.
 */
package cn.com.dalsavia.mbank.android.activity.basic;

import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager implements GestureOverlayView.OnGesturePerformedListener{
	//禁止左右滑动
	  private boolean enabled;
	  
		@Override
		public void onGesturePerformed(GestureOverlayView view, Gesture gesture) {
			
		}

	 
	  public MyViewPager(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    // Paging starts enabled; no shown code changes the flag afterwards.
	    this.enabled = true;
	  }
	 
	  @Override
	  public boolean onTouchEvent(MotionEvent event) {
	 
	    if (this.enabled) {
	      return super.onTouchEvent(event);
	    }
	 
	    return false;
	  }
	 
	  @Override
	  public boolean onInterceptTouchEvent (MotionEvent event) {
	 
	    if (this.enabled) {
	      return super.onInterceptTouchEvent(event);
	    }
	 
	    return false;
	  }
	 
	}
