package cn.com.dalsavia.mbank.android.activity.lifeservice;

import cn.com.dalsavia.mbank.activity.YTActivity;

/**
 * <p>Description: 生活</p>
 **/

public class LifeServiceActivity extends YTActivity {

}
