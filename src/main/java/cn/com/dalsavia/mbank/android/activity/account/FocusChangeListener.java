/*
 * Focus listener that ignores every focus change; it keeps the system client reference, but its
 * handler body is empty.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.view.View;

/**
 * 焦点变化监听，不做处理
 */
   final class FocusChangeListener implements View.OnFocusChangeListener
    {
	 final SysClientJsImpl host;
	 
	 FocusChangeListener(SysClientJsImpl sysClientJsImpl)
	 {
		 this.host = sysClientJsImpl;
	 }
	  
        @Override
        public final void onFocusChange(View view, boolean hasFocus)
        {
		}
    }
