package cn.com.brinevik.mbank.util;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public final class DialogTools {

	static String TAG = "MessgaeTools";

	private static List dialogs = new ArrayList();

	public static DatePickerDialog showDatePicker(Context context, int year,
			int monthOfYear, int dayOfMonth,
			DatePickerDialog.OnDateSetListener onDateSetListener) {
		android.app.DatePickerDialog datePickerDialog = new android.app.DatePickerDialog(
				context, onDateSetListener, year, monthOfYear, dayOfMonth);
		datePickerDialog.setCancelable(false);
		datePickerDialog.show();
		return datePickerDialog;
	}
	
	public static void showDialog(AlertDialog.Builder builder) {
		if (builder == null) {
			return;
		}
		builder.setCancelable(false);
		AlertDialog dialog = builder.create();
		dialogs.add(dialog);
		builder.show();
		try {
			dialog.getWindow().setType(
					WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
			builder.setOnKeyListener(new BackKeyListener());
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public static void showMessageDialog(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton("确定", new DismissClickListener());
		AlertDialog dialog = builder.create();
		dialogs.add(dialog);
		showDialog(builder);
	}

}
