/*
 * Runnable that puts a filter button on the shared title bar kept by SessionState, if there is
 * one, and sets CaptureActivity.shouldRefreshTitle.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.twodimentioncode.encoding.CaptureActivity;
import cn.com.brinevik.mbank.views.TitleBarView;

final class ShowFilterButtonTask implements Runnable
{
  final SysClientJsImpl owner;

  ShowFilterButtonTask(SysClientJsImpl paramSysClientJsImpl)
  {
    this.owner = paramSysClientJsImpl;
  }

  @Override
  public final void run()
  {
    String str = this.owner.tag;
    String str1 = "显示收款查询上面的右按钮,this:" + this;
    TitleBarView localTitleBarView = SessionState.getTitleBar();
    // With no title bar registered in SessionState, nothing changes, including the refresh flag.
    if (localTitleBarView != null)
    {
      localTitleBarView.setRightButton(R.drawable.title_btn, "筛  选");
      CaptureActivity.shouldRefreshTitle = true;
    }
  }
}
