package cn.com.dalsavia.mbank.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

import cn.com.brinevik.mbank.util.DeviceUtil;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public final class JsonUtil
{
	/**
	 * The key's text, or "" when the object lacks it or holds null.
	 */
	public static String getString(JSONObject json, String key)
	{
		if (json == null || key == null || json.isNull(key))
			return "";
		return json.optString(key, "");
	}

	/**
	 * 是否有值: not blank and not the text "null".
	 */
	public static boolean hasValue(String value)
	{
		return StringUtils.isNotBlank(value) && !"null".equalsIgnoreCase(value.trim());
	}

	public static boolean isNotEmpty(String value)
	{
		return StringUtils.isNotEmpty(value);
	}

	/**
	 * 整理逗号分隔的号码, dropping empty items: "A1," gives "A1", "A1,,B2" gives "A1,B2".
	 */
	public static String format(String list)
	{
		if (list == null)
			return "";
		String[] items = StringUtils.split(list, ',');
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < items.length; i++)
		{
			String item = items[i].trim();
			if (item.length() == 0)
				continue;
			if (buffer.length() > 0)
				buffer.append(",");
			buffer.append(item);
		}
		return buffer.toString();
	}

	/**
	 * 突出显示文字中的数值: colours length characters from the first digit (or "%") on, e.g. "85%" in
	 * "你的收益打败了85%的用户".
	 */
	public static CharSequence highlightText(String text, Activity activity, int length)
	{
		if (text == null)
			return "";
		SpannableString spannable = new SpannableString(text);
		int start = -1;
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (Character.isDigit(c) || c == '%')
			{
				start = i;
				break;
			}
		}
		if (start < 0 || length <= 0)
			return spannable;
		int end = Math.min(text.length(), start + length);
		int color = activity.getResources().getColor(android.R.color.holo_orange_dark);
		spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * 二维码图片每边裁掉的白边像素: 10dp.
	 */
	public static int getCropInset(Resources resources)
	{
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
	}

	public static int getScreenHeight(Activity activity)
	{
		return DeviceUtil.getScreenSize(activity)[1];
	}

	/**
	 * 状态栏高度, 0 when the platform does not say.
	 */
	public static int getStatusBarHeight(Context context)
	{
		Resources resources = context.getResources();
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0)
			return resources.getDimensionPixelSize(resourceId);
		return 0;
	}
}
