package cn.com.dalsavia.mbank.alrivan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The Bluetooth signing key: SettingIPActivity's 签名测试 opens SignActivity, 链接 lists the keys on
 * SelectDeviceActivity and pairs the one picked, 签名 signs on the key (the PKCS#11 stand-in, PIN
 * 12345678). The test plays the phone's Bluetooth: bonded devices, discovery results, pairing.
 */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();


	@Test
	public void linkingListsTheBondedKeysAndTheFoundOnesAndPairsThePickedKey() {
		bond(device("00:11:22:33:44:01", "ET1001"), device("00:11:22:33:44:02", "Headset"));
		SignActivity sign = openSign();
		sign.findViewById(R.id.btn_link).performClick();
		SelectDeviceActivity select = TestApp.follow(sign);
		ListView list = (ListView) select.findViewById(R.id.lv_devices);
		assertEquals(Arrays.asList("ET1001"), names(list));
		assertTrue(adapter().isDiscovering());

		BluetoothDevice found = device("00:11:22:33:44:03", "ET2002");
		shadowOf(found).setCreatedBond(true);
		found(select, found);
		assertEquals(Arrays.asList("ET1001", "ET2002"), names(list));
		TestApp.clickRow(list, 1);
		assertFalse(adapter().isDiscovering());
		assertEquals(BluetoothDevice.BOND_BONDED, found.getBondState());
		SignActivity linked = TestApp.follow(select);
		assertEquals("ET2002", linked.getIntent().getStringExtra("name"));
	}

	@Test
	public void signingShowsTheSignatureAndThePkcs7CarryingMessageCertificateAndSignature() throws Exception {
		bond(device("00:11:22:33:44:01", "ET1001"));
		SignActivity sign = linkedTo(0);
		String source = text(sign, R.id.et_msg_src);
		assertTrue(source, source.matches("<\\?xml .*\\?><T><D><M><k>姓  名：</k><v></v></M>.*<E>\\d+</E></D></T>"));
		TestApp.setText(sign, R.id.et_user_pin, "12345678");
		sign.findViewById(R.id.btn_sign).performClick();
		TestApp.waitFor("the signature", () -> !text(sign, R.id.et_msg_sign).isEmpty());

		byte[] signature = Base64.decode(text(sign, R.id.et_msg_sign), Base64.DEFAULT);
		byte[] pkcs7 = Base64.decode(Base64.decode(text(sign, R.id.et_msg_2_server), Base64.DEFAULT), Base64.DEFAULT);
		X509Certificate cert = verify(pkcs7, source);
		assertEquals("O=ET1001,C=CN", cert.getSubjectX500Principal().getName());
		assertArrayEquals(signature, Arrays.copyOfRange(pkcs7, pkcs7.length - signature.length, pkcs7.length));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void aWrongPinIsRefusedAndTheRightOneThenSigns() {
		bond(device("00:11:22:33:44:01", "ET1001"));
		SignActivity sign = linkedTo(0);
		TestApp.setText(sign, R.id.et_user_pin, "87654321");
		sign.findViewById(R.id.btn_sign).performClick();
		TestApp.waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
		assertEquals("用户口令不正确", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(sign, R.id.et_msg_sign));

		TestApp.setText(sign, R.id.et_user_pin, "12345678");
		sign.findViewById(R.id.btn_sign).performClick();
		TestApp.waitFor("the signature", () -> !text(sign, R.id.et_msg_sign).isEmpty());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void onlyAPairedKeySigns() {
		bond(device("00:11:22:33:44:01", "ET1001"));
		SignActivity sign = openSign();
		TestApp.setText(sign, R.id.et_user_pin, "12345678");
		sign.findViewById(R.id.btn_sign).performClick();
		TestApp.idle();
		assertEquals("", text(sign, R.id.et_msg_sign));
		assertNull(ShadowToast.getLatestToast());

		// a found key that refuses to pair, a bonded one and a nameless one found again are not listed
		sign.findViewById(R.id.btn_link).performClick();
		SelectDeviceActivity select = TestApp.follow(sign);
		BluetoothDevice refusing = device("00:11:22:33:44:04", "ET3003");
		found(select, device("00:11:22:33:44:01", "ET1001"));
		found(select, device("00:11:22:33:44:05", null));
		found(select, refusing);
		ListView list = (ListView) select.findViewById(R.id.lv_devices);
		assertEquals(Arrays.asList("ET1001", "ET3003"), names(list));
		TestApp.clickRow(list, 1);
		assertEquals(BluetoothDevice.BOND_NONE, refusing.getBondState());
		SignActivity linked = TestApp.follow(select);
		TestApp.setText(linked, R.id.et_user_pin, "12345678");
		linked.findViewById(R.id.btn_sign).performClick();
		TestApp.waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
		assertEquals("还没有和设备ET3003进行配对", ShadowToast.getTextOfLatestToast());
	}

	/** Home, its settings panel, the server address screen, its 签名测试 button. */
	private static SignActivity openSign() {
		MainActivity home = TestApp.openHome();
		home.findViewById(R.id.btn_setting).performClick();
		home.findViewById(R.id.iv_setting_ip).performClick();
		Activity settings = TestApp.follow(home);
		settings.findViewById(R.id.bt_sign).performClick();
		return TestApp.follow(settings);
	}

	private static SignActivity linkedTo(int row) {
		SignActivity sign = openSign();
		sign.findViewById(R.id.btn_link).performClick();
		SelectDeviceActivity select = TestApp.follow(sign);
		TestApp.clickRow((ListView) select.findViewById(R.id.lv_devices), row);
		return TestApp.follow(select);
	}

	/**
	 * Checks the PKCS#7 carries the signed text, and the signature at its end verifies under the
	 * certificate it carries; returns that certificate.
	 */
	public static X509Certificate verify(byte[] pkcs7, String signed) throws Exception {
		byte[] data = signed.getBytes(StandardCharsets.UTF_8);
		assertTrue(indexOf(pkcs7, data) > 0);
		X509Certificate cert = null;
		CertificateFactory factory = CertificateFactory.getInstance("X.509");
		for (int i = 0; cert == null && i < pkcs7.length; i++) {
			if (pkcs7[i] == 0x30) {
				try {
					cert = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(pkcs7, i, pkcs7.length - i));
				} catch (Exception notHere) {
					cert = null;
				}
			}
		}
		int length = ((java.security.interfaces.RSAPublicKey) cert.getPublicKey()).getModulus().bitLength() / 8;
		Signature verifier = Signature.getInstance("SHA1withRSA");
		verifier.initVerify(cert);
		verifier.update(data);
		assertTrue(verifier.verify(Arrays.copyOfRange(pkcs7, pkcs7.length - length, pkcs7.length)));
		return cert;
	}

	private static int indexOf(byte[] in, byte[] part) {
		for (int i = 0; i + part.length <= in.length; i++) {
			if (Arrays.equals(Arrays.copyOfRange(in, i, i + part.length), part)) {
				return i;
			}
		}
		return -1;
	}

	public static BluetoothAdapter adapter() {
		return BluetoothAdapter.getDefaultAdapter();
	}

	public static BluetoothDevice device(String address, String name) {
		BluetoothDevice device = adapter().getRemoteDevice(address);
		shadowOf(device).setName(name);
		return device;
	}

	public static void bond(BluetoothDevice... devices) {
		for (BluetoothDevice device : devices) {
			shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
		}
		shadowOf(adapter()).setBondedDevices(new HashSet<BluetoothDevice>(Arrays.asList(devices)));
	}

	/** Discovery finds a device: the system's broadcast. */
	public static void found(Activity activity, BluetoothDevice device) {
		activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		TestApp.idle();
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView row = (TextView) list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1);
			names.add(row.getText().toString());
		}
		return names;
	}

	private static String text(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}
}
