/*
 * Reads incoming SMS broadcasts and extracts a six-digit verification code for MBAccountActivity.
 * Only the first PDU is examined, and its sender and body are stored on the activity. When the
 * sender equals the sms_phone resource, the body contains the code phrase and
 * AppConfig.autoReadSmsCode is on, the code goes to smsCode. An empty message 0 is then sent to
 * the activity's messageHandler.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.config.AppConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SmsCodeReceiver extends BroadcastReceiver {
    final MBAccountActivity activity;

    SmsCodeReceiver(MBAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            Bundle bundle = intent.getExtras();
            // 判断是否有短信
            if (bundle == null)
                return;
            // 得到短信
            Object[] data = (Object[]) bundle.get("pdus"); // 接收数据
            SmsMessage[] msg = new SmsMessage[data.length];
            // 对获取的短信解析
            for (int i = 0; i < msg.length; i++)
                msg[i] = SmsMessage.createFromPdu((byte[]) data[i]);
            // 获取第一条短信
            SmsMessage currentMsg = msg[0];
            // 获取短信的发送者
            activity.smsSender = currentMsg.getOriginatingAddress();
            // 获取短信的内容
            activity.smsBody = currentMsg.getDisplayMessageBody();
            // 判断发送对象和短信内容
            if (activity.smsSender.equals(context.getResources().getString(R.string.sms_phone))
                    && activity.smsBody.contains("手机银行短信验证码") && AppConfig.autoReadSmsCode) {
                // The pattern is the phrase, then any non-digits, then exactly six digits not
                // followed by a seventh. "手机银行短信验证码：123456。" matches, while a seven-digit run
                // after the phrase matches nothing.
                Pattern p = Pattern.compile("手机银行短信验证码\\D*\\d{6}(?!\\d)");
                Matcher m = p.matcher(activity.smsBody);
                // 获取短信中的验证码
                if (m.find()) {
                    String caca = m.group(0);
                    if (caca != null && !"".equals(caca)) {
                        // The first match has no digits before its final six, so this second
                        // search returns exactly the code.
                        p = Pattern.compile("\\d{6}");
                        m = p.matcher(caca);
                        if (m.find()) {
                            activity.smsCode = m.group(0);
                            // smsCode is set before the message is sent, so the handler can read
                            // it.
                            activity.messageHandler.sendEmptyMessage(0);
                            return;
                        }
                    }
                }
            }
        }
    }
}
