/*
 * Stand-in for com.a.a.b.d_2 of the obfuscated image-loading library the skin screens call
 * (SkinGridAdapter, SkinView): the display options, made by e_2.g() and handed to
 * f_2.a(String, ImageView, d_2). The library itself is not shipped with the project.
 */
package com.a.a.b;

import android.graphics.Bitmap;

/**
 * Display options: the builder's six on/off switches (a() to f()) and the bitmap config the shown
 * image is kept in.
 */
public final class d_2 {
	final boolean[] switches;
	final Bitmap.Config bitmapConfig;

	d_2(boolean[] switches, Bitmap.Config bitmapConfig) {
		this.switches = switches;
		this.bitmapConfig = bitmapConfig;
	}
}
