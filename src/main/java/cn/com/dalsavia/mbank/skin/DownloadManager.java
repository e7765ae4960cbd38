/*
 * Keeps one process-wide manager that owns the in-memory download records and the tasks created
 * for them. The constructor loads the records from the database once. startDownload reuses a task
 * for the same URL or builds a DownloadTask2 and runs it on a new thread. infoLock guards the
 * record list and taskLock the task list. The other methods find a task by URL to attach a
 * notification, pause it or drop its listener.
 */
package cn.com.dalsavia.mbank.skin;

import android.app.Notification;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadManager
{
    /**
     * Set when the single instance is built, from the first context given; every DownloadTask2
     * made here receives it.
     */
    private static Context appContext;
    private List infoList = new ArrayList();

    private List taskList = new ArrayList();

    private Object taskLock = new Object();
    private Object infoLock = new Object();
    private static volatile DownloadManager instance = null;

    private DownloadManager(Context context)
    {
        if (appContext == null)
        {
            appContext = context;
        }
        loadInfoList();
    }

    /**
     * Double-checked locking on a volatile field: only the first call builds the instance, and
     * later context arguments are ignored.
     */
    public static DownloadManager getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (DownloadManager.class)
            {
                if (instance == null)
                {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Hits the database only while the cached list is empty.
     */
    private List loadInfoList()
    {
        synchronized (infoLock)
        {
            if (infoList.size() > 0)
            {
                return infoList;
            }
            infoList = DownloadDbHandler.queryAll();
        }
        return infoList;
    }

    public final SkinDownloadInfo findInfo(String url)
    {
        synchronized (infoLock)
        {
            Iterator iterator = infoList.iterator();
            while (iterator.hasNext())
            {
                SkinDownloadInfo info = (SkinDownloadInfo)iterator.next();
                if (info.skinId.equals(url))
                {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Does nothing until startDownload has created a task for this URL; the task posts this
     * notification on finish only if no listener is attached.
     */
    public final void setNotification(String url, Notification notification)
    {
        synchronized (taskLock)
        {
            Iterator iterator = taskList.iterator();
            while (iterator.hasNext())
            {
                DownloadTask task = (DownloadTask)iterator.next();
                if (task.getUrl().equals(url))
                {
                    task.setNotification(notification);
                    return;
                }
            }
        }
    }

    /**
     * A task already created for the URL always takes the new listener. If it is DOWNLOADING the
     * call ends there; otherwise the md5 is applied and the same task object runs again on a new
     * thread.
     */
    public final void startDownload(String url, String md5, DownloadListener listener)
    {
        synchronized (taskLock)
        {
            Iterator iterator = taskList.iterator();
            while (iterator.hasNext())
            {
                DownloadTask task = (DownloadTask)iterator.next();
                if (task.getUrl().equals(url))
                {
                    task.setListener(listener);
                    if (task.getState().equals(DownloadState2.DOWNLOADING))
                    {
                        return;
                    }
                    task.setMd5(md5);
                    new Thread(task).start();
                    return;
                }
            }
        }
        SkinDownloadInfo info = null;
        synchronized (infoLock)
        {
            Iterator infoIterator = infoList.iterator();
            while (infoIterator.hasNext())
            {
                SkinDownloadInfo candidate = (SkinDownloadInfo)infoIterator.next();
                if (candidate.skinId.equals(url))
                {
                    info = candidate;
                    break;
                }
            }
        }
        // A URL without a record gets a new in-memory SkinDownloadInfo stamped with the current
        // time; this method writes nothing to the database.
        if (info == null)
        {
            info = new SkinDownloadInfo();
            info.skinId = url;
            info.md5 = md5;
            info.startDownloadTime = System.currentTimeMillis();
            synchronized (infoLock)
            {
                infoList.add(info);
            }
        }
        else
        {
            info.md5 = md5;
        }
        DownloadTask task = new DownloadTask2(appContext, info, listener);
        taskList.add(task);
        new Thread(task).start();
    }

    /**
     * Acts on the first matching DownloadTask2; the task stays in taskList, so a later
     * startDownload can run it again.
     */
    public final void pauseDownload(String url)
    {
        synchronized (taskLock)
        {
            Iterator iterator = taskList.iterator();
            while (iterator.hasNext())
            {
                DownloadTask task = (DownloadTask)iterator.next();
                if ((task.getUrl().equals(url)) && ((task instanceof DownloadTask2)))
                {
                    ((DownloadTask2)task).cancel();
                    return;
                }
            }
        }
    }

    /**
     * Only clears the matching task's listener; nothing here stops the download, and onFinished
     * then posts the stored notification instead of calling back.
     */
    public final void cancelDownload(String url)
    {
        synchronized (taskLock)
        {
            Iterator iterator = taskList.iterator();
            while (iterator.hasNext())
            {
                DownloadTask task = (DownloadTask)iterator.next();
                if (task.getUrl().equals(url))
                {
                    task.detachListener();
                    return;
                }
            }
        }
    }
}
