/*
 * Hosts a web page and serves native pickers for it: a date picker dialog that can hide one of its
 * inner children, and a contact-number flow. The pick runnables set contactCallback, webView and
 * onlyMobile, then start the picker with request code 2. onActivityResult looks up the chosen
 * contact's numbers through readContacts, which filters and labels them into contacts. It then
 * calls the page callback directly or opens showContactChooser when several numbers remain.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.utils.DialogUtils;
import cn.com.brinevik.mbank.http.Phone;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class YTWebViewActivity extends YTActivity {
	String callbackFunc;
	
	/**
	 * The page that receives contact results; the pick runnables assign it through setWebView
	 * before the picker starts.
	 */
	protected WebView webView;
	/**
	 * Built on the first showMessage call and reused afterwards.
	 */
	protected AlertDialog.Builder messageDialog;
	/**
	 * When true, readContacts strips +86/86 prefixes and keeps only 11-digit mobile numbers. When
	 * false, it only removes spaces and dashes.
	 */
	boolean onlyMobile;

	protected DatePickerDialog datePickerDialog;
	/**
	 * Created once with this activity and handed to every DatePickerDialog that showDatePicker
	 * builds.
	 */
	protected DatePickerDialog.OnDateSetListener dateSetListener = new DatePickedListener(
			this);
	protected String pickerArgT;
	protected String pickerArgV;
	protected String pickerArgW;
	protected String pickerArgX;
	protected String pickerTag2;
	protected String pickerFormat;

	protected WebViewContainer dialogHost;
	
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	String contactCallback;
	/**
	 * Phone entries for the most recently picked contact, cleared before each lookup and filled by
	 * readContacts.
	 */
	List contacts = new ArrayList();
	/**
	 * The item checked when the chooser opens; defaults to 0, the first entry.
	 */
	int selectedIndex;

	/**
	 * Depth-first search of the view tree that returns the first DatePicker found, or null when
	 * the group is null or holds none.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	/**
	 * Returning true reports every key as handled, so no key, Back included, reaches the default
	 * Activity handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	/**
	 * monthOfYear goes straight to DatePickerDialog, which counts months from 0. The callback and
	 * extra arguments are stored on fields before the dialog is created.
	 */
	public final void showDatePicker(int year, int monthOfYear,
			int dayOfMonth, String callback, String arg1, String arg2,
			String arg3, String format) {

		pickerTag2 = callback;
		pickerArgV = arg1;
		pickerArgW = arg2;
		pickerArgX = arg3;
		pickerFormat = format;

		
		DatePickerDialog dialog = new DatePickerDialog(this, dateSetListener,
				year, monthOfYear, dayOfMonth);
		datePickerDialog = dialog;
		// The search below runs after show(), once the dialog's content, including its DatePicker,
		// has been created.
		dialog.show();

		
		//修改尺寸
		final DatePicker datePicker = findDatePicker((ViewGroup) ((DatePickerDialog) dialog)
				.getWindow().getDecorView());
		if (datePicker != null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Assumes the picker's first child and that child's first child are both ViewGroups;
			// another structure makes the cast fail.
			ViewGroup dp = (ViewGroup) datePicker.getChildAt(0);
			ViewGroup dp2 = (ViewGroup) dp.getChildAt(0);
			dp2.setLayoutParams(params);
		}
		// "ym" hides the child at index 2 of that inner group, and "md" hides the child at index
		// 0. Any other format leaves every child visible.
		if ("ym".equals(format)) {
			if (datePicker != null) {
				ViewGroup dp = (ViewGroup) datePicker.getChildAt(0);
				ViewGroup dp2 = (ViewGroup) dp.getChildAt(0);
				dp2.getChildAt(2).setVisibility(View.GONE);
			}
		} else if ("md".equals(format)) {
			if (datePicker != null) {
				ViewGroup dp = (ViewGroup) datePicker.getChildAt(0);
				ViewGroup dp2 = (ViewGroup) dp.getChildAt(0);
				dp2.getChildAt(0).setVisibility(View.GONE);
			}
		}
	}

	public final void setWebView(WebView webView) {
		this.webView = webView;
	}
	
	public final void setOnlyMobile(boolean onlyMobile) {
		this.onlyMobile = onlyMobile;
	}

	@Override
	public final void setTitleText(String text) {
		// Stores the text in callbackFunc; no title is set here.
		callbackFunc = text;
	}

	/**
	 * One builder is reused, so each call replaces its message and shows a new dialog from it.
	 */
	protected final void showMessage(String arg1) {
		if (messageDialog == null) {
			messageDialog = new AlertDialog.Builder(this)
					.setTitle("提示信息").setPositiveButton("确定",
							new NoOpClickListener2(this));
		}
		this.messageDialog.setMessage(arg1).show();
	}

	public final void setContactCallback(String callback) {
		String info = "-处理获取联系人setContactCallbackFunc:"+callback;
		this.contactCallback = callback;
	}
	
	/**
	 * Reads the number (data1) and type (data2) columns row by row, and closes the cursor on both
	 * the normal and the exception path.
	 */
	private void readContacts(Cursor cursor) {
		try {
			int columnType = cursor.getColumnIndex("data2");
			int columName = cursor.getColumnIndex("data1");
			Phone phone;
			String type, number, info;
			while (cursor.moveToNext()) {
				phone = new Phone();
				type = cursor.getString(columnType);
				number = cursor.getString(columName);
				// With onlyMobile, "+86 139-1234-5678" becomes "13912345678" and passes
				// isMobileNumber, while "010-12345678" becomes "01012345678" and is skipped for
				// its prefix.
				number = onlyMobile ? normalizePhone(number) : number.replaceAll(" ", "").replace("-", "");
				info = "isOnlyMobile:"+onlyMobile+", number:"+number;
				if(onlyMobile && !isMobileNumber(number)){
					continue;
				}
				phone.setNumber(number);
				String typeDesc = "其他号码";
				// A null type or a code outside 1 to 5 keeps the default label.
				if (type != null)
					if (type.equals("2"))
						typeDesc = "手机号码";
					else if (type.equals("1"))
						typeDesc = "住宅号码";
					else if (type.equals("5"))
						typeDesc = "住宅传真";
					else if (type.equals("3"))
						typeDesc = "办公号码";
					else if (type.equals("4"))
						typeDesc = "单位传真";
				phone.setType(typeDesc);
				contacts.add(phone);
			}
			cursor.close();
		} catch (Exception e) {
			// A failure, such as a null number when onlyMobile is false, ends the loop early;
			// entries added before it stay in contacts.
			e.printStackTrace();
			if (cursor != null)
				cursor.close();
		}
	}
	
	/**
	 * True only for exactly 11 ASCII digits starting with 13 through 19. "12912345678" fails the
	 * prefix test, and "1391234567" fails the length.
	 */
	public static boolean isMobileNumber(String mobiles) {
		boolean ret = true;
		if (StringUtils.isBlank(mobiles)) {
			ret = false;
		} else if (!mobiles.matches("^[0-9]{11}$")) {
			ret = false;
		}
		// 手机号码号段
		if (ret
				&& !(mobiles.startsWith("13") || mobiles.startsWith("14") || mobiles.startsWith("15")
						|| mobiles.startsWith("16") || mobiles.startsWith("17") || mobiles
						.startsWith("18") || mobiles.startsWith("19"))) {
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Accepts 10 to 12 digits with no prefix check; blank input returns false.
	 */
	public static boolean isPhoneNumber(String mobiles) {
		boolean ret = true;
		if (StringUtils.isBlank(mobiles)) {
			ret = false;
		} else if (!mobiles.matches("^[0-9]{10,12}$")) {
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Removes dashes and spaces, then one leading "+86" or "86"; null gives "". Any number
	 * starting with 86 is cut, so "8613912345678" becomes "13912345678".
	 */
	public static String normalizePhone(String phone) {
		String ret = "";
		if (phone != null) {
			ret = phone.replaceAll("-", "");
			ret = ret.replaceAll(" ", "");
			if (ret.startsWith("+86")) {
				ret = ret.substring(3);
			} else if (ret.startsWith("86")) {
				ret = ret.substring(2);
			}
		}
		return ret;
	}
	
	/**
	 * Builds one "type\nnumber" line per entry in contacts for a single-choice list titled with
	 * the contact's name. The dialog is built on the activity field inherited from YTActivity.
	 */
	private void showContactChooser(final String name) {
		//将联系人信息处理成字符串数组，作为AlertDialog的list参数
		StringBuffer sb = new StringBuffer();
		Phone phone;
		int size = contacts.size();
		CharSequence[] items = new CharSequence[size];
		for (int i = 0; i < size; i++) {
			phone = (Phone) contacts.get(i);
			sb.append(phone.getType()).append("\n").append(phone.getNumber());
			items[i] = sb.toString();
			// Resetting the buffer keeps each item to its own entry.
			sb.setLength(0);
		}
		//创建一个AlertDialog
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(name);
		builder.setIcon(null);
		builder.setSingleChoiceItems(items, selectedIndex,
				new ChoiceClickListener(this));
		//按下取消按钮后的事件监听器
		builder.setNegativeButton("取消", new DismissClickListener(this));
		//按下确定按钮后的事件监听器
		builder.setPositiveButton("确定", new RechargeNumberConfirmListener(
				this, name));
		//显示AlertDialog
		builder.create().show();
	}

	/**
	 * Request code 2 is the contact picker started by the pick runnables, and 10002 just finishes
	 * this activity. Other codes and results other than RESULT_OK are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
		String info = "onActivityResult执行.resultCode:"+resultCode+",requestCode:"+requestCode;
		switch (requestCode) {
			case 2:
			// 判断联系人信息是否获取成功
			if (resultCode == RESULT_OK) {
				Uri contactData = arg2.getData();
				// 获得包含选中联系人的Cursor对象
				ContentResolver resolver = getContentResolver();
				// The picked contact's row supplies its display name and _ID, and the _ID then
				// selects that contact's rows in the phone data table.
				Cursor cursor = managedQuery(contactData, null, null, null, null);
				cursor.moveToFirst();
	
				// 获取联系人姓名
				String name = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
	
				cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
				// 读取联系人的电话号码信息
				contacts.clear();
				readContacts(cursor);

				String number;
				int size = contacts.size();
				info = "读到的联系人："+name+contacts+",size:"+size;
				if (contacts != null && contacts.size() > 0) {
					// Exactly one number is sent straight to
					// javascript:contactCallback('name','number'), two or more open the chooser,
					// and none shows an alert.
					if (size < 2) {
						number = ((Phone) contacts.get(0)).getNumber();
						// 转义姓名中的引号，避免破坏脚本
						String safeName = name == null ? null : name.replace("\\", "\\\\").replace("'", "\\'");
						StringBuffer sb = new StringBuffer();
						sb.append("javascript:").append(contactCallback).append("('").append(safeName).append("','").append(number).append("')");
						webView.loadUrl(sb.toString());
					} else {// 多个号码供选择
						showContactChooser(name);
					}
				} else {
					DialogUtils.showAlert(activity, "没有读到手机号码.");
				}
			}
			break;

		case 10002:
			// 目前就是返回
			this.finish();
			break;
		}
	}

}
