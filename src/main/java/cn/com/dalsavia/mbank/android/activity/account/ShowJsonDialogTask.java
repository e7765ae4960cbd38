/*
 * Parses a JSON dialog description and shows a non-cancelable dialog with a scrolling text body,
 * reading the keys msg, title, ok_btn, ok_text and cancle_text. Button clicks go to listener
 * classes that run the ok_func or cancle_func script. The builder is stored in host.dialogBuilder.
 * A missing required key throws JSONException, which is printed, and no dialog is shown.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

    final class ShowJsonDialogTask implements Runnable
    {
        private final String json;

        final MsgClientJsImpl host;
        
        ShowJsonDialogTask(MsgClientJsImpl msgClientJsImpl, String szJson)
        {
        	this.host = msgClientJsImpl;
            this.json = szJson;
        }

        @Override
        public final void run()
        {
            try
            {
                final TextView showInfoText = new TextView(host.activity);
                showInfoText.setGravity(android.view.Gravity.LEFT);
                showInfoText.setBackgroundResource(android.R.color.background_dark);
                showInfoText.setTextColor(host.activity.getResources().getColor(android.R.color.white));
                showInfoText.setTextSize(18);
                showInfoText.setPadding(25, 25, 25, 25);
                // Scrolling lets a long msg be read inside the TextView.
                showInfoText.setMovementMethod(ScrollingMovementMethod.getInstance());

                JSONObject dialog = new JSONObject(this.json);

                host.dialogBuilder = new AlertDialog.Builder(host.activity);
                host.dialogBuilder.setCancelable(false);

                // The test searches the raw text rather than the parsed keys, so "type" anywhere
                // after the first character, as a key or a value, picks this branch; both branches
                // set the msg text and the view.
                if (json.indexOf("type") > 0)
                {
                    showInfoText.setText(dialog.getString("msg"));
                    host.dialogBuilder.setView(showInfoText).create();
                    host.dialogBuilder.setCancelable(false);
                }
                else
                {
                    showInfoText.setText(dialog.getString("msg"));
                    host.dialogBuilder.setView(showInfoText).create();
                }

                host.dialogBuilder.setTitle(dialog.getString("title"));

                String szLog = "alert json:" + dialog.toString();
                // getBoolean also accepts the strings "true" and "false"; a missing ok_btn throws.
                boolean isOkBtnShow = dialog.getBoolean("ok_btn");
                if (isOkBtnShow)
                {
                    host.dialogBuilder.setPositiveButton(dialog.getString("ok_text"), new JsonOkClickListener(this, dialog));
                }
                else
                {
                    // Without an OK button, cancle_text fills the positive slot and runs
                    // cancle_func through JsonCancleClickListener.
                    if (dialog.has("cancle_text"))
                    {
                        host.dialogBuilder.setPositiveButton(dialog.getString("cancle_text"),
                                new JsonCancleClickListener(this, dialog));
                    }
                }

                // 仅在显示了确定按钮时才添加取消按钮
                if (isOkBtnShow && dialog.has("cancle_text"))
                {
                    // An empty cancle_text falls back to 取消: {"cancle_text":""} shows 取消, and
                    // {"cancle_text":"No"} shows No.
                    String szCancelBtnText = dialog.getString("cancle_text").toString().length() > 0 ? dialog.getString("cancle_text")
                            : "取消";

                    host.dialogBuilder.setNegativeButton(szCancelBtnText, new JsonNegativeClickListener(this, dialog));
                }

                if (host.activity != null && !host.activity.isFinishing())
                    host.dialogBuilder.show();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
