package cn.com.dalsavia.mbank.skin;

/**
 * Download result holding response text, which stays null until setText is called.
 */
public final class TextResource extends DownloadState {
	/**
	 * Construct.
	 */
	public TextResource() {
		super();
		_text = null;
	}
	
	/**
	 * @param text the text to set
	 */
	public final void setText(String text) {
		_text = text;
	}
	
	/**
	 * @return the text
	 */
	public final String getText() {
		return _text;
	}
	
	private String _text;
}
