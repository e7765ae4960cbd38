/*
 * Shows and removes one ongoing status-bar notification whose tap reopens the app's launcher
 * activity. getInstance keeps the first Context it is given, and later calls reuse it.
 * showNotification and cancelNotification both use notification id 0, so cancelling removes
 * exactly what showing posted.
 */
package cn.com.dalsavia.mbank.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.bean.SessionState;

public final class NotificationHelper {
    private static NotificationHelper instance = null;

    private NotificationHelper(Context context) {
    	this.context = context;
    }
    
    /**
     * The check is not synchronized, and any Context passed after the first call is ignored.
     */
    public static NotificationHelper getInstance(Context context) {
    	if (instance == null) {
    		instance = new NotificationHelper(context);
		}
    	return instance;
    }
    
	@SuppressWarnings("deprecation")
	public final void showNotification() {
		   //通知管理类 
		   NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		   //通知项 
		   Notification notification = new Notification(R.drawable.bsb_icon,"示例金融",System.currentTimeMillis());
		   notification.flags |= Notification.FLAG_ONGOING_EVENT;
		   notification.flags |= Notification.FLAG_AUTO_CANCEL;
		   notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		   notification.defaults = Notification.DEFAULT_LIGHTS;
		   notification.ledARGB = Color.BLUE;
		   notification.ledOnMS =5000; //闪光时间，毫秒 
		      //建立通知名称和字段 
		       String string = null;
			   // The text reflects the session's logged-in state at the moment the notification is
			   // posted.
			   if( SessionState.getInstance().isInitialized() ){
		    	   string = "示例金融在后台运行,点击进入[已登录]";
		       } else {
		    	   string = "示例金融在后台运行,点击进入";
		       }
		       //启动一个Activity 
		       Intent intent = new Intent(this.context, this.context.getClass());
		       intent.setAction("android.intent.action.MAIN");
		       intent.addCategory("android.intent.category.LAUNCHER");
		       PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		   notification.setLatestEventInfo(this.context, "示例金融", string, pendingIntent); 
		   manager.notify(0, notification);
	}
	
	public final void cancelNotification() {
		NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(0);
	}
	
    private Context context;
}
