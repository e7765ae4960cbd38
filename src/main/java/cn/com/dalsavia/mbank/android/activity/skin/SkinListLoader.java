/*
 * Runs on a worker thread to fetch the remote skin list, merge it with skins cached in the
 * database, and post the result to the activity's handler. A successful request sends message 1
 * with the merged list in obj, and a null or unsuccessful response sends message 2. The merged
 * list puts every cached skin first. Remote skins that DownloadManager has a record for come next
 * with a status taken from that record, and the remaining remote skins come last.
 */
package cn.com.dalsavia.mbank.android.activity.skin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.skin.DownloadManager;
import cn.com.dalsavia.mbank.skin.SkinDao;
import cn.com.dalsavia.mbank.skin.SkinDownloadInfo;
import cn.com.dalsavia.mbank.skin.SkinInfo;
import cn.com.dalsavia.mbank.skin.SkinState;
import cn.com.dalsavia.mbank.skin.HttpRequester;
import cn.com.dalsavia.mbank.skin.TextResource;
import cn.com.brinevik.mbank.location.ServerUrls;
import cn.com.brinevik.mbank.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;

/**
 * 加载皮肤列表：
	联网加载皮肤列表，会返回所有可用皮肤的信息，并与本地皮肤历史数据合并，交给Handler展示。
 */


final class SkinListLoader extends Thread {
    private Handler handler;

    private Context context;

	final ChangeSkinActivity activity;

    public SkinListLoader(ChangeSkinActivity activity, Context context, Handler paramHandler) {
    	this.activity = activity;
        this.context = context.getApplicationContext();
        this.handler = paramHandler;
    }

    /**
     * The map is keyed by skin URL, as the skinUrl lookups show, and is modified in place.
     */
    private ArrayList mergeSkins(HashMap paramHashMap) {
        SkinDao localSkinDao = new SkinDao(this.context);
        ArrayList localArrayList1 = localSkinDao.loadSkins();//read skins cache in DB
        Object localObject;
        // A null or empty cache yields a list holding just the default skin, so the returned list
        // always has at least one entry.
        if (localArrayList1 == null) {
            localArrayList1 = new ArrayList();
            localArrayList1.add(SkinInfo.createDefaultSkin());//给一个默认皮肤数据
        }
        else if (localArrayList1.size() == 0) {//本地没有皮肤数据
            localArrayList1.add(SkinInfo.createDefaultSkin());
        }

        if (paramHashMap != null) {
            // Cached entries win over remote ones with the same URL, so saved status and times are
            // kept. For example, cached A and B with remote B and C leave only C in the map.
            Iterator localIterator_ = localArrayList1.iterator();
            
            while (localIterator_.hasNext()) {
                SkinInfo localSkinInfo = (SkinInfo)localIterator_.next();
                if (paramHashMap.containsKey(localSkinInfo.skinUrl)) {
//                	移除相同的
                    paramHashMap.remove(localSkinInfo.skinUrl);
                }
            }

            
            Iterator localIterator6 = paramHashMap.entrySet().iterator();
            DownloadManager localDownloadManager = DownloadManager.getInstance(this.context);
            SkinDownloadInfo localSkinDownloadInfo;
            // SUCCESS becomes DOWNLOADED with the record's download time. PAUSE and DOWNLOADING
            // keep their state and copy the record's type into sortIndex. Any other recorded state
            // becomes NOT_DOWNLOAD.
            if (localDownloadManager != null) {
//            	根据下载记录设置皮肤状态
                while (localIterator6.hasNext()) {
                    localObject = (Map.Entry)localIterator6.next();
                    localSkinDownloadInfo = localDownloadManager.findInfo((String)((Map.Entry)localObject).getKey());
                    if (localSkinDownloadInfo != null) {
                        SkinInfo localSkinInfo2 = (SkinInfo)((Map.Entry)localObject).getValue();
                        switch (localSkinDownloadInfo.state) {
                        case SUCCESS:
                            localSkinInfo2.status = SkinState.DOWNLOADED;
                            localSkinInfo2.createTime = localSkinDownloadInfo.downloadTime;
                            break;//已下载
                        case PAUSE:
                            localSkinInfo2.status = SkinState.PAUSE;
                            localSkinInfo2.sortIndex = localSkinDownloadInfo.type;
                            break;//暂停
                        case DOWNLOADING:
                            localSkinInfo2.status = SkinState.DOWNLOADING;
                            localSkinInfo2.sortIndex = localSkinDownloadInfo.type;
                            break;//下载中
                        default:
                            localSkinInfo2.status = SkinState.NOT_DOWNLOAD;
                            break;//未下载
                        }
                        localArrayList1.add(localSkinInfo2);
                        // Removing through the iterator keeps the iteration valid and stops the
                        // final loop from adding this skin a second time.
                        localIterator6.remove();
                    }

                }
            }

//            其余远程皮肤直接加入列表
            Iterator localIterator7 = paramHashMap.entrySet().iterator();
            while (localIterator7.hasNext()) {
                localObject = (Map.Entry)localIterator7.next();
                localArrayList1.add((SkinInfo)((Map.Entry)localObject).getValue());
            }
        }

        return localArrayList1;
    }
    
    @Override
    public final void run() {
        String url = ServerUrls.getServerUrl("skin_list");

        // The placeholders in the configured URL are replaced: @mobileMac with the device MAC
        // address, @version with the app version.
        url = url.replace("@mobileMac", DeviceUtil.getMacAddress(this.context));
        url = url.replace("@version", AppConfig.appVersion);
        // The grid keeps no cached list, so it asks for every skin since the earliest update time.
        url = url.replace("@skinupdatetime", "20090117000000");
        HttpGet get = new HttpGet(url);
        // The request runs on this worker thread, not the main thread.
        TextResource response = HttpRequester.requestText(this.context, get);
        HashMap localHashMap = null; 
        if ((response != null) && (response.isSuccess())) {
            // mergeSkins also accepts a null map and then returns only the cached list.
            localHashMap = SkinInfo.parseSkinList(response.getText());
            Message localMessage = this.handler.obtainMessage();
            localMessage.what = 1;
            localMessage.obj = mergeSkins(localHashMap);
            this.handler.sendMessage(localMessage);
        } else {
            this.handler.sendEmptyMessage(2);
        }
    }
}
