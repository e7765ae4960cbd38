/*
 * Read-only screen for one queue ticket. It copies service name, branch name, queue number, number
 * waiting and print time from the intent extras into text views, then adds the title and bottom
 * bars. Nothing is loaded or sent from here.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.views.BottomBarView;
import cn.com.brinevik.mbank.views.TitleBarView;

public class NodeReserveToQueueDetail extends YTActivity {
    private TitleBarView titleBar;
    private BottomBarView bottomBar;
    private TextView nameView;
    private TextView nodeNameView;
    private TextView queueNumView;
    private TextView waitNumView;
    private TextView timeView;
    private final String logTag = this.getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mb_node_reserve2queue_detail);

        activity = this;
        // Added to the application's shared activity list, as NodeReserveToQueue and
        // NodeSearchActivity also do.
        MobileBankApplication.getInstance().activities.add(activity);

        nameView = (TextView) findViewById(R.id.detail_name);
        nodeNameView = (TextView) findViewById(R.id.nodeName);
        queueNumView = (TextView) findViewById(R.id.detail_queueNum);
        waitNumView = (TextView) findViewById(R.id.detail_waitNum);
        timeView = (TextView) findViewById(R.id.detail_time);

        Bundle extras = getIntent().getExtras();
        // Without extras the five views keep their layout text. A missing key yields null, which
        // TextView shows as empty text.
        if (extras != null) {
            String typeName = extras.getString("serviceName");
            nameView.setText(typeName);
            String bankName = extras.getString("bankName");
            nodeNameView.setText(bankName);
            String queueNum = extras.getString("queueNum");
            queueNumView.setText(queueNum);
            String waitNum = extras.getString("waitNum");
            waitNumView.setText(waitNum);
            String printTime = extras.getString("printTime");
            timeView.setText(printTime);
        }

        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
        titleBar = new TitleBarView(activity);
        titleLayout.addView(titleBar.createView());

        titleBar.setTitle("排号详情");
        titleBar.setLeftBack("");
        titleBar.setRightText(null);
        // The back button uses the inherited backClickListener, the same listener the other two
        // screens here use.
        titleBar.setLeftClickListener(backClickListener);

        LinearLayout frameBottom = (LinearLayout) findViewById(R.id.content_bottom_layout);
        bottomBar = new BottomBarView(activity);
        frameBottom.addView(bottomBar.createView(2));

    }

}
