package cn.com.dalsavia.mbank.android.activity.inverst;

import cn.com.dalsavia.mbank.activity.YTActivity;

/**
 * <p>Description: 投资</p>
 **/

public class InvestActivity extends YTActivity {

}
