/*
 * Runs a site query on a background looper in two steps. It first fetches the server's current
 * date and time into AppConfig, then fetches and parses one page of sites. It reports to the
 * activity's uiHandler with code 1 and the records, code 2 when parsing yields nothing, or code 3
 * on an exception. It shares page, dataManager and network with BankSiteListActivity, so a caller
 * sets page and clears items5 before posting the empty message that triggers a run.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.apache.commons.lang.StringUtils;

import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.bean.PageInfo;
import cn.com.brinevik.mbank.bean.XmlResponseParser;
import cn.com.brinevik.mbank.location.ServerUrls;
import cn.com.brinevik.mbank.util.DeviceUtil;

/** 功能,类说明网点查询hadnler */
final class NodeQueryHandler extends Handler {

    final BankSiteListActivity activity;
    private int bankType;

    public NodeQueryHandler(BankSiteListActivity activity, int bankType,
                            Looper looper) {
        super(looper);
        this.activity = activity;
        this.bankType = bankType;
    }

    public final void handleMessage(Message msg) {
        // A finishing activity gets no query and no message, so its loading indicator is left as
        // it is.
        if (BankSiteListActivity.instance.isFinishing()) {
            return;
        }
        // app活动的情况下
        try {
            // @mobileMac in the configured URL is replaced by the value from
            // DeviceUtil.getMobileMac.
            String timeUrl = ServerUrls.getServerUrl("currentDateTime").replace("@mobileMac",
                    DeviceUtil.getMobileMac(BankSiteListActivity.instance));
            String tag = activity.tag;
            String urlLog = "请求服务器当前日期时间的url:" + timeUrl;
            BankSiteListActivity current = BankSiteListActivity.instance;
            String dateTime = XmlFetcher.postWithSession(timeUrl);
            if (dateTime != null) {
                dateTime = dateTime.trim();
            }
            // The regex accepts exactly 19 characters in the ASCII range from space through colon,
            // which covers the yyyy-MM-dd HH:mm:ss shape. Otherwise AppConfig keeps its earlier
            // values.
            if ((StringUtils.isNotBlank(dateTime))
                    && (dateTime.matches("[0-9 -:]{19}"))) {
                tag = activity.tag;
                String dateTimeLog = "currentDateTime:" + dateTime + ",length:"
                        + dateTime.length();
                String[] parts = dateTime.split(" ");
                if ((parts != null) && (parts.length > 1)) {
                    AppConfig.serverDateTime = dateTime;
                    AppConfig.serverDate = parts[0];
                    tag = activity.tag;
                    String setTimeLog = "设置服务器时间。" + AppConfig.serverDateTime;
                }
            }
        } catch (Exception e) {
            // Any failure while fetching the time clears both values instead of keeping the
            // earlier ones.
            AppConfig.serverDate = null;
            AppConfig.serverDateTime = null;
            e.printStackTrace();
        }

        try {
            String nodeUrl = activity.getUrl(this.bankType);
            // @pageNo becomes the activity's current page, so page 3 puts 3 in the URL.
            nodeUrl = nodeUrl.replace("@pageNo", String.valueOf(activity.page));
            String tag = activity.tag;
            String urlLog = "请求的网点 url:---" + nodeUrl;
            BankSiteListActivity current = BankSiteListActivity.instance;
            String response = XmlFetcher.postWithSession(nodeUrl);
            tag = activity.tag;
            String responseLog = "message:" + response;
            activity.dataManager = XmlResponseParser.parseLocations(response,
                    activity);

            // A parse that gives null still leaves a non-null empty PageInfo in dataManager, and
            // network is not updated. The result handler therefore compares against the previous
            // page's size.
            if (activity.dataManager == null) {
                activity.dataManager = new PageInfo();
                activity.uiHandler.sendEmptyMessage(2);
                return;
            }
            if (BankSiteListActivity.instance.isFinishing()) {
                return;
            }
            activity.network.setTotal(activity.dataManager
                    .getTotalCount());
            activity.network.setErrorCode(activity.dataManager
                    .getPageSize());
            // Records are appended on the UI thread, where the list reads items5, so callers
            // that start over must clear items5 first.
            tag = activity.tag;
            String parserLog = "parser:---" + String.valueOf(activity.dataManager.getRecords());
            activity.uiHandler.obtainMessage(1, activity.dataManager.getRecords()).sendToTarget();
            return;
        } catch (Exception e) {
            activity.uiHandler.sendEmptyMessage(3);
            e.printStackTrace();
        }
    }
}
