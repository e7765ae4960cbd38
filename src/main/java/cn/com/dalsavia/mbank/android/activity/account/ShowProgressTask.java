/*
 * Updates and shows the shared static progress dialog. A null or empty message keeps the text set
 * earlier, the dialog is shown only while the activity is alive, and errors are printed and
 * swallowed.
 */
package cn.com.dalsavia.mbank.android.activity.account;

 final class ShowProgressTask implements Runnable
{
    /**
     * 消息
     */
    private final String message;

    final MsgClientJsImpl host;
    
    ShowProgressTask(MsgClientJsImpl msgClientJsImpl, String szMsg) {
    	this.host = msgClientJsImpl;
        this.message = szMsg;
    }

    @Override
    public final void run() {
        try {
            if (message != null && !"".equals(message)) {
                MsgClientJsImpl.progressDialog.setMessage(message);
            }
            if (host.activity != null && !host.activity.isFinishing()) {
                MsgClientJsImpl.progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
