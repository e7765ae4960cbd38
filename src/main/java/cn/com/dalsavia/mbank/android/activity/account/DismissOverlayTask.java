/*
 * Closes the digit keypad overlay: if the pad view exists, it first sends the argument to the
 * page's select callback, then removes the view from the window manager, resets the click timer
 * and notifies the system client. It does nothing when the pad view is null.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.content.Context;
import android.view.WindowManager;

  final class DismissOverlayTask implements Runnable {
	  private final String argument;
	  final SysClientJsImpl host;
	  
	  
	  DismissOverlayTask(SysClientJsImpl sysClientJsImpl, String argu) {
		  this.host = sysClientJsImpl;
		  this.argument = argu;
	}

@Override
       public final void run()
        {
                if (host.digitPadView != null)
                {
                	String startLog = "start:  " +  ("javascript:" + host.selectCallback + "('" + escapeJsString(argument) + "')");
                    
                    // The callback runs before removal, so the page receives the value even if
                    // removeView then throws for a view that is not attached.
                    host.webView.loadUrl("javascript:" + host.selectCallback + "('" + escapeJsString(argument) + "')");
                    
                    // 删除数字键盘
                    WindowManager windowManager = (WindowManager) host.context.getSystemService(Context.WINDOW_SERVICE);
                    windowManager.removeView(host.digitPadView);

                    // Cleared to 0 whenever the pad leaves the window, as RemoveOverlayTask also
                    // does.
                    host.lastClickTime = 0;
                    SysClientJsImpl.onOverlayRemoved(host);
                    
                    String endLog = "end:  " + argument;
                }
        }

    /**
     * Same escaping as in DatePickerOkClickListener: the value 1'2 is passed as '1\'2', so it
     * stays one string argument.
     */
    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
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
