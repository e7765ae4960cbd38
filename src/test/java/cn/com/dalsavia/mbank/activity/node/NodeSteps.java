package cn.com.dalsavia.mbank.activity.node;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;
import cn.com.dalsavia.mbank.android.bean.SessionState;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** The user's steps to the branch screens, shared by this package's tests. */
final class NodeSteps {
	private NodeSteps() {
	}

	/** Home, logged in as the given customer first unless null, then the branch menu's list. */
	static BankSiteListActivity openList(String phone) {
		MainActivity home = TestApp.openHome();
		if (phone != null) {
			TestApp.login(home, phone, "abc123");
			TestApp.waitFor("the login", () -> SessionState.getInstance().isInitialized());
			shadowOf(home).clearNextStartedActivities();
		}
		TestApp.tapMenu(home, "28000");
		BankSiteListActivity list = TestApp.follow(home);
		settle();
		return list;
	}

	/** From the nearby list, the detail of the branch in that row. */
	static BankSiteMessageActivity openDetail(BankSiteListActivity list, int row) {
		TestApp.clickRow((ListView) list.findViewById(R.id.node_listview), row);
		return TestApp.follow(list);
	}

	/** Runs the main looper until the loading dialog has gone (the request has been answered). */
	static void settle() {
		TestApp.waitFor("the reply", () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return !(d instanceof ProgressDialog && d.isShowing());
		});
	}

	/** Picks a row of the single-choice dialog showing and confirms it. */
	static void choose(int index) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getListView().performItemClick(null, index, index);
		confirm();
	}

	/** Taps the positive button of the dialog showing. */
	static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text of one view of every row the list shows (footers left out). */
	static List<String> column(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}
}
