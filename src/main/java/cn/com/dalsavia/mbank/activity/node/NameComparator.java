/*
 * Orders strings by their PinyinUtil.toPinyin forms, so Chinese names sort by pronunciation rather
 * than by character code. Items that are not Strings throw ClassCastException.
 */
package cn.com.dalsavia.mbank.activity.node;

import java.util.Comparator;

import cn.com.brinevik.mbank.location.PinyinUtil;

public final class NameComparator implements Comparator {
    final /* synthetic */ AtmNodeSearchActivity activity;

    public NameComparator(AtmNodeSearchActivity atmNodeSearchActivity) {
        this.activity = atmNodeSearchActivity;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return PinyinUtil.toPinyin((String) obj).compareTo(PinyinUtil.toPinyin((String) obj2));
    }
}
