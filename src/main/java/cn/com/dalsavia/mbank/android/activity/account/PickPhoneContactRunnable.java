/*
 * Starts the system contact picker and accepts any number type, showing an alert instead when
 * contacts access is unavailable. A YTWebViewActivity host gets the trimmed callback name and web
 * view, with onlyMobile false. That makes readContacts strip only spaces and dashes and keep
 * numbers that are not mobile numbers.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.content.Intent;
import android.provider.ContactsContract;

import cn.com.dalsavia.mbank.utils.DialogUtils;

import org.apache.commons.lang.StringUtils;

final class PickPhoneContactRunnable implements Runnable {
    final SysClientJsImpl owner;
    private final String callbackFunc;

    PickPhoneContactRunnable(SysClientJsImpl sysclientjsimpl, String s) {
        this.owner = sysclientjsimpl;
        callbackFunc = s;

    }

    @Override
    public final void run() {
        //只有在获取到通讯录权限时才可以继续执行联系人选择
        if (!SysClientJsImpl.hasContacts(owner.activity)) {
            DialogUtils
                    .showAlert(owner.activity, "请授予手机银行访问通讯录权限，并检查通讯录是否含有联系人！");
        } else {
            //Intent.ACTION_PICK 指请求用户从数据中选择项目，并将其返回给你的活动。
            //ContactsContract.Contacts.CONTENT_URI 数据的URI ，指向该数据的类型
            String info = "读手机通讯录,选择手机或电话号码,callbackFunc:" + callbackFunc;
            // Cuts the callback at its first '(': "fill(x)" becomes "fill". A blank string, or one
            // with no '(', becomes "".
            String callbackFunc = StringUtils.isNotBlank(this.callbackFunc) && this.callbackFunc.contains("(") ?
                    this.callbackFunc.substring(0, this.callbackFunc.indexOf("(")) : "";
            if (owner.activity instanceof YTWebViewActivity) {
                ((YTWebViewActivity) owner.activity).setContactCallback(callbackFunc);
                ((YTWebViewActivity) owner.activity).setWebView(owner.webView);
                ((YTWebViewActivity) owner.activity).setOnlyMobile(false);//允许非手机号码
            }
            // Request code 2 routes the picked contact into YTWebViewActivity.onActivityResult.
            owner.activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 2);
            owner.activity.overridePendingTransition(0, 0);
        }
    }
}
