/*
 * Background loader for ChargeStandardMenu2Activity. It fills in the level-two URL template with
 * the device value and the parent messageId, fetches and parses the XML, replaces items2 with the
 * parsed types and posts 1 for data, or 2 for none or failure, to handler5.
 */
package cn.com.dalsavia.mbank.activity.charge;


import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.ChargeMessage;
import cn.com.brinevik.mbank.bean.XmlResponseParser;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.location.ServerUrls;
import cn.com.brinevik.mbank.util.DeviceUtil;

final class ChargeStandardMenu2LoadThread extends Thread
{
	final ChargeStandardMenu2Activity activity;

	ChargeStandardMenu2LoadThread(ChargeStandardMenu2Activity parent)
	{
		this.activity = parent;
	}

	@Override
	public final void run()
	{
		try
		{
			String serverUrl = ServerUrls.getServerUrl("SERVER_CHARGESTANDARD_MENU2_URL");
			serverUrl = serverUrl.replace("@mobileMac", DeviceUtil.getMobileMac(this.activity.activity));
			// The parent charge type's id goes into "@pricL1Id"; the request is always page 1 with
			// 20 rows.
			serverUrl = serverUrl.replace("@pricL1Id", this.activity.messageId);
			serverUrl = serverUrl.replace("@pageNo", "1");
			serverUrl = serverUrl.replace("@pageSize", "20");

			YTActivity current = this.activity.activity;
			// A network or parse exception skips the remaining steps and is turned into message 2
			// by the catch.
			String xmlResponse = XmlFetcher.postWithSession(serverUrl);
			ChargeMessage chargeMessage = XmlResponseParser.parseL2Prices(xmlResponse);
			if (chargeMessage == null)
			{
				this.activity.handler5.sendEmptyMessage(2);
				String tips = this.activity.logTag;
				return;
			}

			// items2 is replaced before it is checked, so a null or empty result is stored as
			// well. getCount then reads that list on the next refresh.
			this.activity.items2 = chargeMessage.getTypes();

			if ((this.activity.items2 == null) || (this.activity.items2.size() <= 0))
			{
				this.activity.handler5.sendEmptyMessage(2);
				String tips = this.activity.logTag;
				return;
			}
			// Message 1 is sent only when at least one type was parsed.
			this.activity.handler5.sendEmptyMessage(1);
		}
		catch (Exception localException1)
		{
			this.activity.handler5.sendEmptyMessage(2);
			String tips = this.activity.logTag;
			tips = this.activity.titleText3 + "加载失败。";
		}
	}
}
