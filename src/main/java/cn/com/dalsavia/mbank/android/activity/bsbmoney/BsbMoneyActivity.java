/*
 * Shows the income summary. onCreate builds the title and bottom bars, binds six text views, wires
 * the details icon to OpenAccountListener and starts a SummaryTask. That task fills those views
 * when the response arrives. Returning from another activity with result code 100 reloads the
 * summary, while any other result code finishes this screen.
 */
package cn.com.dalsavia.mbank.android.activity.bsbmoney;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

/** 包有钱收益概览 */
public class BsbMoneyActivity extends YTActivity {

  private LinearLayout titleLayout;
  private TitleBarView titleBar;
  private LinearLayout bottomLayout;
  private BottomBarView2 bottomBar;

  /**
   * Package-private so SummaryTask can write the response values into these views.
   */
  TextView yesterdayEarning;
  TextView totalEarning;
  TextView accountBalance;
  TextView weekEarningRate;
  TextView wanEarning;
  TextView topsValue;

  private ImageView accountDetailsIcon;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    String message = "页面回退，刷新页面=====================" + resultCode;
    if (100 == resultCode) {
      // This loading indicator is dismissed by SummaryTask's onPostExecute.
      showLoading("正在加载数据");
      new SummaryTask(this).execute(new String[0]);
    } else {
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.bsbmoney_activity);

    MobileBankApplication.getInstance().addActivity(activity);

    titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
    titleBar = new TitleBarView(activity);
    titleLayout.addView(titleBar.createView());
    titleBar.setTitle("包有钱");
    titleBar.setLeftBack("");
    titleBar.setRightText(null);

    titleBar.setLeftClickListener(backClickListener);
    bottomLayout = (LinearLayout) findViewById(R.id.content_bottom_layout);
    bottomBar = new BottomBarView2(activity);
    bottomLayout.addView(bottomBar.createView());

    yesterdayEarning = (TextView) this.findViewById(R.id.tv_bsbmoney_yesterday_earning);
    totalEarning = (TextView) this.findViewById(R.id.tv_bsbmoney_total_earning);
    accountBalance = (TextView) this.findViewById(R.id.tv_bsbmoney_account_balance);
    weekEarningRate = (TextView) this.findViewById(R.id.tv_bsbmoney_week_earning_rate);
    wanEarning = (TextView) this.findViewById(R.id.tv_bsbmoney_wan_earning);
    accountDetailsIcon = (ImageView) this.findViewById(R.id.iv_account_details);

    topsValue = (TextView) this.findViewById(R.id.tv_bsbMoney_tops_values);

    // Tapping the details icon opens the account screen through OpenAccountListener.
    accountDetailsIcon.setOnClickListener(new OpenAccountListener(this));
    showLoading("正在加载数据");
    new SummaryTask(this).execute(new String[0]);

  }


}
