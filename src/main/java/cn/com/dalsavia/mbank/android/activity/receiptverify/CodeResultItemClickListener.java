/*
 * Click handler for scan result rows. A value that StringUtils2 treats as a phone number opens the
 * dialer with that number filled in. Any other value opens the screen named by a string resource,
 * passing the value along with a marker of which screen made the call.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.dalsavia.mbank.R;
import cn.com.brinevik.mbank.util.StringUtils2;

/**
 * 扫描结果详情单击事件监听器
 */
final class CodeResultItemClickListener implements AdapterView.OnItemClickListener
{
	final CodeResult result;

	CodeResultItemClickListener(CodeResult result)
	{
		this.result = result;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (StringUtils2.isPhoneNumber(result.resultList.get(position)))
		{
			// 判断数据可拨打
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + result.resultList.get(position)));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			result.startActivity(intent);
		}
		else
		{
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The keys str and check are the same two extras that ImageDownloadThread reads from
			// its activity's intent.
			bundle.putString("str", result.resultList.get(position));
			bundle.putString("check", result.getResourceString(R.string.CodeResult));
			intent.putExtras(bundle);
			intent.setClassName(result.activity, result.getResourceString(R.string.ElectronBillsActivity));// 跳转的类
			result.startActivity(intent);
			// Zero animation resources make the screen switch instant.
			result.overridePendingTransition(0, 0);
		}
	}
}
