/*
 * Background thread for BankSiteMessageClickListener; its only work is to call reserveQueue on the
 * listener's activity.
 */
package cn.com.dalsavia.mbank.activity.node;

final class BankSiteMessageThread extends Thread {

    final BankSiteMessageClickListener listener;

    BankSiteMessageThread(BankSiteMessageClickListener bankSiteMessageClickListener) {
        super();
        listener = bankSiteMessageClickListener;
    }

    @Override
    public final void run() {
        listener.activity.reserveQueue();
    }
}
