/*
 * Lists bank notices page by page. onCreate reads the url and titles from the intent, starts
 * InitialLoadTask for page 1 and sets up the ListView with a load-more footer. The task later
 * replaces messages, sets totalCount and wires the scroll and button listeners. Later pages come
 * from loadMoreData, reached either by stopping a scroll on the footer (ScrollReloadRunnable) or
 * by the footer button (LoadMoreClickListener then ButtonReloadRunnable), each posted to handler
 * with a 500 ms delay. messages, pageNo and totalCount are state shared with the adapter, the
 * tasks and the runnables.
 */
package cn.com.dalsavia.mbank.activity.notice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.utils.DialogUtils;
import cn.com.brinevik.mbank.bean.PageInfo;
import cn.com.brinevik.mbank.bean.XmlResponseParser;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.location.ServerUrls;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;

public class BankNoticeListView extends YTActivity implements AbsListView.OnScrollListener {
    private LinearLayout titleLayout;
    private TitleBarView titleBar;
    private LinearLayout bottomLayout;
    private BottomBarView2 bottomBar;
    String className = getClass().getName();
    private Intent intent;
    ListView listView;
    NoticeAdapter adapter;
    String url;
    /**
     * Raw list of NoticeResultBean records backing NoticeAdapter: InitialLoadTask replaces it with
     * page 1, and loadMoreData appends each later page.
     */
    ArrayList messages = new ArrayList();
    String headTitle = "";
    String headTitleDetail = "";
    private boolean isPromotion;
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
    Handler handler = new Handler();
    BankNoticeListView activity2;
    Button loadMoreButton;
    ProgressBar loadMoreProgress;
    View footerView;
    /**
     * Set from page 1's getPageSize by InitialLoadTask and compared with the adapter count to
     * decide whether more pages remain.
     */
    int totalCount;
    /**
     * Number of the last page fetched; it starts at 1 because InitialLoadTask requests page 1.
     */
    int pageNo = 1;
    String pageSize = "8";
    /**
     * Passed as the flag argument to both page parsers.
     */
    boolean parseFlag = true;

    // Fetches the next page and appends it, or drops the footer once all records are shown
    static void loadMoreData(final BankNoticeListView listActivity) {
        // The adapter count equals the number of records already loaded; for example, with 16
        // loaded and totalCount 20 another page is requested, while with 20 of 20 the footer is
        // removed instead.
        final int currentItemCount = listActivity.adapter.getCount();
        if (currentItemCount < listActivity.totalCount) {
            String url = ServerUrls.getServerUrl(listActivity.url).replace("@mobileMac",
                    DeviceUtil.getMobileMac(listActivity.activity2));
            url = url.replaceAll("@pageSize", listActivity.pageSize);
            // pageNo is advanced before the request so the url asks for the next page; on failure
            // it is rolled back below, so a retry asks for the same page again.
            listActivity.pageNo++;
            url = url.replaceAll("@pageNo", String.valueOf(listActivity.pageNo));
            // The fetch and parse finish before this method returns, so the caller can refresh the
            // adapter straight afterwards.
            final PageInfo page = XmlResponseParser.parseMessages(XmlFetcher.postWithSession(url),
                    listActivity.parseFlag);
            if (page == null) {
                listActivity.pageNo--;
                DialogUtils.showAlert(listActivity.activity2, "数据加载失败，请检测网络是否通畅");
            } else {
                listActivity.messages.addAll(page.getRecords());
            }
        } else {
            listActivity.listView.removeFooterView(listActivity.footerView);
            Toast.makeText(listActivity, currentItemCount + "条数据全部加载完成！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bsb_mbank_notice_list_view);
        // activity2 gives the helper classes a typed reference to this screen, used as a Context
        // and as the scroll listener.
        activity2 = this;
        MobileBankApplication.getInstance().activities.add(activity2);
        this.intent = getIntent();
        url = intent.getStringExtra("url");
        showDefaultLoading();
        titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
        titleBar = new TitleBarView(activity2);
        titleLayout.addView(titleBar.createView());
        headTitle = intent.getStringExtra("headTitle");
        headTitleDetail = intent.getStringExtra("headTitleDetail");
        isPromotion = intent.getBooleanExtra("isPromotion", false);
        titleBar.setTitle(headTitle);
        titleBar.setRightText(null);
        titleBar.setLeftBack("");
        titleBar.setLeftClickListener(backClickListener);
        bottomLayout = (LinearLayout) findViewById(R.id.content_bottom_layout);
        bottomBar = new BottomBarView2(activity2);
        bottomLayout.addView(bottomBar.createView());
        // onPostExecute runs on the main thread only after onCreate returns, so the ListView,
        // adapter and footer set up below are ready by the time the task touches them.
        new InitialLoadTask(this).execute(new String[0]);
        listView = (ListView) findViewById(R.id.notice_listview);
        listView.setDividerHeight(0);
        adapter = new NoticeAdapter(this);
        // The footer holds the load-more button and a progress bar; it is added before setAdapter
        // so the list shows it.
        footerView = getLayoutInflater().inflate(R.layout.bsb_finance_fund_pagination_more, null);
        loadMoreButton = (Button) footerView.findViewById(R.id.loadMore);
        loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.progressBar);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppConfig.debugEnabled) {
            activity.finish();
        }
    }

    /**
     * Index of the last visible row, footer included, recorded by onScroll for use in
     * onScrollStateChanged.
     */
    private int lastVisiblePosition;

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
            final int totalItemCount) {
        // With 8 records plus the footer all on screen from row 0, this is 0 + 9 - 1 = 8, equal to
        // an adapter count of 8, which marks the footer as the last visible row.
        lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
        // Only lists with fewer than 8 rows, footer counted, are checked here; for these, a row
        // count of totalCount + 1 means every record plus the footer is present, so the footer is
        // dropped.
        if (totalItemCount < 8) {
            if (totalItemCount >= totalCount + 1) {
                listView.removeFooterView(footerView);
                Toast.makeText(BankNoticeListView.this, adapter.getCount() + "条数据全部加载完成！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // A reload starts only once scrolling stops with the footer as the last visible row, since
        // the footer's position equals the record count.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (lastVisiblePosition == adapter.getCount()) {
                loadMoreProgress.setVisibility(View.VISIBLE);
                loadMoreButton.setVisibility(View.GONE);
                // The progress bar shows for 500 ms before ScrollReloadRunnable fetches the next
                // page.
                handler.postDelayed(new ScrollReloadRunnable(this), 500);
            }
        }
    }

}
