/*
 * Opens BankNoticeDetailView for the tapped notice. It passes the notice's title and messageId,
 * the detail heading, and a detail url made by appending "Detail" to the list url. The click
 * position is used directly as an index into messages.
 */
package cn.com.dalsavia.mbank.activity.notice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.brinevik.mbank.bean.NoticeResultBean;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    ItemClickListener(final BankNoticeListView bankNoticeListView) {
        listActivity = bankNoticeListView;
    }

    final BankNoticeListView listActivity;

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        final NoticeResultBean notice = (NoticeResultBean) listActivity.messages.get(position);
        final Intent intent = new Intent();
        intent.putExtra("headTitle", listActivity.headTitleDetail);
        intent.putExtra("title", notice.getTitle());
        // For example, a list url key of "noticeList" becomes "noticeListDetail", which
        // DetailLoadTask then resolves through ServerUrls.
        intent.putExtra("url", listActivity.url + "Detail");
        intent.putExtra("messageId", notice.getMessageId());
        intent.setClassName(AppConfig.appPackage,
                "cn.com.dalsavia.mbank.activity.notice.BankNoticeDetailView");
        intent.putExtra("isPromotion", false);
        listActivity.startActivity(intent);
        // Zero animation resources make the detail screen appear without a transition.
        listActivity.overridePendingTransition(0, 0);
    }

}
