package cn.com.dalsavia.mbank.skin;

import android.app.Notification;

import cn.com.dalsavia.mbank.R;

/**
 * The progress is drawn through notification.contentView, which must hold the two update views.
 */
public class ProgressNotification extends Notification {

    private Notification notification = this;
    
	/**
	 * Description: get the notification
	 * @return
	 */
    public final Notification getNotification() {
		return notification;
	}

    /**
     * Description: used for setting the progress
     * @param progress
     */
	public final void setProgress(short progress){
		// Clamps to 0..100 to match the bar maximum; 150 shows as 100%.
		if(progress < 0){
			progress = 0;
		}else if(progress > 100){
			progress = 100;
		}
		//set the progress bar to show the progress 
	    notification.contentView.setProgressBar(R.id.updateProgressBar, 100, progress, false);
		//set the text showing the progress number
		notification.contentView.setTextViewText(R.id.updateProgress, progress+"%");
	}

}
