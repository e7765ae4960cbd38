/*
 * Sets up the send red packet screen. It inflates its layout, builds a title bar titled 发红包 whose
 * back button uses the inherited backClickListener, and looks up the message text view.
 */
package cn.com.dalsavia.mbank.activity.redpacket;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.views.TitleBarView;

public class SendRedpacketActivity extends YTActivity {

    private LinearLayout titleLayout; // 标题布局容器
    private TitleBarView titleBar; // 标题栏

    private TextView msgView;
    private int pendingCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_redpacket_activity);
        // 标题栏
        titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
        titleBar = new TitleBarView(activity);
        titleLayout.addView(titleBar.createView());
        titleBar.setTitle("发红包");
        titleBar.setLeftBack("");
        titleBar.setRightText(null);
        titleBar.setLeftClickListener(backClickListener);
        // The view is looked up by the receive-screen id; findViewById returns null if
        // send_redpacket_activity has no view with that id.
        msgView = (TextView) findViewById(R.id.tv_receive_redpacket_msg);

    }

}
