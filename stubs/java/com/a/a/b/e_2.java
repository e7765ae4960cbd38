/*
 * Stand-in for com.a.a.b.e_2 of the obfuscated image-loading library the skin screens call
 * (SkinGridAdapter, SkinView): the builder of the display options d_2. The library itself is not
 * shipped with the project.
 */
package com.a.a.b;

import android.graphics.Bitmap;

/**
 * Builder of d_2. The six no-argument calls each turn one switch on; a(Bitmap.Config) sets the
 * config of the shown bitmap; g() builds the options.
 */
public final class e_2 {
	private final boolean[] switches = new boolean[6];
	private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	public e_2() {
	}

	public e_2 a() {
		switches[0] = true;
		return this;
	}

	public e_2 b() {
		switches[1] = true;
		return this;
	}

	public e_2 c() {
		switches[2] = true;
		return this;
	}

	public e_2 d() {
		switches[3] = true;
		return this;
	}

	public e_2 e() {
		switches[4] = true;
		return this;
	}

	public e_2 f() {
		switches[5] = true;
		return this;
	}

	public e_2 a(Bitmap.Config config) {
		bitmapConfig = config;
		return this;
	}

	public d_2 g() {
		return new d_2(switches.clone(), bitmapConfig);
	}
}
