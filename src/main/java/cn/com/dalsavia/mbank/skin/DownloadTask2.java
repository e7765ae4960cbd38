/*
 * Runs one resumable file download and mirrors its state and byte counts into a download table
 * through DownloadDbHandler. run first marks the record DOWNLOADING. When patchUrl is set and no
 * total size is known, it fetches each image URL from MenuImageDao into the cache directory. It
 * then downloads the main file from the last saved offset, compares its MD5, hands it to
 * renameTempFile, and finally records success, pause, cancel or failure. cancel sets paused and
 * aborts the shared request; both download loops test isCancelled between 1 KB chunks.
 * info.startTime and info.endTime carry the downloaded and total byte counts.
 */
package cn.com.dalsavia.mbank.skin;

import android.content.Context;
import android.text.TextUtils;

import cn.com.dalsavia.mbank.MobileBankApplication;

import com.brinevik.mbank.util.security.Md5Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;

import org.apache.http.client.methods.HttpGet;

/**
 * 下载任务
 * 
 */
public final class DownloadTask2 extends DownloadTask {
	/**
	 * Set by cancel. run treats it as a pause: it keeps the record, marks it PAUSE, then clears
	 * the flag.
	 */
	protected boolean paused = false;// 是否已暂停
	protected Object pauseLock = new Object();// 暂停锁
	private Object cancelLock = new Object();// 取消锁
	private Object runLock2 = new Object();// run锁
	private String patchUrl = null;// 图片地址

	private boolean running = false; // 是否已启动
	/**
	 * Counts failed image downloads in downloadPatches. run skips the main download once the count
	 * exceeds 6.
	 */
	short retryCount = 0;// 重试计数器

	/**
	 * Field initializers run after the super constructor returns, so info is already set here and
	 * a resumed task starts at its stored byte count.
	 */
	protected long downloadedBytes = info.startTime;// 已下载大小

	public DownloadTask2(Context context, SkinDownloadInfo info,
			DownloadListener listener) {
		super(context, info, listener);
	}

	/**
	 * 下载文件到指定路径，下载长度小于文件总大小时视为失败
	 */
	private boolean downloadToFile(String url, String filePath) {
		// Always writes from offset 0. Success needs the bytes written to reach this.totalSize, so
		// when totalSize is 0 or less, any read loop that completes returns true.
		File file = null;
		RandomAccessFile rAccessFile = null;
		InputStream stream = null;

		try {
			if (isCancelled()) {
				return false;
			}

			file = new File(filePath);

			// Kept in the shared field so cancel, on another thread, can abort it mid-transfer.
			request = new HttpGet(url);
			StreamResource streamResult = HttpRequester.requestBytes(context,
					request);

			if (isCancelled()) {
				return false;
			}

			if (streamResult.isSuccess()) {
				rAccessFile = new RandomAccessFile(file, "rw");
				stream = streamResult.getStream();

				if (stream != null) {
					long downloadedLength = 0;
					int bytesRead = 0;// 读取到的字节数
					byte[] buffer = new byte[1024];

					while ((bytesRead = stream.read(buffer, 0, buffer.length)) > 0) {
						if (isCancelled()) {
							return false;
						}

						rAccessFile.write(buffer, 0, bytesRead);
						downloadedLength += bytesRead;
					}
					if (downloadedLength >= this.totalSize) {
						return true;
					}
				}
			} else {
				// Keeps the resource's code so run can report it.
				errorCode = streamResult.getErrorCode();
			}
		} catch (FileNotFoundException e) {
			// 生成临时文件失败
			errorCode = 100019;
		} catch (IOException e) {
			errorCode = 100007;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
			if (rAccessFile != null) {
				try {
					// Syncing before close flushes the written bytes to storage on every exit
					// path, including cancellation and errors.
					rAccessFile.getFD().sync();
					rAccessFile.close();
				} catch (IOException e) {
				}
			}
		}

		return false;
	}

