package cn.com.dalsavia.mbank.activity.node;

import android.content.DialogInterface;

final class BankSiteYuyueConfirmListener implements DialogInterface.OnClickListener {
    final BankSiteYuyueActivity activity;

    BankSiteYuyueConfirmListener(BankSiteYuyueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            // Only the positive button acts. updateTime(2) runs before loading is shown and
            // before what 1 is sent to loadHandler.
            case DialogInterface.BUTTON_POSITIVE:
                this.activity.updateTime(2);
                this.activity.showDefaultLoading();
                this.activity.loadHandler.sendEmptyMessage(1);
                break;
            default:
        }
    }
}
