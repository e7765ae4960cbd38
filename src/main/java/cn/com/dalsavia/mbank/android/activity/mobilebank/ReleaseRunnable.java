package cn.com.dalsavia.mbank.android.activity.mobilebank;

/**
 * Releases the group's resources. It recycles the images first, then drops the bean and empties
 * the menu list, leaving items null.
 */
final class ReleaseRunnable implements Runnable{

    final MobileGroup activity;

    ReleaseRunnable(MobileGroup activity){

        this.activity = activity;
    }

    @Override
    public void run(){

        activity.adapter.recycleImages();
        activity.bean = null;
        activity.items.clear();
        activity.items = null;
    }

}
