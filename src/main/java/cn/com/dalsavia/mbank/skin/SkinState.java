package cn.com.dalsavia.mbank.skin;

/**
 * Skin row states, each with a fixed numeric code, as stored in change_skin.state.
 */
public enum SkinState {
	USING(0), // using.
	DOWNLOADED(1), // downloaded.
	DOWNLOADING(2), // downloading.
	UNZIPING(3), // unziping.
	NOT_DOWNLOAD(4), // not download.
	PAUSE(5); // download has pause.
	
	private int _code;
	
	private SkinState(int code) {
		_code = code;
	}
	
	/**
	 * Returns the state with a matching code. Unknown codes, such as 9, fall back to NOT_DOWNLOAD.
	 */
	public static SkinState fromCode(int code) {
		for (SkinState item : values()) {
			if (item._code == code) {
				return item;
			}
		}
		
		return NOT_DOWNLOAD;
	}
	
	public final int getCode() {
		return _code;
	}
}