	/**
	 * 下载图片补丁
	 */
	private boolean downloadPatches() {
		boolean retVal = false;
		List<String> imageUrls = null;
		short patchCount = 0;
		String tempFilePath = null, cacheFilePath = null;
		File tempFile = null, cacheFile = null;
		// One URL per huilifedate row whose imgName lacks "NoImage".
		imageUrls = (new MenuImageDao(context)).loadImageUrls();
		this.retryCount = 0;

		for (String url : imageUrls) {
			if (isCancelled()) {
				return false;
			}
			try {
				// The cache file is named by the MD5 of the URL, so the same URL maps to the same
				// cached file on every run.
				cacheFilePath = MobileBankApplication.cacheDir + "/"
						+ Md5Util.md5(url);
			} catch (Exception e1) {
			}
			// 已缓存的图片不再下载
			if (cacheFilePath != null
					&& (new File(cacheFilePath)).exists()) {
				// An image already in the cache counts as success and advances neither patchCount
				// nor retryCount.
				retVal = true;
				continue;
			}

			if (!isCancelled() && !TextUtils.isEmpty(url)) {
				String fileName = url;
				// For ".../img/logo.png" the name becomes "logo.png", and the temp path becomes
				// cacheDir + "/" + current millis + "logo.png.cmbctmp".
				int index = fileName.lastIndexOf("/");
				if (index > 0) {
					fileName = fileName.substring(index + 1);
				}
				// 生成临时文件路径：缓存目录/时间戳+文件名.cmbctmp
				tempFilePath = MobileBankApplication.cacheDir + "/"
						+ System.currentTimeMillis() + fileName + ".cmbctmp";
			} else {
				tempFilePath = null;
			}

			retVal = downloadToFile(url, tempFilePath);
			try {
				// Aborting after each image releases the connection before the next request reuses
				// the field.
				if (null != request) {
					request.abort();
					request = null;
				}
			} catch (Exception e) {
			}

			if (retVal) {
				if (isCancelled()) {
					retVal = false;
				} else {
					tempFile = new File(tempFilePath);
					cacheFile = new File(cacheFilePath);
					if (tempFile.exists()) {
						// 如果目标文件已经存在，尝试删除它
						if (cacheFile.exists()) {
							// Deleting first matters because File.renameTo onto an existing file
							// is platform-dependent.
							cacheFile.delete();
						}

						// 将临时文件重命名为目标文件
						retVal = tempFile.renameTo(cacheFile);
						if (!retVal) {
							errorCode = 100018;
						}
					} else {
						retVal = false;
					}
				}
			}
			if (!retVal) {
				// Each failure adds one. Seven failed images push the count past 6, which stops
				// run from starting the main download.
				this.retryCount++;
			}
			patchCount++;
			// Progress here is an image count, not a percentage, and is reported only for counts
			// up to 99.
			if (patchCount < 100) {
				updateProgress(patchCount);
			}
		}

		// Reflects only the last URL handled, not the whole batch.
		return retVal;
	}



	/**
	 * 校验文件
	 */
	private boolean verifyChecksum() {
		boolean retVal = false;
		if (isCancelled()) {
			return false;
		}
		// An empty expected MD5 skips verification entirely.
		if (TextUtils.isEmpty(md5)) {
			retVal = true;
		} else {
			String downloadMd5 = Md5Util.md5File(filePath);
			// The comparison ignores case, so upper- and lower-case hex digests match.
			retVal = md5.equalsIgnoreCase(downloadMd5);
			if (!retVal) {
				// 删除错误的临时文件
				errorCode = 100020;
				// On a mismatch the sizes are reset, the partial file is deleted and the DB record
				// is removed, so the next run starts from byte 0.
				totalSize = 0;
				downloadedBytes = 0;
				info.endTime = 0;
				info.startTime = 0;
				info.type = 0;
				try {
					(new File(this.filePath)).delete();
				} catch (Exception e) {
				}
				DownloadDbHandler.delete2(url);
			}
		}
		return retVal;
	}

	@Override
	protected final void reportError(int errorCode) {
		// The DB row is marked FAILED before the base class reports the error.
		DownloadDbHandler.updateState(url, DownloadState2.FAILED);
		super.reportError(errorCode);
	}

	@Override
	protected final boolean downloadFile(String url, String filePath) {
		File file = null;
		RandomAccessFile rAccessFile = null;
		InputStream stream = null;

		// 判断是否已经下载完成
		if (isCancelled()) {
			return false;
		}
		// A file finished on an earlier run skips the network. For example, totalSize 5000 and
		// downloadedBytes 5000 return true at once.
		if (totalSize > 0 && downloadedBytes >= totalSize) {
			return true;
		}

		// 设置 下载起始点
		long downloadedLength = downloadedBytes;

		try {
			file = new File(filePath);

			request = new HttpGet(url);
			// 设置本次请求的起始位置
			if (downloadedBytes > 0) {
				// Resumes from the saved offset: with 2048 bytes saved the header is
				// "bytes=2048-", and sendRequest accepts the resulting 206 as success.
				request.setHeader("RANGE", "bytes=" + downloadedBytes + "-");
			}
			StreamResource streamResult = HttpRequester.requestBytes(context,
					request);

			if (isCancelled()) {
				return false;
			}

			if (streamResult.isSuccess()) {
				rAccessFile = new RandomAccessFile(file, "rw");
				stream = streamResult.getStream();

				// The total is taken only once, from the first successful response's content
				// length. It is stored in the DB and in info.endTime so a later run can test for
				// completion.
				if (totalSize <= 0) {
					// 尚未记录文件总大小时取响应内容长度
					totalSize = streamResult.getLength();

					// 执行更新 totalSize 到数据库
					DownloadDbHandler.updateTotalSize(url, totalSize);
					info.endTime = totalSize;
				}

				if (stream != null) {
					int bytesRead = 0;// 读取到的字节数
					byte[] buffer = new byte[1024];
					long lastUpdateTime = 0;// 上次更新进度的时间
					long currentTime = 0;// 当前时间

					// Seeking to the saved offset appends the new bytes after the data already on
					// disk.
					rAccessFile.seek(downloadedLength);
					while ((bytesRead = stream.read(buffer, 0, buffer.length)) > 0) {
						if (isCancelled()) {
							return false;
						}

						rAccessFile.write(buffer, 0, bytesRead);
						downloadedLength += bytesRead;
						currentTime = System.currentTimeMillis();
						// 更新已下载大小(一秒更新一次进度)
						if (currentTime - lastUpdateTime > 1000) {
							downloadedBytes = downloadedLength;
							info.startTime = downloadedLength;
							DownloadDbHandler.updateDownloadedSize(url, downloadedLength);
							updateProgress((short) (int) ((float) downloadedLength / totalSize * 100f));
							lastUpdateTime = currentTime;
						}

					}
					// Completion is judged by the local count. onDownloaded then records totalSize
					// as the final downloaded size.
					if (downloadedLength >= totalSize) {
						return true;
					}
				}
			} else {
				errorCode = streamResult.getErrorCode();
			}
		} catch (FileNotFoundException e) {
			// 生成临时文件失败
			errorCode = 100019;
		} catch (IOException e) {
			errorCode = 100007;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
			if (rAccessFile != null) {
				try {
					rAccessFile.getFD().sync();
					rAccessFile.close();
				} catch (IOException e) {
				}
			}
		}

		return false;
	}

