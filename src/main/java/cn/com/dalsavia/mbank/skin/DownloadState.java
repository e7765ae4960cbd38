package cn.com.dalsavia.mbank.skin;

/**
 * State 0 means idle; any other value counts as busy.
 */
public class DownloadState {
	private int state = 0;

	public void setState(int state) {
		this.state = state;
	}

	private String skinId = null;

	public void setSkinId(String skinId) {
		this.skinId = skinId;
	}

	public boolean isIdle() {
	    return state == 0;
	}

	public int getState() {
		return this.state;
	}
}
