package cn.com.dalsavia.mbank.skin;

/**
 * Download states whose numeric codes, as read by fromCode, match their declaration order, from
 * PENDING at 0 through CANCELED at 5.
 */
public enum DownloadState2 {
	/** Pending */
	PENDING, 
	/** Download Success. */
	SUCCESS, 
	/** Pause. */
	PAUSE, 
	/** Downloading. */
	DOWNLOADING, 
	/** Failed. */
	FAILED, 
	/** Canceled. */
	CANCELED;
	
	/**
	 * Maps a stored code to a state, for example 4 to FAILED. Any code outside 0 to 5 falls back
	 * to PENDING. A null code throws NullPointerException when the switch unboxes it.
	 */
	public static DownloadState2 fromCode(Short code) {
		DownloadState2 state = PENDING;
		
		switch (code) {
			case 1: state = SUCCESS; break;
			case 4: state = FAILED; break;
			case 2: state = PAUSE; break;
			case 3: state = DOWNLOADING; break;
			case 5: state = CANCELED; break;
			case 0: state = PENDING; break;
		}
		
		return state;
	}
}
