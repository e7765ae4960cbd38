package cn.com.dalsavia.mbank;

/**
 * 侧边栏会话: which page of the sliding panel the user is on, the login page (login form or
 * welcome) or the settings page.
 */
final class SessionManager {
	boolean settingPage = false;

	/** 回到登录页 */
	final void clearSession() {
		settingPage = false;
	}

	/** 停留在设置页 */
	final void saveSession() {
		settingPage = true;
	}
}
