package cn.com.dalsavia.mbank.skin;

/**
 * A plain record of one skin download. Equality and hashing use only skinId, so two records with
 * the same id match whatever their state or size.
 */
public final class SkinDownloadInfo {
	public String skinId = null;
	public String filePath = null;
	public String md5 = null;
	public short type = 0;
	
	public DownloadState2 state = DownloadState2.PENDING;
	public long totalSize = 0;
	
	public long startDownloadTime = 0;
	public long downloadTime = 0;
	public long startTime = 0;
	public long endTime = 0;
	
	public final boolean equals(Object o) {
		return o == null ? false : ((SkinDownloadInfo)o).skinId.equals(this.skinId);
	}
	
	public final int hashCode() {
		return skinId.hashCode();
	}
}
