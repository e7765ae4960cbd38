/*
 * Button handler for the session-timeout dialog shown by BankSiteYuyueMessageHandler. It packs the
 * activity's bookNum, branch number and bank names into a Bundle and calls app.submitReserve with
 * isFirst set to false.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.DialogInterface;
import android.os.Bundle;

final class BankSiteSessionRetryListener implements DialogInterface.OnClickListener {
    final BankSiteYuyueMessageHandler handler;

    BankSiteSessionRetryListener(BankSiteYuyueMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Bundle bundle = new Bundle();
        bundle.putString("bookNum", this.handler.activity.bookNum);
        bundle.putString("bankId", this.handler.activity.orgNum);
        bundle.putString("bankNames", this.handler.activity.bankNames);
        bundle.putBoolean("isFirst", false);
        this.handler.activity.app.submitReserve(bundle);
    }
}
