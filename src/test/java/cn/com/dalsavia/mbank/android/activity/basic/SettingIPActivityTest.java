package cn.com.dalsavia.mbank.android.activity.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;
import cn.com.dalsavia.mbank.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BankServer;

@RunWith(RobolectricTestRunner.class)
public class SettingIPActivityTest {
	private BankServer server;

	@Before
	public void setUp() throws Exception {
		server = TestApp.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static String text(SettingIPActivity screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void savingTheAddressPointsTheAppAtTheServerAndIsShownAgain() {
		TestApp.newProcess();
		MainActivity home = TestApp.openHome();
		home.findViewById(R.id.btn_setting).performClick();
		home.findViewById(R.id.iv_setting_ip).performClick();
		SettingIPActivity settings = TestApp.follow(home);
		String port = String.valueOf(server.getPort());
		TestApp.setText(settings, R.id.txtIP, "127.0.0.1");
		TestApp.setText(settings, R.id.txtPort, port);
		TestApp.setText(settings, R.id.txtServerName, "MBMC");
		((CheckBox) settings.findViewById(R.id.chkSSL)).setChecked(false);
		TestApp.setText(settings, R.id.txt_common_IP, "127.0.0.1");
		TestApp.setText(settings, R.id.txt_common_Port, port);
		TestApp.setText(settings, R.id.txt_common_ServerName, "NETServer");
		((CheckBox) settings.findViewById(R.id.ch_common_SSL)).setChecked(false);
		settings.findViewById(R.id.btn_common_Save).performClick();

		assertEquals("设置已保存", TestApp.dialogMessage());
		assertEquals("http://127.0.0.1:" + port + "/MBMC", AppConfig.serverUrl);
		assertEquals("http://127.0.0.1:" + port + "/NETServer", AppConfig.netServerUrl);
		home.findViewById(R.id.imgView_identify_code).performClick();
		TestApp.waitFor("the captcha request", () -> server.getLog().toString().contains("/MBMC/common/ImageCode.do"));

		SettingIPActivity again = (SettingIPActivity) TestApp.start(settings.getIntent());
		assertEquals("127.0.0.1", text(again, R.id.txtIP));
		assertEquals(port, text(again, R.id.txt_common_Port));
		assertEquals("NETServer", text(again, R.id.txt_common_ServerName));
		assertFalse(((CheckBox) again.findViewById(R.id.chkSSL)).isChecked());
		assertTrue(again.findViewById(R.id.btn_common_Save).isShown());

		((CheckBox) again.findViewById(R.id.chkSSL)).setChecked(true);
		again.findViewById(R.id.btn_common_Save).performClick();
		SettingIPActivity third = (SettingIPActivity) TestApp.start(settings.getIntent());
		assertFalse(((CheckBox) third.findViewById(R.id.ch_common_SSL)).isChecked());
	}
}
