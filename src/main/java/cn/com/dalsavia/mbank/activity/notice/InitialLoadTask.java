/*
 * Fetches page 1 of the notice list for BankNoticeListView. doInBackground fills the url
 * placeholders and returns the raw response. onPostExecute rejects empty, status-0 or error
 * replies, parses the rest and replaces the activity's messages and totalCount. Only after that
 * does it attach the scroll listener and the load-more click listener, so paging cannot start
 * before the first page is in. The finally block shows any error and dismisses the loading
 * indicator.
 */
package cn.com.dalsavia.mbank.activity.notice;

import android.os.AsyncTask;

import cn.com.dalsavia.mbank.utils.DialogUtils;
import cn.com.dalsavia.mbank.utils.http.HttpResponseParser;
import cn.com.brinevik.mbank.bean.PageInfo;
import cn.com.brinevik.mbank.location.ServerUrls;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.StringUtils2;

final class InitialLoadTask extends AsyncTask {
    String errorMessage = "";
    final BankNoticeListView listActivity;

    InitialLoadTask(final BankNoticeListView bankNoticeListView) {
        listActivity = bankNoticeListView;
    }

    @Override
    protected final Object doInBackground(final Object... params) {
        String url = ServerUrls.getServerUrl(listActivity.url).replace("@mobileMac",
                DeviceUtil.getMobileMac(listActivity.activity2));
        // replaceAll takes @pageSize as a regular expression, which matches literally because it
        // has no special characters.
        url = url.replaceAll("@pageSize", listActivity.pageSize);
        url = url.replaceFirst("@pageNo", "1");
        return HttpResponseParser.fetchResponse(url);
    }

    @Override
    protected final void onPostExecute(final Object result) {
        super.onPostExecute((String) result);
        try {
            if (StringUtils2.isEmpty((String) result)) {
                errorMessage = "数据加载失败，请重新加载";
                return;
            } else if (((String) result).contains("<status>0</status>")) {
                errorMessage = "无相关数据";
                return;
            } else if (((String) result).contains("错误")) {
                errorMessage = "数据加载失败，请重新加载";
                return;
            }
            final PageInfo page = HttpResponseParser.parsePage((String) result, listActivity.parseFlag);
            if (page == null) {
                errorMessage = "数据加载失败，请重新加载";
                return;
            }
            listActivity.messages = page.getRecords();
            // loadMoreData compares this value with the loaded record count to decide whether to
            // fetch more.
            listActivity.totalCount = page.getPageSize();
            // With fewer than 8 results everything fits on page 1, so the footer is removed at
            // once.
            if (listActivity.totalCount < 8) {
                listActivity.listView.removeFooterView(listActivity.footerView);
            }
            listActivity.listView.setOnScrollListener(listActivity.activity2);
            listActivity.loadMoreButton.setOnClickListener(new LoadMoreClickListener(this));
            listActivity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (StringUtils2.isNotEmpty(errorMessage)) {
                DialogUtils.showAlert(listActivity.activity, errorMessage);
            }
            listActivity.dismissLoading();
        }
    }

}
