/*
 * Stores a set of strings in SharedPreferences as one "@"-joined string and reads it back into a
 * HashSet.
 */
package cn.com.dalsavia.mbank.utils;

import android.content.SharedPreferences;

import cn.com.brinevik.mbank.util.StringUtils2;

import java.util.HashSet;
import java.util.Set;

/**
 * 用于SharedPreferences存储字符串集合的工具类，集合以"@"分隔保存为一个字符串
 */
public final class StringSetPrefs {
    /**
     * 修改值(会提交修改)
     * @param editor	SharedPreferences的编辑器
     * @param key		键
     * @param values	新值
     * @return
     */
    public static SharedPreferences.Editor saveStringSet(SharedPreferences.Editor editor, String key, Set values){
        // A null set writes and commits nothing. Each value's toString is followed by "@", so
        // {"a","b"} is stored as "a@b@" in the set's iteration order. A value that contains "@" is
        // read back as several elements.
        if (values != null) {
			Object[] valuesArray = values.toArray();
			// 内容格式为 "内容@内容@内容@内容@"
			String cache = "";
			for (Object object : valuesArray) {
				cache += object.toString();
				cache += "@";
			}
			
            editor.putString(key, cache);
            editor.commit();
        }
        return editor;
    }

    /**
     * 读取值，没有保存的内容时返回defaultSet
     * @param active	SharedPreferences实例
     * @param key		键
     * @return
     */
	public static Set loadStringSet(SharedPreferences active, String key, Set defaultSet) {
		String cache = active.getString(key, "");
		// An absent or empty stored string returns the caller's default. Otherwise a new HashSet
		// is built and the default is not used; split drops the trailing empty piece, so "a@b@"
		// gives {"a","b"}.
		if (!StringUtils2.isNotEmpty(cache)) {
			return defaultSet;
		}
		String[] cacheArray = cache.split("@");
		defaultSet = new HashSet<String>();
		for (String element : cacheArray) {
			if(StringUtils2.isNotEmpty(element)){
				defaultSet.add(element);
			}
		}
		return defaultSet;
	}
}
