package cn.com.dalsavia.mbank.skin;

import java.io.InputStream;

/**
 * Download result holding a stream and its length. The stream starts null and the length 0.
 */
public final class StreamResource extends DownloadState {
	/**
	 * Construct.
	 */
	public StreamResource() {
		super();
		
		_stream = null;
		_length = 0;
	}
	
	/**
	 * Set Length.
	 * @param length long
	 */
	public final void setLength(long length) {
		_length = length;
	}

	/**
	 * Set Stream.
	 * @param stream InputStream
	 */
	public final void setStream(InputStream stream) {
		_stream = stream;
	}

	/**
	 * @return the stream
	 */
	public final InputStream getStream() {
		return _stream;
	}
	
	/**
	 * @return the length
	 */
	public final long getLength() {
		return _length;
	}
	
	private InputStream _stream;
	
	private long _length;
}
