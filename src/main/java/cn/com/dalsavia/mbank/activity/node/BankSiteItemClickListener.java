/*
 * Opens the detail screen for a tapped bank site. It reads the BankNode at the tapped position
 * from the activity's items5 list and copies its fields into the activity's shared bundle. It then
 * starts BankSiteMessageActivity through the activity's reusable intent with no transition
 * animation.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.view.View;
import android.widget.AdapterView;

import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.utils.DialogUtils;
import cn.com.brinevik.mbank.bean.BankNode;

import org.apache.commons.lang.StringUtils;

final class BankSiteItemClickListener implements AdapterView.OnItemClickListener {
    final /* synthetic */ BankSiteListActivity activity;

    BankSiteItemClickListener(BankSiteListActivity bankSiteListActivity) {
        this.activity = bankSiteListActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Positions at or past items5.size() fall through without any action.
        if (i < this.activity.items5.size()) {
            // StringUtils.isBlank is true for null, "" and whitespace-only ids alike. Any of these
            // stops the tap with an alert and opens no screen.
            if (StringUtils.isBlank(((BankNode) this.activity.items5.get(i)).getBankId())) {
                DialogUtils.showAlert(BankSiteListActivity.instance, "此网点位置信息错误!");
                return;
            }
            // The bundle and intent belong to the activity and are reused across taps. Each key
            // put here overwrites the value from the last tap, and keys put elsewhere stay in
            // place.
            this.activity.bundle.putString("bankId", ((BankNode) this.activity.items5.get(i)).getBankId());
            this.activity.bundle.putString("bankType", ((BankNode) this.activity.items5.get(i)).getExtra());
            this.activity.bundle.putString("bankAtmType", ((BankNode) this.activity.items5.get(i)).getAtmType());
            this.activity.bundle.putString("bankTel", ((BankNode) this.activity.items5.get(i)).getBankTel());
            this.activity.bundle.putString("bankName", ((BankNode) this.activity.items5.get(i)).getBankName());
            this.activity.bundle.putString("bankAddress", ((BankNode) this.activity.items5.get(i)).getAddress());
            this.activity.bundle.putString("bankTime", ((BankNode) this.activity.items5.get(i)).getTime());
            this.activity.bundle.putString("bankDistance", ((BankNode) this.activity.items5.get(i)).getDistance());
            this.activity.bundle.putString("bankTraficRoute", ((BankNode) this.activity.items5.get(i)).getTraficRoute());
            this.activity.bundle.putString("posX", ((BankNode) this.activity.items5.get(i)).getPosX());
            this.activity.bundle.putString("posY", ((BankNode) this.activity.items5.get(i)).getPosY());
            // "area" is the string "true" only when queryMode is "1"; every other mode, including
            // null, gives "false".
            this.activity.bundle.putString("area", "1".equals(this.activity.queryMode) ? "true" : "false");
            // Rows of the UnionPay ATM search (mode 2) show the UnionPay notice.
            this.activity.bundle.putBoolean("isUnionPayAtm", "2".equals(this.activity.queryMode));
            // putExtras merges the bundle into the intent's existing extras rather than replacing
            // them.
            this.activity.intent.putExtras(this.activity.bundle);
            this.activity.intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.node.BankSiteMessageActivity");
            this.activity.startActivity(this.activity.intent);
            // Zero for both resource ids turns off the enter and exit animations.
            this.activity.overridePendingTransition(0, 0);
        }
    }
}
