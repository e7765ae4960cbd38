/*
 * Forwards each candidate point ZXing reports during decoding to the ViewfinderView through
 * addPossibleResultPoint, keeping no state of its own.
 */
package cn.com.dalsavia.mbank.twodimentioncode.encoding;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultPointCallback
  implements ResultPointCallback
{
  private final ViewfinderView viewfinder;

  public ViewfinderResultPointCallback(ViewfinderView viewfinder)
  {
    this.viewfinder = viewfinder;
  }

  @Override
  public final void foundPossibleResultPoint(ResultPoint point)
  {
    this.viewfinder.addPossibleResultPoint(point);
  }
}
