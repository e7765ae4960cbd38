/*
 * On OK in the year-month picker, reads the min and max bounds from the request JSON and passes
 * them, with the picker's selected value, to SysClientJsImpl.clampDate. It then calls the page's
 * select callback with the result as a quoted, escaped JavaScript string. The picker is read from
 * the shared host.keyboardHelper field that ShowDatePickerTask2 set before the dialog showed.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

final class DatePickerOkClickListener implements DialogInterface.OnClickListener
    {
        private final JSONObject json;
        
        final ShowDatePickerTask2 parent;
        
        DatePickerOkClickListener(ShowDatePickerTask2 showDatePickerTask2, JSONObject jsonObject)
        {
            this.parent = showDatePickerTask2;
            this.json = jsonObject;
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int i)
        {
            try
            {
                // A missing "min" or "max" key throws JSONException, caught below, so no callback
                // runs.
                String beginDate = json.getString("min");
                String endDate = json.getString("max");
                
                beginDate =  SysClientJsImpl.clampDate(beginDate, endDate, parent.host.keyboardHelper.getSelectedValue());
                
                // Every "@" in the callback template becomes the quoted value: template "fn@" with
                // value v gives "javascript:fn('v')".
                String szMethod = "javascript:" + parent.host.selectCallback.replace("@", "('" + escapeJsString(beginDate) + "')");
                parent.host.webView.loadUrl(szMethod);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        /**
         * Escapes quotes, backslashes, line breaks, the two Unicode line separators and % < > so
         * the value cannot end the single-quoted literal; a'b<c becomes a\'b\x3cc, and null
         * becomes the text "null".
         */
        private static String escapeJsString(String value)
        {
            String text = String.valueOf(value);
            StringBuilder sb = new StringBuilder(text.length() + 16);
            for (int i = 0; i < text.length(); i++)
            {
                char c = text.charAt(i);
                switch (c)
                {
                    case '\\': sb.append("\\\\"); break;
                    case '\'': sb.append("\\'"); break;
                    case '"': sb.append("\\\""); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '%': sb.append("\\x25"); break;
                    case '<': sb.append("\\x3c"); break;
                    case '>': sb.append("\\x3e"); break;
                    case '\u2028': sb.append("\\u2028"); break;
                    case '\u2029': sb.append("\\u2029"); break;
                    default: sb.append(c);
                }
            }
            return sb.toString();
        }
    }
