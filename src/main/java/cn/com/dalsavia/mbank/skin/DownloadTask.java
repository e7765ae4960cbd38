/*
 * Downloads one URL on a worker thread into a temporary ".cmbctmp" file, renames it, and keeps a
 * SkinDownloadInfo record's state, size and progress current. run drives the steps. A record
 * already SUCCESS finishes at once and an empty URL fails. Otherwise run picks a path and streams
 * the response to disk, reporting progress to the listener, the database and a notification. It
 * then renames the file and ends in onCancel, onDownloaded or reportError. The cancelled flag is
 * checked between steps, so cancelling leads to onCancel rather than an error report.
 */
package cn.com.dalsavia.mbank.skin;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

public class DownloadTask
        implements Runnable
{
    protected Context context;
    /**
     * The constructor replaces this default with the caller's record, so the task writes state,
     * size and progress straight into that object.
     */
    protected SkinDownloadInfo info = new SkinDownloadInfo();
    protected String url;
    protected String md5;
    protected String filePath;
    protected DownloadListener listener;
    protected long totalSize;
    protected Notification notification;
    protected ProgressNotification progressNotification;
    /**
     * Set by the step that failed and passed to reportError at the end of run.
     */
    protected int errorCode;
    protected boolean md5Changed = false;

    protected boolean cancelled = false;

    private Notification errorNotification;
    protected Object lock = new Object();

    protected HttpRequestBase request = null;

    /**
     * A positive totalSize copied here is kept by downloadFile instead of the response length.
     */
    public DownloadTask(Context context, SkinDownloadInfo info, DownloadListener listener)
    {
        this.context = context;
        this.listener = listener;
        this.info = info;
        url = this.info.skinId;
        md5 = this.info.md5;
        filePath = this.info.filePath;
        totalSize = this.info.totalSize;
    }

    public final String getUrl()
    {
        return url;
    }

    protected void reportError(int code)
    {
        info.state = DownloadState2.FAILED;
        if (listener != null)
        {
            listener.onError(code);
        }
        if (errorNotification != null)
        {
            NotificationManager notificationManager = (NotificationManager)context.getSystemService("notification");
            // Every notification here uses the id R.drawable.bsb_icon, so each post replaces the
            // previous one.
            notificationManager.notify(R.drawable.bsb_icon, errorNotification);
        }
    }

    public final void setNotification(Notification notification)
    {
        this.notification = notification;
    }

    public final void setListener(DownloadListener listener)
    {
        this.listener = listener;
    }

    /**
     * Clamps to 0–100 and drops values below the stored info.type, so progress never moves back.
     * With info.type at 40, a value of 35 is ignored. A value of 40 or more is saved to the
     * database, sent to the listener and shown in the notification.
     */
    protected final void updateProgress(short progress)
    {
        short i = progress;
        if (i < 0)
        {
            i = 0;
        }
        else if (i > 100)
        {
            i = 100;
        }
        if (i >= info.type)
        {
            info.type = i;
            DownloadDbHandler.updateProgress(url, i);
            if (listener != null)
            {
                listener.onProgress(i);
            }
            if (progressNotification != null)
            {
                NotificationManager notificationManager = (NotificationManager)context.getSystemService("notification");
                progressNotification.setProgress(i);
                Notification progressNotice = progressNotification.getNotification();
                notificationManager.notify(R.drawable.bsb_icon, progressNotice);
            }
        }
    }

    protected final void prepareFilePath(String url2)
    {
        if (!isCancelled())
        {
            if (TextUtils.isEmpty(filePath))
            {
                String name = url2;
                if (!TextUtils.isEmpty(name))
                {
                    // Use the part after the last '=' or '/' as the file name suffix
                    int index = name.lastIndexOf("=");
                    if (index > 0)
                    {
                        name = name.substring(index + 1);
                    }
                    else
                    {
                        index = name.lastIndexOf("/");
                        if (index > 0)
                        {
                            name = name.substring(index + 1);
                        }
                    }
                    filePath = (MobileBankApplication.cacheRoot + "/" + System.currentTimeMillis() + name + ".cmbctmp");
                    info.filePath = filePath;
                }
            }
        }
    }

    /**
     * Writes from the start of path in 1 KB reads and returns true only when a stream was read and
     * at least totalSize bytes were written. Cancellation or a missing stream returns false
     * without setting errorCode.
     */
    protected boolean downloadFile(String url, String path)
    {
        if (isCancelled())
        {
            return false;
        }
        InputStream in = null;
        RandomAccessFile targetRaf = null;
        try
        {
            File targetFile = new File(path);
            request = new HttpGet(url);
            StreamResource res = HttpRequester.requestBytes(context, request);
            if (isCancelled())
            {
                return false;
            }
            if (res.isSuccess())
            {
                targetRaf = new RandomAccessFile(targetFile, "rw");
                in = res.getStream();
                if (totalSize <= 0)
                {
                    totalSize = res.getLength();
                    info.totalSize = totalSize;
                }
                if (in != null)
                {
                    byte[] buf = new byte[1024];
                    int readLen = 0;
                    long len = 0;
                    long lastTime = 0;
                    while ((readLen = in.read(buf, 0, buf.length)) > 0)
                    {
                        if (isCancelled())
                        {
                            return false;
                        }
                        targetRaf.write(buf, 0, readLen);
                        len += readLen;
                        long time = System.currentTimeMillis();
                        // Report progress at most once per second
                        if (time - lastTime > 1000)
                        {
                            lastTime = time;
                            // 512000 of 1024000 bytes gives (short)(0.5 × 100) = 50; lastTime
                            // starts at 0, so the first chunk always reports.
                            updateProgress((short) (int) ((float) len / totalSize * 100.0F));
                        }
                    }
                    if (len < totalSize)
                    {
                        return false;
                    }
                    return true;
                }
            }
            else
            {
                this.errorCode = res.getErrorCode();
            }
        }
        catch (FileNotFoundException e)
        {
            errorCode = 100019;
            return false;
        }
        catch (IOException e)
        {
            errorCode = 100007;
            return false;
        }
        finally
        {
            if ((in != null))
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {

                }
            }
            if (targetRaf != null)
            {
                try
                {
                    // Syncing before close puts the bytes on disk before renameTempFile moves the
                    // file.
                    targetRaf.getFD().sync();
                    targetRaf.close();
                }
                catch (IOException e)
                {

                }
            }

        }
        return false;
    }

    protected void onCancel()
    {
        info.state = DownloadState2.CANCELED;
    }

    /**
     * Strips the suffix, so ".../123blue.cmbctmp" becomes ".../123blue", after deleting any file
     * already at that name. A path without the suffix counts as final and returns true. A missing
     * temp file returns false without setting errorCode.
     */
    protected final boolean renameTempFile(String path)
    {
        boolean finished = false;
        if (isCancelled())
        {
            return false;
        }
        if (!path.contains(".cmbctmp"))
        {
            return true;
        }
        File oldFile = new File(path);
        String realPath = path.substring(0, path.lastIndexOf(".cmbctmp"));
        File newFile = new File(realPath);
        if (oldFile.exists())
        {
            if (newFile.exists())
            {
                newFile.delete();
            }
            finished = oldFile.renameTo(newFile);
            if (!finished)
            {
                errorCode = 100018;
            }
            else
            {
                this.info.filePath = realPath;
                this.filePath = realPath;
            }
        }
        return finished;
    }

    /**
     * Applies newMd5 only when it differs. An empty current value takes only a non-empty one,
     * while a non-empty current value takes any different one, null or empty included.
     */
    public void setMd5(final String newMd5)
    {
        if (TextUtils.isEmpty(md5))
        {
            if (!TextUtils.isEmpty(newMd5))
            {
                updateMd5Internal(newMd5);
            }
        }
        else if (!md5.equals(newMd5))
        {
            updateMd5Internal(newMd5);
        }
    }

    protected boolean isCancelled()
    {
        return cancelled;
    }

    public DownloadState2 getState()
    {
        return info.state;
    }

    protected void updateMd5Internal(final String newMd5)
    {
        md5Changed = true;
        md5 = newMd5;
        info.md5 = newMd5;
    }

    protected void onDownloaded()
    {
        onFinished();
    }

    /**
     * Equality and hashCode both rest on url alone.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        return ((DownloadTask) o).url.equals(url);
    }

    /**
     * Forces progress to 100 and state to SUCCESS and sets info.startTime to totalSize, the same
     * field the database stores as downloaded size.
     */
    protected final void onFinished()
    {
        info.type = 100;
        info.startTime = totalSize;
        info.state = DownloadState2.SUCCESS;
        if (listener != null)
        {
            listener.onProgress((short)100);
            listener.onComplete();
        }
        if (progressNotification != null)
        {
            progressNotification.setProgress((short)100);
            NotificationManager notificationManager = (NotificationManager)context.getSystemService("notification");
            notificationManager.notify(R.drawable.bsb_icon, progressNotification.getNotification());
        }
        if ((notification != null) && (listener == null))
        {
            ((NotificationManager)context.getSystemService("notification")).notify(R.drawable.bsb_icon, notification);
        }
    }

    public final void detachListener()
    {
        listener = null;
    }

    @Override
    public int hashCode()
    {
        return url.hashCode();
    }

    private Object runLock = new Object();

    /**
     * runLock serializes runs of one task object, since DownloadManager may start it again on
     * another thread; a run that waits behind a successful one ends in onFinished.
     */
    @Override
    public void run()
    {
        synchronized (runLock)
        {
            if (info.state.equals(DownloadState2.SUCCESS))
            {
                onFinished();
                return;
            }
            if (TextUtils.isEmpty(url))
            {
                reportError(100014);
                return;
            }
            prepareFilePath(url);
            info.state = DownloadState2.DOWNLOADING;
            boolean downloaded = downloadFile(url, filePath);
            if (downloaded)
            {
                downloaded = renameTempFile(filePath);
            }
            // Cancellation wins over the result, and the flag is cleared so the task can run
            // again.
            if (cancelled)
            {
                onCancel();
                cancelled = false;
            }
            else if (downloaded)
            {
                onDownloaded();
            }
            else
            {
                reportError(errorCode);
            }
        }
    }
}
