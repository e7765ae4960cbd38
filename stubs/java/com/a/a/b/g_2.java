/*
 * Stand-in for com.a.a.b.g_2 of the obfuscated image-loading library the skin screens call
 * (SkinGridAdapter, SkinView): the loader's configuration, made by g_2.a(Context) and given to
 * f_2.a(g_2). The library itself is not shipped with the project.
 */
package com.a.a.b;

import android.content.Context;

/**
 * Default configuration for an app: it holds the application context, whose resources the loaded
 * bitmaps are shown with.
 */
public final class g_2 {
	final Context context;

	private g_2(Context context) {
		this.context = context.getApplicationContext();
	}

	public static g_2 a(Context context) {
		return new g_2(context);
	}
}
