/*
 * Runnable that hides the activity's progress dialog, the same effect as DismissDialogTask; hide
 * keeps the dialog for a later show.
 */
package cn.com.dalsavia.mbank;

/**
 * 隐藏等待对话框线程
 */
final class HideDialogTask implements Runnable {
    HideDialogTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.progressDialog.hide(); // 隐藏加载提示
    }

    private final MainActivity activity;

}
