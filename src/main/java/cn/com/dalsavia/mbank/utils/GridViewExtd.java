/*
 * A GridView whose height constraint is replaced while the width spec passes through unchanged.
 * 536870911 is the largest size a MeasureSpec's 30 size bits can hold.
 */
package cn.com.dalsavia.mbank.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class GridViewExtd extends GridView
{
  public GridViewExtd(Context context)
  {
    super(context);
  }

  public GridViewExtd(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public GridViewExtd(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Measures with an AT_MOST height so the grid takes its full content height
    super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, -2147483648));
  }
}
