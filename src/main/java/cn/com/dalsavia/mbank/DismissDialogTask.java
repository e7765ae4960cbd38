/*
 * Runnable that hides the activity's progress dialog; hide keeps the dialog instance for a later
 * show, unlike dismiss.
 */
package cn.com.dalsavia.mbank;

/**
 * 隐藏等待对话框线程
 */
final class DismissDialogTask implements Runnable {
    DismissDialogTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.progressDialog.hide(); // 隐藏加载提示
    }

    private final MainActivity activity;

}
