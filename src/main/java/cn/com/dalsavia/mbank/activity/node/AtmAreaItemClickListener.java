/*
 * Handles a tap in AtmAreaListActivity's list. It sends the tapped row's text and the activity's
 * queryType back to the caller as the activity result, then closes the list.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class AtmAreaItemClickListener implements AdapterView.OnItemClickListener {
    final AtmAreaListActivity activity;

    AtmAreaItemClickListener(AtmAreaListActivity listActivity) {
        this.activity = listActivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        String tag = this.activity.className5;
        String message = (new StringBuilder("item 被点击啦 queryType是 ")).append(this.activity.queryType)
                .toString();
        this.activity.intent = new Intent();
        this.activity.intent.putExtra("queryType", this.activity.queryType);
        // Each row view must itself be a TextView, because its displayed text is what goes back as
        // returnString.
        TextView itemText = (TextView) view;
        this.activity.intent.putExtra("returnString", itemText.getText().toString());
        tag = this.activity.className5;
        message = (new StringBuilder("选中返回的是 ")).append((String) this.activity.selectList.get(position))
                .toString();
        // The caller gets this intent with result code 106 once finish() closes the list.
        this.activity.setResult(106, this.activity.intent);
        this.activity.finish();
    }
}
