/*
 * Shows a received red packet. It reads the message and the payer name from the launching intent,
 * builds a title bar with a back action and a bottom bar, and shows the payer name. It then starts
 * a handler loop that reveals the message one character at a time. The handler reads and writes
 * index, message, msgView and handler directly, so these stay package-visible.
 */
package cn.com.dalsavia.mbank.activity.redpacket;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

public class ReceiveRedpacketActivity extends YTActivity {

    private LinearLayout titleLayout; // 标题布局容器
    private TitleBarView titleBar; // 标题栏
    private LinearLayout bottomLayout; // 底部菜单容器
    private BottomBarView2 bottomBar; // 底部菜单
    /**
     * Replaced in onCreate by the "message" extra; the handler calls length() on it, so the extra
     * must be present.
     */
    String message = "";
    private String payName = "";
    TextView msgView;
    private TextView nameView;


    /**
     * Number of characters shown so far. The handler increments it before each update, so starting
     * at 0 makes the first tick show one character.
     */
    int index = 0;

    Handler handler = new ReceiveRedpacketHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receive_redpacket_activity);
        message = this.getIntent().getStringExtra("message");
        payName = this.getIntent().getStringExtra("payname");
        // 标题栏
        titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
        titleBar = new TitleBarView(activity);
        titleLayout.addView(titleBar.createView());
        titleBar.setTitle("收红包");
        titleBar.setLeftBack("");
        titleBar.setRightText(null);
        titleBar.setLeftClickListener(backClickListener);
        // 底部菜单栏
        bottomLayout = (LinearLayout) findViewById(R.id.content_bottom_layout);
        bottomBar = new BottomBarView2(activity);
        bottomLayout.addView(bottomBar.createView());
        msgView = (TextView) findViewById(R.id.tv_receive_redpacket_msg);
        nameView = (TextView) findViewById(R.id.tv_send_redpacket_name);
        nameView.setText(payName);
        // Starts the reveal. The handler ignores the what value and works only from index.
        handler.sendEmptyMessage(index);
    }

}
