/*
 * Runs a QR-code scanning screen and routes each decoded text to a follow-up screen. `onCreate`
 * builds the title bar, picks a mode and starts the camera and beep setup. `CameraManager` opens
 * the camera once the preview surface exists. `CaptureActivityHandler` then feeds decoded results
 * to `handleDecodeResult`, which beeps, vibrates and opens one of three destinations: electronic
 * verification (launch flag "electron"), payment (`payMode` "pay") or a corporate-code account
 * page. A picture picked from the album goes through `onActivityResult` and is routed the same
 * way. `changeView` swaps the camera panel for a web panel that shows the device's own code;
 * `onPause` stops the handler and closes the camera, and `onResume` sets both up again.
 */
package cn.com.dalsavia.mbank.twodimentioncode.encoding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.activity.account.WebViewContainer;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.ImageSaveUtil;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import com.google.zxing.Result;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;

public class CaptureActivity extends YTActivity implements SurfaceHolder.Callback {

    final String className11 = getClass().getName();

    /**
     * Delivers decode results back to this activity. It is null whenever scanning is stopped;
     * `initCamera` creates it only if it is null, and `onPause` clears it so the next resume
     * builds a fresh one.
     */
    private CaptureActivityHandler captureHandler;
    private ViewfinderView viewfinderView;

    /**
     * Set by `surfaceCreated` and cleared by `surfaceDestroyed`. It lets `initCameraAndBeep` open
     * the camera at once when a surface already exists, and stops a repeated `surfaceCreated` from
     * opening it twice.
     */
    private boolean hasSurface;
    private Vector decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer beepPlayer;
    private boolean playBeep;
    private boolean vibrateEnabled;
    private LinearLayout cameraTitleLayout;
    private LinearLayout menuBackgroundLayout;
    private FrameLayout cameraFrame;
    LinearLayout checkGatheringLayout;
    private SurfaceView cameraSurfaceView;
    private LinearLayout titleBarForTwoLayout;
    private LinearLayout scannerTitleLayout;
    private LinearLayout checkGatheringTitleLayout;
    private ImageView resultBitmapView;

    private LinearLayout bottomLayout;
    private BottomBarView2 bottomBar;

    ImageView helpImageView;
    TextView scannerTextView;
    TextView checkGatheringTextView;
    private ImageView lightImageView;
    public String pageUrl;
    public WebView gatheringWebView;

    private boolean hasExtraString = false;
    /**
     * When false (the web panel from `changeView` is showing), `handleDecodeResult` ignores every
     * result.
     */
    public boolean isScanMode = true;
    List itemList = new ArrayList();
    static String deviceId;
    public static boolean shouldRefreshTitle = true;
    /**
     * Static so `setTitleBarListeners` can reach it. `onCreate` must run first, or that method has
     * no bar to work on.
     */
    public static TitleBarView titleBar;

    private View.OnClickListener payBackClickListener = new PayBackClickListener(this);

    private View.OnClickListener moreClickListener = new MoreClickListener(this);
    

    private Bitmap albumBitmap = null;

    String[] touchActions = { "ACTION_DOWN", "ACTION_UP", "ACTION_MOVE" };

    public String qrCodeText = null;
    boolean pendingFinish = false;
    Button commandButton;
    private Intent launchIntent;
    private Intent clientVerifyIntent = new Intent();

    protected static YTActivity currentActivity;
    protected SessionState userSession = SessionState.getInstance();

    LinearLayout popTakePhotoLayout;
    /**
     * Either "pay" or the value of the launch extra "isPay", which may be null. Comparisons use
     * `"pay".equals(payMode)` so that null falls through to the default route.
     */
    private String payMode = "";
    private Boolean isElectronVerify = false;

    /**
     * If opening the driver fails with an IO or runtime error, the method returns early and no
     * handler is created, so no decoding happens.
     */
    private void initCamera(SurfaceHolder surfaceholder) {
        try {
            CameraManager.get().openDriver(surfaceholder);
        } catch (IOException ioexception) {
            return;
        } catch (RuntimeException runtimeexception) {
            return;
        }
        if (captureHandler == null)
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
    }

