/*
 * Click handler that shows a loading message and starts a new LoadServiceListTask for
 * BankSiteYuyueChangeNumActivity on every click.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.view.View;

final class BankSiteChangeNumClickListener implements View.OnClickListener {
    final BankSiteYuyueChangeNumActivity activity;

    BankSiteChangeNumClickListener(BankSiteYuyueChangeNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showLoading("正在加载数据");
        new LoadServiceListTask(this.activity).execute(new String[0]);
    }
}
