package cn.com.dalsavia.mbank.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class LoadProductShowTest {
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();

	@Test
	public void loanProductsLoopThroughTheirAdsAndTheDemoShowsOne() {
		LoadProductShowActivity products = open("17009");
		assertEquals("贷款产品展示", ((TextView) products.findViewById(R.id.title_bar_title_textview)).getText().toString());
		assertEquals(4, products.adCount);
		assertEquals(Integer.MAX_VALUE, products.viewFlow.getAdapter().getCount());
		assertEquals(2, products.viewFlow.getAdapter().getItem(4002));
		products.findViewById(R.id.title_bar_left_button).performClick();
		assertTrue(products.isFinishing());
		assertTrue(products.adViews.isEmpty());

		LoadProductShowActivity demo = open("17008");
		assertTrue(demo.isDemo);
		assertEquals(1, demo.viewFlow.getAdapter().getCount());
	}

	private static LoadProductShowActivity open(String menuId) {
		MainActivity home = TestApp.openHome();
		TestApp.tapMenu(home, menuId);
		return TestApp.follow(home);
	}
}
