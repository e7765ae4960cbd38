/*
 * Background loader for ChargeDetailView. It fills in the server URL template, posts it with the
 * session, and parses the XML into charge types. For each type it adds one group map with "title"
 * and one child list holding a single "contentView" map to the view's shared lists. It reports to
 * handler4 with 1 for data or 2 for none or failure, and that handler then refreshes the adapter
 * on the main thread.
 */
package cn.com.dalsavia.mbank.activity.charge;


import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.ChargeMessage;
import cn.com.brinevik.mbank.bean.ChargeType;
import cn.com.brinevik.mbank.bean.XmlResponseParser;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.location.ServerUrls;
import cn.com.brinevik.mbank.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ChargeDetailLoadThread extends Thread
{
	final ChargeDetailView view;

	ChargeDetailLoadThread(ChargeDetailView parent)
	{
		this.view = parent;
	}

	@Override
	public final void run()
	{
		try
		{
			String serverUrl = ServerUrls.getServerUrl("SERVER_CHARGESTANDARD_CONTENT_URL");
			// The "@" placeholders are filled in order; the detail page always requests page 1
			// with 20 rows.
			serverUrl = serverUrl.replace("@mobileMac", DeviceUtil.getMobileMac(this.view.activity));
			serverUrl = serverUrl.replace("@pricL2Id", this.view.messageId);
			serverUrl = serverUrl.replace("@pageNo", "1");
			serverUrl = serverUrl.replace("@pageSize", "20");
			String tips = this.view.logTag;
			tips = this.view.titleText2 + "请求的url:" + serverUrl;
			YTActivity current = this.view.activity;
			// This network call runs on this thread; any exception it throws falls to the catch
			// below and becomes message 2.
			String xmlResponse = XmlFetcher.postWithSession(serverUrl);
			ChargeMessage chargeMessage = XmlResponseParser.parseMessagePrices(xmlResponse);
			// A null parse result and an empty type list are both treated as no data.
			if (chargeMessage == null)
			{
				this.view.handler4.sendEmptyMessage(2);
				String tips2 = this.view.logTag;
				return;
			}

			List items = chargeMessage.getTypes();
			if ((items == null) || (items.size() <= 0))
			{
				this.view.handler4.sendEmptyMessage(2);
				String tips3 = this.view.logTag;
				return;
			}

			// Each type gives exactly one group and one child list, so for 3 types the lists gain
			// 3 groups and 3 one-entry child lists. The groups and children lists stay aligned by
			// index.
			for (int i = 0; i < items.size(); i++)
			{
				ChargeType item = (ChargeType) items.get(i);

				Map map = new HashMap();
				map.put("title", item.getName());
				// These lists are the same objects the SimpleExpandableListAdapter was built on,
				// so rows appear once the handler calls notifyDataSetChanged.
				this.view.groups.add(map);

				List childList = new ArrayList();
				HashMap childs = new HashMap();
				childs.put("contentView", item.getContent());
				childList.add(childs);
				this.view.children.add(childList);
			}

			String tips3 = this.view.logTag;
			tips3 = this.view.titleText2 + ",childs:" + this.view.children;
			if ((this.view.groups.size() <= 0) || (this.view.children.size() <= 0))
			{
				this.view.handler4.sendEmptyMessage(2);
			}

			this.view.handler4.sendEmptyMessage(1);
		}
		catch (Exception localException1)
		{
			// Any failure after partial filling still reports message 2; rows already added stay
			// in the shared lists.
			this.view.handler4.sendEmptyMessage(2);
			String tips4 = this.view.logTag;
			tips4 = this.view.titleText2 + "加载失败。";
		}
	}
}
