package cn.com.dalsavia.mbank.activity.node;

final class RefreshThread extends Thread {
    final MessageRefreshClickListener owner;

    RefreshThread(MessageRefreshClickListener owner) {
        this.owner = owner;
    }

    /**
     * Runs checkLargeWithdrawal on its own thread, away from the main thread.
     */
    public final void run() {
        this.owner.activity.checkLargeWithdrawal();
    }
}
