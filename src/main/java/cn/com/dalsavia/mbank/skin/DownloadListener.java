/*
 * Callbacks through which a download task reports progress, completion, errors.
 */
package cn.com.dalsavia.mbank.skin;

public abstract interface DownloadListener
{
    public abstract void onProgress(short progress);

    public abstract void onComplete();

    public abstract void onError(int errorCode);
}
