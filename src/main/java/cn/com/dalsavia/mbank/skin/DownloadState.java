package cn.com.dalsavia.mbank.skin;

/**
 * Result of a request: code 0 means success, any other value is an error code with its message.
 */
public class DownloadState {
	private int state = 0;

	public void setErrorCode(int state) {
		this.state = state;
	}

	private String skinId = null;

	public void setErrorMessage(String skinId) {
		this.skinId = skinId;
	}

	public boolean isSuccess() {
	    return state == 0;
	}

	public int getErrorCode() {
		return this.state;
	}
}
