package cn.com.dalsavia.mbank.twodimentioncode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;
import cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity;
import cn.com.dalsavia.mbank.android.activity.account.SysClientJsImpl;
import cn.com.dalsavia.mbank.twodimentioncode.encoding.CameraManager;
import cn.com.dalsavia.mbank.twodimentioncode.encoding.CaptureActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import standin.BankServer;

/**
 * Steps of the QR tests: the phone's camera (the one the app opens, which the test can reach; use
 * {@code @Config(shadows = QrSteps.Lens.class)}) showing the scanner a code, a reader of the codes
 * the app draws, the collection page reached from home, and a page's own requests to the bank.
 */
public final class QrSteps {
	private QrSteps() {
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

	/** The phone's storage: its paths (/storage/...) lie in a folder of the test's own. */
	@Implements(BitmapFactory.class)
	public static class Storage extends ShadowBitmapFactory {
		static File root() {
			return RuntimeEnvironment.getTempDirectory().createIfNotExists("phone").toFile();
		}

		@Implementation
		protected static Bitmap decodeFile(String path, BitmapFactory.Options options) {
			return ShadowBitmapFactory.decodeFile(new File(root(), path).getPath(), options);
		}
	}

	/**
	 * A photo of the code picked in the phone's gallery app (use {@code QrSteps.Storage}): the
	 * picture under the camera folder and the gallery's record of it, which gives its path.
	 */
	public static Uri gallery(String text) throws Exception {
		String path = "/storage/emulated/0/DCIM/Camera/code.png";
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
			}
		}
		File file = new File(Storage.root(), path);
		file.getParentFile().mkdirs();
		ImageIO.write(image, "png", file);
		Uri uri = Uri.parse("content://gallery/images/41");
		RoboCursor record = new RoboCursor();
		record.setColumnNames(Arrays.asList(MediaStore.MediaColumns.DATA));
		record.setResults(new Object[][] { { path } });
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(uri, record);
		return uri;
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
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		Camera.Size size = Lens.opened.getParameters().getPreviewSize();
		shadowOf(Lens.opened).invokePreviewCallback(frame(text, size.width, size.height));
		TestApp.waitFor("the scan", () -> shadowOf(scanner).peekNextStartedActivity() != null);
	}

	/** An NV21 frame, white, with the code drawn in its middle a third of its short side wide. */
	private static byte[] frame(String text, int width, int height) throws Exception {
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

	/** The text of the QR code an image view shows. */
	public static String read(ImageView view) throws Exception {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}

	/** Logs in on home, then opens the collection page from the QR pay menu's collection tile. */
	public static MBAccountActivity collectionPage() {
		MainActivity home = TestApp.openHome();
		TestApp.login(home, "13800005678", "abc123");
		TestApp.waitFor("the welcome page", () -> shadowOf(home).peekNextStartedActivity() != null);
		shadowOf(home).getNextStartedActivity();
		TestApp.tapMenu(home, "13003");
		Activity menu = TestApp.follow(home);
		menu.findViewById(R.id.electronicMoney_TwoDimensionCodeEncashment).performClick();
		return TestApp.follow(menu);
	}

	/** Logs in on the login screen the app opened; returns the screen it opens next. */
	public static <T extends Activity> T logIn(Activity login) {
		TestApp.signIn(login, "13800005678");
		TestApp.waitFor("the screen after login", () -> shadowOf(login).peekNextStartedActivity() != null);
		return TestApp.follow(login);
	}

	public static SysClientJsImpl bridge(Activity page) {
		return (SysClientJsImpl) shadowOf(web(page)).getJavascriptInterface("SysClientJs");
	}

	public static WebView web(Activity page) {
		return (WebView) page.findViewById(R.id.webViewobject);
	}

	/** A request a page makes to the bank (GET, or an empty POST), with the web view's cookies. */
	public static String fetch(BankServer server, String path, boolean post) throws Exception {
		String url = "http://127.0.0.1:" + server.getPort() + "/MBMC" + path;
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		String cookie = CookieManager.getInstance().getCookie(url);
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		c.setRequestMethod(post ? "POST" : "GET");
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Confirms the dialog shown last. */
	public static void ok() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestApp.idle();
	}
}
