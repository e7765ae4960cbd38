/*
 * Opens the financial assistant screen that matches the tapped menu item. It sets the class on the
 * menu activity's shared launchIntent and, for all items except load_house, adds the matching rate
 * list under the "lilv" key. The intent is then started with no transition animation.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.config.AppConfig;

final class MenuItemClickListener implements View.OnClickListener {
   final AssistantMenuActivity menuActivity;

   MenuItemClickListener(AssistantMenuActivity menuActivity) {
      this.menuActivity = menuActivity;
   }

   public final void onClick(View v) {
      if(v.getId() == R.id.save_scattered) {
         this.menuActivity.launchIntent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.financialassistant.SaveScatteredActivity");
         this.menuActivity.launchIntent.putExtra("lilv", this.menuActivity.lingzList);
      } else if(v.getId() == R.id.save_whole) {
         this.menuActivity.launchIntent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.financialassistant.SaveWholeActivity");
         this.menuActivity.launchIntent.putExtra("lilv", this.menuActivity.zhengzList);
      } else if(v.getId() == R.id.save_notice) {
         this.menuActivity.launchIntent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.financialassistant.CallDepositActivity");
         this.menuActivity.launchIntent.putExtra("lilv", this.menuActivity.tongzList);
      } else if(v.getId() == R.id.save_current) {
         this.menuActivity.launchIntent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.financialassistant.CurrentDepositActivity");
         this.menuActivity.launchIntent.putExtra("lilv", this.menuActivity.huoqList);
      } else if(v.getId() == R.id.load_personal) {
         this.menuActivity.launchIntent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.financialassistant.AssistantGeRenDaiKuanActivity");
         this.menuActivity.launchIntent.putExtra("lilv", this.menuActivity.gedaiList);
      } else if(v.getId() == R.id.load_house) {
         // No rate list is put here. Because launchIntent is reused, extras from an earlier click
         // remain on it.
         this.menuActivity.launchIntent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.financialassistant.LoadHouseActivity");
      }

      // An id that matches none of the branches still starts launchIntent with whatever class it
      // last held.
      this.menuActivity.activity.startActivity(this.menuActivity.launchIntent);
      // Passing 0 for both animations turns off the transition between screens.
      this.menuActivity.overridePendingTransition(0, 0);
   }
}
