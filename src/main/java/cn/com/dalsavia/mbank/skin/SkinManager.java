package cn.com.dalsavia.mbank.skin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * 换肤：界面上登记的图片优先取当前皮肤里同名的图片，皮肤里没有时使用程序自带的图片。
 * A skin keeps its images as files named after the drawables they replace (e.g. title_bg.png) in
 * the drawable folders of its unzipped directory.
 */
public final class SkinManager {
	private static final String[] IMAGE_SUFFIXES = { ".png", ".jpg", ".jpeg" };

	private static SkinManager instance = null;

	private final Context context;

	private SkinManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized SkinManager getInstance(Context context) {
		if (instance == null) {
			instance = new SkinManager(context);
		}
		return instance;
	}

	/**
	 * 设置View的背景
	 */
	public void applySkin(View view, int drawableId) {
		Drawable drawable = loadSkinDrawable(drawableId);
		if (drawable != null) {
			view.setBackgroundDrawable(drawable);
		} else {
			view.setBackgroundResource(drawableId);
		}
	}

	/**
	 * 设置ImageView的图片
	 */
	public void applySkin(ImageView view, int drawableId) {
		Drawable drawable = loadSkinDrawable(drawableId);
		if (drawable != null) {
			view.setImageDrawable(drawable);
		} else {
			view.setImageResource(drawableId);
		}
	}

	/**
	 * The current skin's image for the drawable, or null for the default skin or when the skin
	 * has no image of that name.
	 */
	private Drawable loadSkinDrawable(int drawableId) {
		String skinDir = AppConfig.getInstance(context).getSkinId();
		if (skinDir == null || drawableId == 0) {
			return null;
		}
		String name;
		try {
			name = context.getResources().getResourceEntryName(drawableId);
		} catch (Resources.NotFoundException e) {
			return null;
		}
		File file = findSkinFile(new File(skinDir), name);
		if (file == null) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		if (bitmap == null) {
			return null;
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * Looks in drawable first, then in the other drawable-* folders of the skin.
	 */
	private static File findSkinFile(File skinDir, String name) {
		File file = findInFolder(new File(skinDir, "drawable"), name);
		if (file != null) {
			return file;
		}
		File[] folders = skinDir.listFiles();
		if (folders != null) {
			for (File folder : folders) {
				if (folder.isDirectory() && folder.getName().startsWith("drawable-")) {
					file = findInFolder(folder, name);
					if (file != null) {
						return file;
					}
				}
			}
		}
		return null;
	}

	private static File findInFolder(File folder, String name) {
		for (String suffix : IMAGE_SUFFIXES) {
			File file = new File(folder, name + suffix);
			if (file.isFile()) {
				return file;
			}
		}
		return null;
	}
}
