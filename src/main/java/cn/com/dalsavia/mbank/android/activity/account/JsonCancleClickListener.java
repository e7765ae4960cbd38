/*
 * Handles the single button shown when a JSON dialog has ok_btn false but has a cancle_text. It
 * dismisses the dialog while the activity is alive, then runs the "cancle_func" value from the
 * dialog JSON as JavaScript.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

   final class JsonCancleClickListener implements DialogInterface.OnClickListener
    {
        private final JSONObject json;

        final ShowJsonDialogTask parent;
        
        JsonCancleClickListener(ShowJsonDialogTask showJsonDialogTask, JSONObject jsonObject) {
            this.parent  = showJsonDialogTask;
            this.json = jsonObject;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i)
        {
        	try
        	{
	            if (parent.host.activity != null && !parent.host.activity.isFinishing())
	            {
	                dialogInterface.dismiss();
	            }
	
	            String szMethod = "cancle_func";
	            try
	            {
	                // A missing key throws, leaving szMethod null, so only the dismiss happens;
	                // cancle_func "back()" loads "javascript:back()".
	                szMethod = this.json.getString(szMethod);
	            }
	            catch (JSONException e)
	            {
	                szMethod = null;
	                e.printStackTrace();
	            }
	
	            if (szMethod != null)
	            {
	                // A null or finishing activity skips the script even after the key was found.
	                if (parent.host.activity != null && !parent.host.activity.isFinishing())
	                {
	                	parent.host.webView.loadUrl("javascript:" + szMethod);
	                }
	            }
        	}
        	catch (Exception e)
        	{
        		e.printStackTrace();
        	}
        }
    }