	/**
	 * 删除下载记录后取消任务
	 */
	@Override
	protected final void onCancel() {
		// The record is removed so a cancelled task leaves no resumable row.
		DownloadDbHandler.delete2(url);
		super.onCancel();
	}

	/**
	 * 设置MD5校验
	 */
	@Override
	public final void setMd5(String md5) {
		// The DB is written only when the value changes, and an empty value never replaces an
		// empty one.
		if (TextUtils.isEmpty(this.md5)) {
			if (!TextUtils.isEmpty(md5)) {
				this.updateMd5Internal(md5);
			}
		} else if (!this.md5.equals(md5)) {
			this.updateMd5Internal(md5);
		}
	}

	@Override
	protected final boolean isCancelled() {
		// Pause and cancel both stop the loops; run tells the two apart afterwards.
		return paused || cancelled;
	}

	/**
	 * 获得任务状态
	 */
	@Override
	public final DownloadState2 getState() {
		return info.state;
	}

	@Override
	protected final void updateMd5Internal(String md5) {
		DownloadDbHandler.updateMd5(url, md5);
		super.updateMd5Internal(md5);
	}

	/**
	 * 任务完成时回调
	 */
	@Override
	protected final void onDownloaded() {
		// 更新下载大小
		info.state = DownloadState2.SUCCESS;
		// Setting the downloaded count equal to totalSize marks the record as fully downloaded.
		info.startTime = this.totalSize;
		info.downloadTime = System.currentTimeMillis();

		// 更新任务状态到DB
		DownloadDbHandler.updateAll(info);
		super.onDownloaded();
	}

	@Override
	public final boolean equals(Object o) {
		return super.equals(o);
	}

	/**
	 * 暂停下载
	 */
	public final void cancel() {
		// Acts only while run is executing; called before run starts or after it returns, it does
		// nothing.
		if (running) {
			synchronized (cancelLock) {
				paused = true;
			}
			// 正在下载
			if (null != request) {
				try {
					// Aborting makes a blocked read throw IOException. run checks paused before
					// the result, so the task ends as PAUSE, not failed.
					request.abort();
					request = null;
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public final int hashCode() {
		return url.hashCode();
	}

	@Override
	public final void run() {
		// runLock2 serialises run calls on the same task, so two threads never share its file and
		// fields.
		synchronized (runLock2) {
			try {
				running = true;
				retryCount = 0;
				boolean retVal = false;
				// A task already recorded as SUCCESS only calls onFinished.
				if (info.state.equals(DownloadState2.SUCCESS)) {// 执行成功的任务
					onFinished();
					return;
				}

				if (TextUtils.isEmpty(url)) {
					reportError(100014);
					return;
				}

				// Must come before downloadFile and verifyChecksum, which both use filePath.
				prepareFilePath(url);
				info.state = DownloadState2.DOWNLOADING;
				DownloadDbHandler.insert2(info);
				// info.type is reported as the starting progress value.
				updateProgress(info.type);

				if (!TextUtils.isEmpty(this.patchUrl) && totalSize <= 0) {
					// 下载调整包
					downloadPatches();
				}
				// Seven or more failed images stop the main download, and it is reported with code
				// 100021.
				if (retryCount > 6) {
					errorCode = 100021;
				} else {
					retVal = downloadFile(url, filePath);
				}
				if (retVal) {
					retVal = verifyChecksum();
				}
				if (retVal) {
					retVal = renameTempFile(filePath);
				}

				// Order matters: cancel wins over pause, and pause wins over the download result.
				if (cancelled) {// 任务已被取消
					onCancel();
					cancelled = false;
				} else if (this.paused) {
					DownloadDbHandler.updateState(url, DownloadState2.PAUSE);
					info.state = DownloadState2.PAUSE;
					paused = false;
				} else if (retVal) {// 任务是否执行成功，下载后不需要校验的直接可以使用
					onDownloaded();
				} else {
					reportError(errorCode);
				}
			} finally {
				// Cleared in finally, so cancel becomes a no-op once run has returned, by any
				// path.
				running = false;
			}
		}
	}
}
