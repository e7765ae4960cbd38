package cn.com.dalsavia.mbank.activity.contactus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class OurServiceTest {
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();

	@Test
	public void rowAsksAndDialsItsNumber() {
		OurServiceActivity contact = open();
		contact.findViewById(R.id.contact_us_view_new_lin0).performClick();
		String number = contact.getString(R.string.all_call_service);
		assertEquals("拨打" + number + "？", TestApp.dialogMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		Intent dial = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + number, dial.getDataString());
	}

	@Test
	public void webAddressOpensOnlyOnceConfirmed() {
		OurServiceActivity contact = open();
		contact.findViewById(R.id.web_url).performClick();
		String url = contact.getString(R.string.bsb_bank_url);
		assertEquals("打开" + url + "？", TestApp.dialogMessage());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(contact).getNextStartedActivity());
		contact.findViewById(R.id.contact_us_view_new_lin5).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		Intent view = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(url, view.getDataString());
	}

	private static OurServiceActivity open() {
		MainActivity home = TestApp.openHome();
		TestApp.tapMenu(home, "27000");
		return TestApp.follow(home);
	}

	private static void press(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		TestApp.idle();
	}
}
