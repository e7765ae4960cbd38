/*
 * Static fields shared by the skin classes; SkinView.useSkin reads skins and clears busy.
 */
package cn.com.dalsavia.mbank.skin;

import android.widget.LinearLayout;

import java.util.ArrayList;

public final class SkinRegistry {
	public static boolean busy = false;

	public static LinearLayout container;

	public static ArrayList skins;

	public static SkinView currentView;
}
