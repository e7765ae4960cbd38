/*
 * Handles the button of the apply-result dialog. Only when the result bundle has code "AAAAAAA"
 * and returnType "01" does it return the whole bundle to the caller with result code 101. It then
 * closes the screen with no exit animation. For any other result the dialog simply closes.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class QueueResultDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final QueueResultHandler handler;
    private final Bundle result;

    QueueResultDialogClickListener(QueueResultHandler paramQueueResultHandler, Bundle paramBundle)
    {
        handler = paramQueueResultHandler;
        result = paramBundle;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        // The bundle must contain both "code" and "returnType"; a missing key makes getString
        // return null and the equals call throw.
        if(result.getString("code").equals("AAAAAAA") && result.getString("returnType").equals("01"))
        {
            Intent intent = new Intent();
            intent.putExtras(result);
            handler.activity.activity.setResult(101, intent);
            handler.activity.activity.finish();
            handler.activity.overridePendingTransition(0, 0);
        }
    }
}
