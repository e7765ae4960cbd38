/*
 * Loads one notice's detail and fills BankNoticeDetailView with it. doInBackground builds the
 * request url from the given url and messageId and returns the raw response text. onPostExecute,
 * on the UI thread, parses that text into a PageInfo, takes its first record and writes it to the
 * views. Any failure sets errorMessage, and the finally block shows that message if present and
 * dismisses the loading indicator.
 */
package cn.com.dalsavia.mbank.activity.notice;

import android.os.AsyncTask;
import android.view.View;

import cn.com.dalsavia.mbank.utils.DialogUtils;
import cn.com.dalsavia.mbank.utils.http.HttpResponseParser;
import cn.com.brinevik.mbank.bean.NoticeResultBean;
import cn.com.brinevik.mbank.bean.PageInfo;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.location.ServerUrls;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.StringUtils2;

import org.apache.commons.lang.StringEscapeUtils;

final class DetailLoadTask extends AsyncTask {
    final BankNoticeDetailView detailView;

    public DetailLoadTask(final BankNoticeDetailView bankNoticeDetailView, final String url, final String messageId) {
        detailView = bankNoticeDetailView;
        this.url = url;
        this.messageId = messageId;
    }

    /**
     * Returns the response body, or an empty string on any failure, which onPostExecute then
     * treats as a failed load.
     */
    private String fetchDetail() {
        String result = "";
        try {
            String serverUrl = ServerUrls.getServerUrl(url).replace("@mobileMac",
                    DeviceUtil.getMobileMac(detailView.activity));
            // The placeholders get fixed values here: page size 10, page 1 and the notice id.
            serverUrl = serverUrl.replace("@pageSize", "10");
            serverUrl = serverUrl.replace("@pageNo", "1");
            serverUrl = serverUrl.replace("@infoId", messageId);
            final String r[] = XmlFetcher.postForNotices(serverUrl);
            if (r != null && r.length > 0) {
                // A one-element reply carries only the body; a three-element reply also carries
                // the bank name and inscription date, written straight into the activity fields.
                // Any other length falls through and returns an empty string.
                if (r.length == 1) {
                    return r[0];
                } else if (r.length == 3) {
                    result = r[0];
                    detailView.bankName = r[1];
                    detailView.inscribleDate = r[2];
                }
            } else {
                errorMessage = "数据加载失败，请检测网络是否通畅";
                return result;
            }

        } catch (Exception e) {
        }
        // Reached with an empty string after an exception or an unexpected reply length.
        return result;
    }

    private String errorMessage = "";
    private String url;
    private String messageId;
    /**
     * Passed to parsePage and never changed, so parsing always uses true.
     */
    boolean promotion = true;

    @Override
    protected final Object doInBackground(final Object... params) {
        return fetchDetail();
    }

    @Override
    protected final void onPostExecute(final Object result) {
        super.onPostExecute((String) result);
        try {
            // An empty body skips parsing, yet the finally block still shows the alert and
            // dismisses loading.
            if (StringUtils2.isEmpty((String) result)) {
                errorMessage = "数据加载失败，请检测网络是否通畅";
                return;
            }
            final PageInfo page = HttpResponseParser.parsePage((String) result, promotion);
            if (page != null) {
                // Only the first parsed record is used.
                detailView.notice = (NoticeResultBean) page.getRecords().get(0);
                detailView.detailLayout.setVisibility(View.VISIBLE);
                detailView.scrollView.setVisibility(View.VISIBLE);
                // The heading comes from the intent's title extra, not from the parsed record.
                final String title = detailView.getIntent().getStringExtra("title");
                detailView.titleView.setText(title);
                String date = "发布日期: " + detailView.notice.getDate();
                // For promotions, the start and end dates replace the labelled publish date.
                if (detailView.isPromotion) {
                    date = detailView.notice.getStartDate() + detailView.notice.getEndDate();
                }
                detailView.dateView.setText(date);
                // The detail text arrives XML-escaped, so an entity such as "&lt;" is shown as
                // "<".
                detailView.contentView.setText(StringEscapeUtils.unescapeXml(detailView.notice.getDetail()));
                detailView.bankNameView.setText(detailView.bankName);
                detailView.inscribleDateView.setText(detailView.inscribleDate);
            } else {
                errorMessage = "数据加载失败，请检测网络是否通畅";
            }

        } catch (Exception e) {
            return;
        } finally {
            // The finally block runs on every exit, including the early return, so the alert and
            // the dismissal happen whichever branch ends the method.
            if (errorMessage.length() > 0) {
                DialogUtils.showAlert(detailView.activity, errorMessage);
            }
            detailView.dismissLoading();
        }

    }
}
