package cn.com.dalsavia.mbank.activity.financialassistant;

import android.os.Handler;
import android.os.Message;

final class LoadHouseHandler extends Handler {
 final LoadHouseActivity activity;
 
 
LoadHouseHandler(LoadHouseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
     // 1 calls showRate12, 2 calls selectRate with mode 1, 3 with mode 2; any other code is
     // ignored. Indices are read when handled.
     switch(msg.what){
     case 1:
     	activity.showRate12(activity.selectedRateIndex12);
      break;
     case 2:
      activity.selectRate(activity.selectedRateIndexBuzz,1);
      break;
     case 3:
      activity.selectRate(activity.selectedRateIndexCoun,2);
      break;
     }
     // The setText above fires the field's watcher, which posts this code again; dropping that
     // echo keeps the handler and the watchers from setting each other's text forever.
     removeMessages(msg.what);
     super.handleMessage(msg);
    }
  }
