package cn.com.dalsavia.mbank;

/**
 * 隐藏等待对话框线程
 */
final class DismissDialogTask implements Runnable {
    DismissDialogTask(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * hide() keeps the dialog, so a later show() can reuse it.
     */
    @Override
    public final void run() {
        String tag = activity.TAG2;
        activity.progressDialog.hide(); // 隐藏加载提示
    }

    private final MainActivity activity;

}
