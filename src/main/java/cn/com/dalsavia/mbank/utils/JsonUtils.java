package cn.com.dalsavia.mbank.utils;

import org.json.JSONObject;

public final class JsonUtils
{
	public static String getString(JSONObject json, String key)
	{
		return JsonUtil.getString(json, key);
	}
}
