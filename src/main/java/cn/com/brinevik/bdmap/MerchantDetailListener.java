/*
 * Opens the merchant detail screen, whose class name comes from a string resource, and passes the
 * activity's selectedMerchant as the "bean" extra. It reads selectedMerchant at click time, so it
 * sends the merchant from the most recent marker tap.
 */
package cn.com.brinevik.bdmap;

import android.content.Intent;
import android.view.View;

final class MerchantDetailListener implements View.OnClickListener {
    final BdMapMoreOverLayActivity activity;

    MerchantDetailListener(BdMapMoreOverLayActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("bean", this.activity.selectedMerchant);
        intent.setClassName(this.activity.getApplicationContext(), BdMapMoreOverLayActivity.getMerchantDetailActivityName(this.activity));
        this.activity.startActivity(intent);
    }
}
