package cn.com.dalsavia.mbank.activity.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;
import cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity;
import cn.com.dalsavia.mbank.android.activity.account.SysClientJsImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class ReceiveRedpacketTest {
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();

	@Test
	public void receivedWishIsShownCharacterByCharacterWithTheSendersName() {
		MBAccountActivity page = openAccountPage();
		SysClientJsImpl.getInstance().receiveRedPacket("{\"wishes\":\"恭喜发财\",\"payname\":\"李四\"}");
		TestApp.idle();
		assertTrue(page.isFinishing());
		Intent intent = shadowOf(page).getNextStartedActivity();

		ReceiveRedpacketActivity packet = Robolectric.buildActivity(ReceiveRedpacketActivity.class, intent).create().get();
		TextView wish = (TextView) packet.findViewById(R.id.tv_receive_redpacket_msg);
		List<String> shown = new ArrayList<String>();
		for (int step = 0; step < 12; step++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			String text = wish.getText().toString();
			if (text.length() > 0 && (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text))) {
				shown.add(text);
			}
		}
		assertEquals("[恭, 恭喜, 恭喜发, 恭喜发财]", shown.toString());
		assertEquals("李四", ((TextView) packet.findViewById(R.id.tv_send_redpacket_name)).getText().toString());
	}

	@Test
	public void emptyWishShowsThePagesDefault() {
		MBAccountActivity page = openAccountPage();
		SysClientJsImpl.getInstance().receiveRedPacket("{\"wishes\":\"\",\"default\":\"大吉\",\"payname\":\"王五\"}");
		TestApp.idle();
		ReceiveRedpacketActivity packet = TestApp.follow(page);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("大吉", ((TextView) packet.findViewById(R.id.tv_receive_redpacket_msg)).getText().toString());
	}

	/** An account page: the online-application menu's progress row opens one. */
	private static MBAccountActivity openAccountPage() {
		MainActivity home = TestApp.openHome();
		TestApp.tapMenu(home, "18007");
		cn.com.dalsavia.mbank.android.activity.mobilebank.OnLineRequestActivity online = TestApp.follow(home);
		TestApp.clickRow((ListView) online.findViewById(R.id.listview_second_group), 1);
		return TestApp.follow(online);
	}
}