    /**
     * Replaces both title-bar click handlers at once on the shared static bar.
     */
    public static void setTitleBarListeners(View.OnClickListener leftListener, View.OnClickListener rightListener) {
        titleBar.setLeftClickListener(leftListener);
        titleBar.setRightClickListener(rightListener);
    }

    /**
     * Before dispatching on the clicked view, this closes the photo popup, restores the title-bar
     * listeners and re-enables the tap targets. The album listener goes back on the left button
     * only when the screen was launched with the "str" extra.
     */
    public void getPhotoFromAlbumClick(View v) {
        popTakePhotoLayout.setVisibility(View.GONE);
        setTitleBarListeners(backClickListener, moreClickListener);
        if (hasExtraString) {
            setTitleBarListeners(albumClickListener, moreClickListener);
        }
        scannerTextView.setClickable(true);
        checkGatheringTextView.setClickable(true);
        helpImageView.setClickable(true);
        switch (v.getId()) {
            default:
                break;

            case R.id.btn_getPhotoFromAlbum_button:
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                // Request code 0 is the value `onActivityResult` checks to recognise a picked
                // image.
                startActivityForResult(Intent.createChooser(i, "选择图片"), 0);
                break;

            case R.id.btn_command_checkgathering_button:
                // In verification mode the button opens manual code entry; otherwise it opens the
                // account-management page for this device.
                if (isElectronVerify) {
                    clientVerifyIntent.setClassName(AppConfig.appPackage, getResourceString(R.string.ClientVerifyActivity));
                    startActivity(clientVerifyIntent);
                    overridePendingTransition(0, 0);
                } else {
                    Intent intent1 = new Intent();
                    intent1.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
                    String dispatchUrl = ApiUrls.qrDispatchUrl.replace("@deviceId", deviceId);
                    intent1.putExtra("action_url", dispatchUrl);
                    startActivity(intent1);
                    overridePendingTransition(0, 0);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The album path: decode the picked file, read a QR code from it, then route the text
        // exactly as a live scan would. Each branch finishes this screen after starting the next
        // one.
        if (RESULT_OK == resultCode && requestCode == 0) {
            albumBitmap = decodeAlbumBitmap(data);
            // A null bitmap covers every failure inside `decodeAlbumBitmap`, including an
            // out-of-memory error on a very large picture.
            if (albumBitmap == null) {
                showMessageDialogIfActive("无法获取二维码图片");
                return;
            }
            (new StringBuilder("相册中返回的bitmap is null：")).append(albumBitmap == null).toString();
            qrCodeText = ImageSaveUtil.decodeQrCode(albumBitmap);
            if (qrCodeText == null) {
                albumBitmap = null;
                showMessageDialogIfActive("无法获取图片二维码信息,请您用摄像头直接扫描该图片");
                return;
            }
            if (albumBitmap != null) {
                // Verification takes priority over pay mode. Pay mode opens the card list directly
                // when the session is initialized, and otherwise goes through the login screen
                // with flag "finish". Either way the scanned text is stored as the session user
                // name.
                if (isElectronVerify) {
                    startCodeResultActivity(qrCodeText);
                    finish();
                } else if ("pay".equals(payMode)) {
                    Intent intent1 = new Intent();
                    String payUrl = ApiUrls.cardListUrl.replace("@CORP_ID", encodeUrlValue(qrCodeText)).replace("@deviceId", deviceId);
                    if (userSession.isInitialized()) {
                        SessionState.getInstance().setUserName(qrCodeText);
                        intent1.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
                        intent1.putExtra("action_url", payUrl);
                        startActivity(intent1);
                        overridePendingTransition(0, 0);
                        finish();
                    } else {
                        SessionState.getInstance().setUserName(qrCodeText);
                        intent1.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.basic.OtherLoginActivity");
                        intent1.putExtra("action_url", payUrl);
                        intent1.putExtra("flag", "finish");
                        startActivity(intent1);
                        overridePendingTransition(0, 0);
                        finish();
                    }
                } else {
                    Intent intent2 = new Intent();
                    intent2.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
                    String corpCodeUrl = ApiUrls.corpCodeUrl.replace("@CORP_ID", encodeUrlValue(qrCodeText)).replace("@deviceId", deviceId);
                    intent2.putExtra("action_url", corpCodeUrl);
                    startActivity(intent2);
                    overridePendingTransition(0, 0);
                    finish();
                }
                // Drops the reference so the full-size bitmap can be reclaimed.
                albumBitmap = null;
            } else {
                showMessageDialogIfActive("相册中获取图片失败！");
            }
        }

        // Result code 5 carries an "action_url" from the started page, and the web panel is
        // rebuilt with that URL.
        if (5 == resultCode) {
            String actionUrl = data.getStringExtra("action_url");
            shouldRefreshTitle = true;
            user = new WebViewContainer(activity, actionUrl, "二维码", activity);
            checkGatheringLayout.removeAllViews();
            checkGatheringLayout.addView(user.createView());
        }
    }
    
    
    /**
     * Resolves the picked content URI to a file path through the DATA column and decodes that file
     * at full size. Any exception or out-of-memory error ends in a null return.
     */
    private Bitmap decodeAlbumBitmap(Intent intent) {
        Bitmap selectBitmap = null;
        try {
            Uri uri = intent.getData();
            String fileUrl = uri.toString();
            String photoName = fileUrl;
            // Resolve the picked content URI to a file path
            Cursor cursor = this.managedQuery(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
            // On API 14 and later the cursor is not closed here, because cursors from
            // `managedQuery` are managed by the activity.
            if (cursor != null) {
                int temp = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                cursor.moveToFirst();
                photoName = cursor.getString(temp);

                try {
                    if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            (new StringBuilder("从相册中获取图片的路径是：")).append(photoName).toString();
            // Trim the path so that it starts at the storage root
            if (StringUtils.isNotBlank(photoName) && photoName.contains("/storage")) {
                // Example: "/mnt/sdcard/DCIM/a.jpg" has no "/storage", so it is cut at index 4 to
                // give "/sdcard/DCIM/a.jpg". A path containing neither marker makes `indexOf`
                // return -1, `substring` throws, and the catch turns that into a null result.
                photoName = photoName.substring(photoName.indexOf("/storage"), photoName.length());
            } else {
                photoName = photoName.substring(photoName.indexOf("/sdcard"), photoName.length());
            }
            (new StringBuilder("从相册中获取图片的路径是(处理后)：")).append(photoName).toString();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 1 keeps the full resolution, which gives the QR reader every pixel.
            // `inTempStorage` hands the decoder a 5 KB scratch buffer.
            options.inSampleSize = 1;
            options.inTempStorage = new byte[5 * 1024];
            selectBitmap = BitmapFactory.decodeFile(photoName, options);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return selectBitmap;
    }

    private View.OnClickListener albumClickListener = new AlbumClickListener(this);

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        // Only the first creation opens the camera; `surfaceDestroyed` resets the flag so a later
        // surface opens it again.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(surfaceholder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        hasSurface = false;
    }

    /**
     * Runs from both `onCreate` and `onResume`. It opens the camera now if a surface exists, or
     * registers for `surfaceCreated` to do it later. It also prepares the beep player once and
     * enables vibration.
     */
    private void initCameraAndBeep() {
        cameraSurfaceView = (SurfaceView) findViewById(R.id.camera_surfaceView);
        SurfaceHolder holder = cameraSurfaceView.getHolder();
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
            // Push buffers are the surface type camera preview needs on old Android releases;
            // newer releases ignore the setting.
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = "utf-8";
        playBeep = true;
        // Only beep when the ringer is in normal mode
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
            playBeep = false;
        // The player is built only once and reused across resumes. It plays at one tenth of the
        // music-stream volume.
        if (playBeep && beepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor assetfiledescriptor = getResources().openRawResourceFd(R.raw.beep);

            try {
                beepPlayer.setDataSource(assetfiledescriptor.getFileDescriptor(), assetfiledescriptor.getStartOffset(), assetfiledescriptor.getLength());
                beepPlayer.setVolume(0.1F, 0.1F);
                beepPlayer.prepare();
            } catch (IOException ioexception) {
                // If preparing fails, the player is released and nulled, so `handleDecodeResult`
                // simply skips the beep.
                beepPlayer.release();
                beepPlayer = null;
            } finally {
                try {
                    // The descriptor is closed whether or not setup succeeded; by then the player
                    // has its data source.
                    assetfiledescriptor.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
        }
        vibrateEnabled = true;
        
    }

    private final android.media.MediaPlayer.OnCompletionListener beepCompletionListener = new BeepCompletionListener(this);

    public final ViewfinderView  getmViewfinderView() {
        return viewfinderView;
    }

    public final Handler getHandler() {
        return captureHandler;
    }

    public final void drawViewfinder() {
        viewfinderView.clearResultBitmap();
    }

    /**
     * Called with each decoded result. It signals the inactivity timer, beeps and vibrates for 200
     * ms, then chooses a route. The verification and pay routes mirror `onActivityResult`. The
     * default route shows the result image and opens the corporate-code page, and this screen
     * stays open underneath it.
     */
    public final void handleDecodeResult(Result result) {
        if(isScanMode){
            inactivityTimer.onActivity();
            if (playBeep && beepPlayer != null)
                beepPlayer.start();
            if (vibrateEnabled) {
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(200L);
            }
            Object aobj[] = new Object[2];
            aobj[0] = result.getBarcodeFormat().toString();
            aobj[1] = result.toString();
            (new StringBuilder("二维码扫描结果：")).append(String.format("%s,%s", aobj)).toString();
            if (isElectronVerify) {
                startCodeResultActivity(result.toString());
            } else if ("pay".equals(payMode)) {
                String codeStr = result.toString();

                Intent intent = new Intent();
                String payUrl = ApiUrls.cardListUrl.replace("@CORP_ID", encodeUrlValue(codeStr));
                if (userSession.isInitialized()) {
                    userSession.setUserName(codeStr);
                    intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
                    intent.putExtra("action_url", payUrl);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                } else {
                    SessionState.getInstance().setUserName(codeStr);
                    intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.basic.OtherLoginActivity");
                    intent.putExtra("action_url", payUrl);
                    intent.putExtra("flag", "finish");
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                }
            } else {
                resultBitmapView.setVisibility(View.VISIBLE);

                Intent intent1 = new Intent();
                intent1.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
                String corpCodeUrl = ApiUrls.corpCodeUrl.replace("@CORP_ID", encodeUrlValue(result.toString())).replace("@deviceId", deviceId);
                intent1.putExtra("action_url", corpCodeUrl);
                startActivity(intent1);
                overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Makes the scanned text safe to place in a URL query. For example, "A B&C" becomes "A+B%26C".
     * Every Java platform supports UTF-8, so the wrapped exception is not expected.
     */
    private static String encodeUrlValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Passes the raw text as the "result" extra; the target class name comes from a string
     * resource.
     */
    private void startCodeResultActivity(String s) {
        Intent intent = new Intent();
        intent.putExtra("result", s);
        intent.setClassName(AppConfig.appPackage, getResourceString(R.string.CodeResult));
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.electric_money_cameraview_layout);

        isScanMode = true;
        currentActivity = this;
        context = this;

        // The "flag" extra chooses verification or collection mode. The "str" extra, checked
        // below, can then override the title and the left button.
        launchIntent = getIntent();
        String intentFlag = launchIntent.getStringExtra("flag");
        deviceId = DeviceUtil.getDeviceId(context);
        cameraTitleLayout = (LinearLayout) findViewById(R.id.cameraview_content_title_layout);
        titleBar = new TitleBarView(this);
        cameraTitleLayout.addView(titleBar.createView());
        titleBar.setTitle("二维码收款");
        titleBar.setLeftBack("");
        titleBar.setRightButton(R.drawable.title_btn, "更  多");
        setTitleBarListeners(backClickListener, moreClickListener);

        menuBackgroundLayout = (LinearLayout) findViewById(R.id.electric_money_menubackground);
        bottomLayout = (LinearLayout) findViewById(R.id.content_bottom_layout);
        bottomBar = new BottomBarView2(activity);
        menuBackgroundLayout = (LinearLayout) findViewById(R.id.electric_money_menubackground);
        commandButton = (Button) findViewById(R.id.btn_command_checkgathering_button);
        if (StringUtils.isNotEmpty(intentFlag) && "electron".equals(intentFlag)) {
            isElectronVerify = true;
            titleBar.setTitle("扫描二维码验证");
            menuBackgroundLayout.setVisibility(View.GONE);
            commandButton.setText("手工输入验证码");
        } else {
            menuBackgroundLayout.setVisibility(View.VISIBLE);
            isElectronVerify = false;
            titleBar.setTitle("二维码收款");
            commandButton.setText("收款账户管理");
        }

        if (launchIntent.getStringExtra("str") != null) {
            hasExtraString = true;
            setTitleBarListeners(albumClickListener, moreClickListener);
            // The extra's value is read but not kept.
            launchIntent.getStringExtra("str");
            menuBackgroundLayout.setVisibility(View.GONE);
            titleBar.setTitle("二维码扫描");
            commandButton.setText("手工输入验证码");
        }

        payMode = getIntent().getStringExtra("isPay");
        bottomLayout.addView(bottomBar.createView());

        popTakePhotoLayout = (LinearLayout) findViewById(R.id.pop_takePhoto_layout);
        cameraFrame = (FrameLayout) findViewById(R.id.cameraInterface);
        checkGatheringLayout = (LinearLayout) findViewById(R.id.checkgatheringinterface);
        titleBarForTwoLayout = (LinearLayout) findViewById(R.id.titleBarForTwo);
        scannerTitleLayout = (LinearLayout) findViewById(R.id.scanner_title_LinerLayout);
        checkGatheringTitleLayout = (LinearLayout) findViewById(R.id.checkgathering_title_LinearLayout);
        gatheringWebView = (WebView) findViewById(R.id.twodimensioncode_gathermoney_webview);
        // Must come before `initCameraAndBeep` and `onDraw`, which both reach the camera through
        // `CameraManager.get()`.
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

        // Reset before camera setup, so `initCameraAndBeep` waits for `surfaceCreated` instead of
        // opening the camera right away.
        captureHandler = null;
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        initCameraAndBeep();
        resultBitmapView = (ImageView) findViewById(R.id.twodimensioncode_result_bitmap);
        scannerTextView = (TextView) findViewById(R.id.scanner_checkgathering_text);
        checkGatheringTextView = (TextView) findViewById(R.id.checkgathering_scanner_text);
        helpImageView = (ImageView) findViewById(R.id.captureView_help);
        lightImageView = (ImageView) findViewById(R.id.lightOpen);
        lightImageView.setOnClickListener(new LightClickListener(this));
        // A session token of "twoCodePay" switches the screen to pay mode. The token is cleared at
        // once so that only this launch is affected, and the manual-entry button is hidden.
        if (userSession.getToken() != null && userSession.getToken().equals("twoCodePay")) {
            userSession.setToken(null);
            menuBackgroundLayout.setVisibility(View.GONE);
            user = new WebViewContainer(activity, pageUrl, "二维码", activity);
            payMode = "pay";
            isScanMode = true;
            Button btnBtnCheckgathering = (Button) findViewById(R.id.btn_command_checkgathering_button);
            btnBtnCheckgathering.setVisibility(View.GONE);
            int[] screenSize = DeviceUtil.getScreenSize((Activity) context);
            
            // Shrink the photo popup on small screens
            ViewGroup.LayoutParams params = popTakePhotoLayout.getLayoutParams();
            // -2 is WRAP_CONTENT. When screenSize[1] from getScreenSize is 480 or less, the popup is
            // fixed at 150 px.
            params.height = -2;
            if (screenSize[1] <= 480) {
                params.height = 150;
            } 
            (new StringBuilder("width,height")).append(screenSize[1]).append("屏幕宽高").append(screenSize[0]).toString();
            
            
            titleBar.setTitle("扫一扫付款");
            titleBar.setRightButton(R.drawable.title_btn, "更  多");
            titleBar.setRightClickListener(moreClickListener);
            titleBar.setLeftBack("");
            titleBar.setLeftClickListener(payBackClickListener);
        } else {
            // Outside pay mode, this installs the help handler and replaces the light listener set
            // above with `LightSwitchClickListener`.
            helpImageView.setOnClickListener(new HelpClickListener(this));
            lightImageView = (ImageView) findViewById(R.id.lightOpen);
            lightImageView.setOnClickListener(new LightSwitchClickListener(this));
        }
        return;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is stopped and dropped before the camera closes, so that `initCamera` builds
        // a new one on resume.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onResume() {
        initCameraAndBeep();
        super.onResume();
        // With debugging enabled in `AppConfig`, the screen closes as soon as it resumes.
        if (AppConfig.debugEnabled) {
            activity.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the beep player's native resources; it is created again on the next
        // `initCameraAndBeep`.
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {

    }

    /**
     * Switches between the camera panel and the web panel based on the tapped title text.
     * `isScanMode` follows the visible panel so that results arriving in the background are
     * ignored.
     */
    public void changeView(View v) {
        switch (v.getId()) {

            default:
                break;
            case R.id.scanner_checkgathering_text:
                isScanMode = false;
                checkGatheringLayout.setVisibility(View.VISIBLE);
                cameraFrame.setVisibility(View.GONE);
                scannerTitleLayout.setVisibility(View.GONE);
                checkGatheringTitleLayout.setVisibility(View.VISIBLE);
                lightImageView.setVisibility(View.GONE);
                titleBar.setTitle("二维码收款");
                SessionState.setTitleBar(titleBar);
                titleBar.setRightText(null);
                shouldRefreshTitle = true;
                titleBar.setRightClickListener(moreClickListener);
                // The device-code page URL is built from the server base plus this device's id.
                // The panel is rebuilt from scratch on each switch.
                String deviceCodeUrl = ApiUrls.buildServerUrl(ApiUrls.deviceCodeUrl).replace("@deviceId", deviceId);
                user = new WebViewContainer(activity, deviceCodeUrl, "二维码", activity);
                checkGatheringLayout.removeAllViews();
                checkGatheringLayout.addView(user.createView());
                break;

            case R.id.checkgathering_scanner_text:
                isScanMode = true;
                checkGatheringLayout.setVisibility(View.GONE);
                cameraFrame.setVisibility(View.VISIBLE);
                scannerTitleLayout.setVisibility(View.VISIBLE);
                checkGatheringTitleLayout.setVisibility(View.GONE);
                lightImageView.setVisibility(View.VISIBLE);
                if (captureHandler != null) {
                    // Asks the handler to restart the preview, so decoding resumes after the panel
                    // was hidden.
                    captureHandler.sendEmptyMessage(R.id.restart_preview);
                }
                titleBar.setTitle("二维码收款");
                titleBar.setRightButton(R.drawable.title_btn, "更    多");
                titleBar.setRightClickListener(moreClickListener);
                titleBar.setLeftBack("");
                titleBar.setLeftClickListener(backClickListener);
                break;

        }
    }
}
