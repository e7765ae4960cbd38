package cn.com.dalsavia.mbank;

/**
 * Runnable that hides all soft keyboards of the listener's activity; SlidingStateListener posts it
 * to the UI thread.
 */
final class UiUpdateTask implements Runnable {
    UiUpdateTask(SlidingStateListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        MainActivity.hideAllSoftInput(outer.activity);
    }

    private final SlidingStateListener outer;

}
