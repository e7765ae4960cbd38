/*
 * Adapts the list activity's messages to rows showing date and title. The count is read live from
 * messages, so replacing or appending to that list and then calling notifyDataSetChanged is enough
 * to update the rows. Views are recycled through a NoticeViewHolder stored as each row's tag.
 */
package cn.com.dalsavia.mbank.activity.notice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.brinevik.mbank.bean.NoticeResultBean;

final class NoticeAdapter extends BaseAdapter {
    final BankNoticeListView listActivity;

    @Override
    public final int getCount() {
        return listActivity.messages.size();
    }

    @Override
    public final Object getItem(final int position) {
        // Returns the position itself, not the record; item clicks read messages directly instead.
        return position;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(listActivity.activity2);
        NoticeViewHolder viewHolder;
        View view = null;
        // A fresh row is inflated, with its two text views cached in the tag, only when no
        // recycled view is offered.
        if (convertView == null) {
            viewHolder = new NoticeViewHolder(this);
            view = inflater.inflate(R.layout.bsb_mbank_notice_item_view, null);
            viewHolder.dateView = (TextView) view.findViewById(R.id.bank_noticeDateListView);
            viewHolder.titleView = (TextView) view.findViewById(R.id.bank_noticeTitleListView);
            view.setTag(viewHolder);
        } else {
            viewHolder = (NoticeViewHolder) convertView.getTag();
            view = convertView;
        }
        // If position is past the end of messages, a recycled row keeps its old text.
        if (position < listActivity.messages.size()) {
            final NoticeResultBean notice = (NoticeResultBean) listActivity.messages.get(position);
            String date = notice.getDate();
            viewHolder.dateView.setText(date);
            viewHolder.titleView.setText(notice.getTitle());
        }
        return view;
    }

    NoticeAdapter(final BankNoticeListView bankNoticeListView) {
        listActivity = bankNoticeListView;
    }

}
