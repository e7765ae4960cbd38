package cn.com.dalsavia.mbank.twodimentioncode.encoding;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import cn.com.dalsavia.mbank.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone's camera for the scanner tests: the camera the app opens (a Robolectric camera that
 * the test can reach) and a preview frame with a QR code in view; and a reader of the QR codes
 * the app shows.
 * Use with {@code @Config(shadows = QrCamera.Lens.class)}.
 */
public final class QrCamera {
	private QrCamera() {
	}

	/** Robolectric's camera, remembering the one the app opened. */
	@Implements(Camera.class)
	public static class Lens extends ShadowCamera {
		static Camera opened;

		@Implementation
		protected static Camera open() {
			opened = ShadowCamera.open();
			return opened;
		}
	}

	/**
	 * A new process: no camera held from an earlier test. The phone is on vibrate: with the ringer
	 * on, the scanner loads its beep through an AssetFileDescriptor, whose close() this host
	 * refuses unless the JVM opens java.io (--add-opens java.base/java.io=ALL-UNNAMED).
	 */
	public static void reset() {
		if (CameraManager.get() != null) {
			CameraManager.get().closeDriver();
		}
		Lens.opened = null;
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
	}

	/** The platform makes the preview surface; the camera then shows the code to the scanner. */
	public static void show(CaptureActivity scanner, String text) throws Exception {
		SurfaceView surface = (SurfaceView) scanner.findViewById(R.id.camera_surfaceView);
		SurfaceHolder holder = surface.getHolder();
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		Camera.Size size = Lens.opened.getParameters().getPreviewSize();
		shadowOf(Lens.opened).invokePreviewCallback(frame(text, size.width, size.height));
	}

	/** The text of the QR code an image view shows. */
	public static String read(ImageView view) throws Exception {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		LuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}

	/** An NV21 frame, white, with the code drawn in its middle a third of its short side wide. */
	static byte[] frame(String text, int width, int height) throws Exception {
		int side = Math.min(width, height) / 3;
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		byte[] frame = new byte[width * height * 3 / 2];
		Arrays.fill(frame, 0, width * height, (byte) 0xFF);
		Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
		int left = (width - code.getWidth()) / 2;
		int top = (height - code.getHeight()) / 2;
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					frame[(top + y) * width + left + x] = 0;
				}
			}
		}
		return frame;
	}
}
