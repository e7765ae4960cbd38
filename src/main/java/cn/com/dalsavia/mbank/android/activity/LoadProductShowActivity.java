/*
 * Shows a product as an auto-scrolling image banner under a title bar named after the product.
 * onCreate reads the product bean and a demo flag from the launching intent, picks one of two
 * image sets, and wires the ViewFlow to a ProductAdBannerAdapter and a circle indicator. The
 * adapter and CloseButtonListener read this activity's package-private fields (the image arrays,
 * adCount, isDemo, adViews) directly, so those fields are shared state between the three classes.
 */
package cn.com.dalsavia.mbank.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.bean.MenuItemBean;
import cn.com.dalsavia.mbank.android.widget.viewflow.CircleFlowIndicator;
import cn.com.dalsavia.mbank.android.widget.viewflow.ViewFlow;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;

public class LoadProductShowActivity extends YTActivity {
    private LinearLayout bottomLayout;
    private BottomBarView2 bottomBar;
    private MenuItemBean bean;
    private String productName;
    private Intent intent;
    ViewFlow viewFlow;
    private CircleFlowIndicator flowIndicator;
    int[] adImages = {R.drawable.daikuanchanpinzhanshi_ad1, R.drawable.daikuanchanpinzhanshi_ad2, R.drawable.daikuanchanpinzhanshi_ad3, R.drawable.daikuanchanpinzhanshi_ad4};
    int[] demoImages = {R.drawable.daikuanyanshi};
    /**
     * Size of the chosen image set; the adapter wraps positions modulo this value, so it is set
     * before setAdapter is called.
     */
    int adCount;
    boolean isDemo = false;
    /**
     * Filled by the adapter with each image view it creates and emptied by CloseButtonListener.
     */
    ArrayList adViews = new ArrayList();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.bsb_load_product_show);
        this.intent = getIntent();
        // Only a flags value of exactly 1 selects demo mode; any other value, including 1 combined
        // with other flags, shows the regular images.
        if (this.intent.getFlags() == 1) {
            this.isDemo = true;
        }
        // The caller must pass a "bean" extra; without it getName below throws a
        // NullPointerException.
        this.bean = (MenuItemBean) this.intent.getSerializableExtra("bean");
        this.productName = this.bean.getName();
        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.title_bar_layout);
        TitleBarView titleBarView = new TitleBarView(this);
        titleLayout.addView(titleBarView.createView());
        titleBarView.setTitle(this.productName);
        titleBarView.setLeftText("");
        titleBarView.setLeftClickListener(new CloseButtonListener(this));
        this.bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        this.bottomBar = new BottomBarView2(this.activity);
        this.bottomLayout.addView(this.bottomBar.createView());
        this.viewFlow = (ViewFlow) findViewById(R.id.viewFlowAd_one);
        this.flowIndicator = (CircleFlowIndicator) findViewById(R.id.viewFlowIndic);
        if (this.isDemo) {
            this.adCount = this.demoImages.length;
        } else {
            this.adCount = this.adImages.length;
        }
        this.viewFlow.setAdapter(new ProductAdBannerAdapter(this));
        this.viewFlow.setFlowIndicator(this.flowIndicator);
        this.viewFlow.setItemCount(this.adCount);
        // Starting far from position 0 leaves room to swipe backwards through the looping banner;
        // with 4 images the start is 4000, and 4000 % 4 = 0 shows the first image.
        this.viewFlow.setSelection(this.adCount * 1000);
        this.viewFlow.setAutoFlowInterval(4000L);
        this.viewFlow.startAutoFlow();
    }
}
