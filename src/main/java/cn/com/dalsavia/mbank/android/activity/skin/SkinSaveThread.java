/*
 * Writes the given skin list to the database through SkinDao on its own thread. ChangeSkinActivity
 * starts it from onStop, and SkinListLoader reads the list back through loadSkins.
 */
package cn.com.dalsavia.mbank.android.activity.skin;

import android.content.Context;

import cn.com.dalsavia.mbank.skin.SkinDao;

import java.util.ArrayList;

/**
 * 线程类，保存皮肤
 * 
 */
final class SkinSaveThread extends Thread {
    final ChangeSkinActivity activity;

    private ArrayList skins;

    private Context context;

    public SkinSaveThread(ChangeSkinActivity activity, Context context, ArrayList arrayList) {
        this.activity = activity;
        this.context = context;
        this.skins = arrayList;
    }

    @Override
    public final void run() {
        new SkinDao(this.context).saveSkins(this.skins);
    }
}
