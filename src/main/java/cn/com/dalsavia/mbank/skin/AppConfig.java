package cn.com.dalsavia.mbank.skin;

import android.content.Context;

import java.io.File;

/**
 * 当前皮肤的设置：皮肤id保存在default_shared的skin_id中，皮肤文件解压在files目录下以skinId命名的文件夹。
 * No id means the default skin, which uses the bundled drawables.
 */
public final class AppConfig {
	private static final String KEY_SKIN_ID = "skin_id";

	private static AppConfig instance = null;

	private final Context context;

	private AppConfig(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized AppConfig getInstance(Context context) {
		if (instance == null) {
			instance = new AppConfig(context);
		}
		return instance;
	}

	/**
	 * 设置当前皮肤，null或空串表示恢复默认皮肤
	 */
	public void setSkinId(String skinId) {
		// A null value removes the key, so readers get their default.
		SharedPrefsUtil.saveString(context, KEY_SKIN_ID, FileUtils.isBlank(skinId) ? null : skinId);
	}

	/**
	 * 当前皮肤的目录（files/skinId/），默认皮肤返回null
	 */
	public String getSkinId() {
		String skinId = SharedPrefsUtil.getString3(context, KEY_SKIN_ID, null);
		if (FileUtils.isBlank(skinId)) {
			return null;
		}
		return context.getFilesDir().getAbsolutePath() + File.separator + skinId + File.separator;
	}

	/**
	 * 当前皮肤在服务器上的图片目录名，即皮肤id；默认皮肤返回空串
	 */
	public String getBaseDir() {
		String skinId = SharedPrefsUtil.getString3(context, KEY_SKIN_ID, null);
		return FileUtils.isBlank(skinId) ? "" : skinId;
	}
}
