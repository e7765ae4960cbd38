/*
 * Static helpers for the banking screens: money strings with thousands separators and two
 * decimals, reformatting amount and rate fields as text is entered, sizing text by its length, and
 * reading a customer's stored queue tickets from a private file. formatRateInput shares the static
 * alertCount with ResetCountListener so that its over-100 dialog appears once until OK is pressed.
 */
package cn.com.brinevik.mbank.location;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.brinevik.mbank.http.PaihaoInfo;
import cn.com.brinevik.mbank.util.DialogTools;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CommonUtil {
	private static String tag = "CommonUtil";

	/**
	 * Strips commas, splits at the first '.' unless the '.' is the first character, groups the
	 * integer digits by three from the right and re-appends the fraction, e.g. "1234567.8" becomes
	 * "1,234,567.8".
	 */
	public static String addCommas(String str) {

		str = str.replaceAll(",", "");
		// 小数部分
		String strAfterDecimalPoint = "";
		// 整数部分
		String strBeforeInteger;

		if (str.indexOf(".") > 0) {
			strBeforeInteger = str.substring(0, str.indexOf("."));
			strAfterDecimalPoint = str.substring(str.indexOf("."), str.length());
		} else {
			strBeforeInteger = str;
		}

		StringBuffer sb = new StringBuffer(strBeforeInteger);
		int length = sb.length();

		if (length > 3) {
			int count = 0;
			String temp = "";
			// Taking (length - 1) / 3 groups always leaves at least one leading digit, so length 6
			// gives "123,456" and not ",123,456".
			for (int i = 1; i <= (length - 1) / 3; i++) {
				temp = "," + sb.substring(length - i * 3, length - i * 3 + 3)
						+ temp;
				count++;
			}
			strBeforeInteger = sb.substring(0, length - count * 3)
					.toString()
					+ temp;
		}

		if (str.indexOf(".") > 0) {
			strBeforeInteger += strAfterDecimalPoint;
		}

		return strBeforeInteger;
	}

	/**
	 * Parses the hex text as RGB and forces full opacity, e.g. "ff8800" gives 0xffff8800; text
	 * that is not hex throws NumberFormatException.
	 */
	public static int parseColor(String rgbHex) {
		int i = Integer.parseInt(rgbHex, 16);
		int r = (i >> 16) & 0xff;
		int g = (i >> 8) & 0xff;
		int b = (i & 0xff);
		i = 0xff000000 | (r << 16) | (g << 8) | b;
		return i;
	}
	/**
	 * 获取小数点后两位，已经round
	 * 
	 * @param value
	 * @return
	 */
	public static String roundToTwoDecimals(String value) {
		// Dividing by 1 at scale 2 with HALF_UP rounds to exactly two places: "2.345" gives "2.35"
		// and "3" gives "3.00".
		BigDecimal bd = new BigDecimal(value);
		return bd.divide(new BigDecimal("1"), 2, BigDecimal.ROUND_HALF_UP)
				.toString();
	}

	/**
	 * 获取小数位补齐两位的最终结果，先round到两位小数，小数不足两位时补0
	 *
	 * @param value
	 * @return
	 */
	public static String padTwoDecimals(String value) {
		value = roundToTwoDecimals(value);
		String strDecimal = value.substring(value.indexOf(".") + 1, value
				.length());
		if (strDecimal.length() < 2) {
			for (int i = 0; i < (2 - strDecimal.length()); i++) {
				value += "0";
			}
		}
		return value;
	}

	/**
	 * 判断一个字符串是否为空
	 *
	 * @param value
	 * @return
	 */
	public static boolean isEmpty(String value) {
		return !isNotEmpty(value);
	}

	/**
	 * 判断一个字符串是否不为空
	 * @param value
	 * @return
	 */
	public static boolean isNotEmpty(String value) {
		// Only null and "" count as empty; a string of spaces is not empty.
		if (null != value && !"".equals(value)) {
			return true;
		}
		return false;
	}

	/**
	 * 格式化输入金额
	 *
	 * @param editText
	 * @param maxIntegerCount
	 *            输入框能填整数部分最大位数
	 */
	public static void formatAmountInput(final EditText editText, final int maxIntegerCount) {
		// Rewrites the field: drops commas, puts '0' before a leading '.', cuts the integer part
		// to maxIntegerCount digits, keeps the '.' and at most two decimals, then regroups with
		// commas.
		String strOriValue = editText.getText().toString().replace(",", "");
		if (strOriValue.indexOf(".") == 0) {
			strOriValue = "0" + strOriValue;
		}
		// 小数部分
		String strAfterDecimalPoint = "";
		// 整数部分
		String strBeforeInteger;

		if (strOriValue.indexOf(".") > 0) {
			strBeforeInteger = strOriValue.substring(0, strOriValue
					.indexOf("."));
			strAfterDecimalPoint = strOriValue.substring(strOriValue
					.indexOf("."), strOriValue.length());
		} else {
			strBeforeInteger = strOriValue;
		}

		// 处理整数位数
		if (strBeforeInteger.length() > maxIntegerCount) {
			strBeforeInteger = strBeforeInteger.substring(0, maxIntegerCount);
		} else if (strBeforeInteger.length() > 1) {
			// Long.parseLong drops leading zeros, so "007" becomes "7"; text that is not digits
			// throws.
			strBeforeInteger = (Long.parseLong(strBeforeInteger) + "");
		}
		// 处理小数位数
		if (strAfterDecimalPoint.length() > 3) {
			strAfterDecimalPoint = strAfterDecimalPoint.substring(0, 3);
		}

		String result = (strOriValue.indexOf(".") > 0) ? strBeforeInteger
				+ strAfterDecimalPoint : strBeforeInteger;

		strBeforeInteger = addCommas(result);
		result = strBeforeInteger + " "
				+ editText.getText().toString().trim();
		// Writes back only when the text changed, then moves the cursor to the end.
		if (!strBeforeInteger.equals(editText.getText().toString().trim())) {
			editText.setText(strBeforeInteger);
			editText.requestFocus();
			editText.setSelection(editText.getText().toString().length());
		}
	}




	/**
	 * 根据字符位数判断是否字体大小 适合EditText,TextView
	 *
	 * @param obj
	 * @param isSmallText
	 */
	public static void adjustTextSize(final Object obj,
											 boolean isSmallText) {
		// Size in sp by text length: under 12 characters 24, under 14 gives 20, under 17 gives 16,
		// else 12. The small variant is 2 less at each step. Objects that are not text views keep
		// their size.
		int textSize = 24;
		String strText = "";
		if (obj instanceof EditText) {
			strText = ((EditText) obj).getText().toString();
		} else if (obj instanceof TextView) {
			strText = ((TextView) obj).getText().toString();
		}
		if (!isSmallText) {
			if (strText.length() < 12) {
				textSize = 24;
			} else if (strText.length() < 14) {
				textSize = 20;
			} else if (strText.length() < 17) {
				textSize = 16;
			} else {
				textSize = 12;
			}
		} else {
			if (strText.length() < 12) {
				textSize = 22;
			} else if (strText.length() < 14) {
				textSize = 18;
			} else if (strText.length() < 17) {
				textSize = 14;
			} else {
				textSize = 10;
			}
		}

		if (obj instanceof EditText) {
			((EditText) obj).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		} else if (obj instanceof TextView) {
			((TextView) obj).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		}
	}

	/* 货币格式化类 */
	static DecimalFormat moneyFormat = new DecimalFormat(
			"##,###,###,##0.00");

	/**
	 * 金额格式化，保留2位小数，且自动加","
	 *
	 * @return
	 */
	public static String formatMoney(double amount) {
		// The shared pattern groups by three and always shows two decimals, e.g. 1234.5 gives
		// "1,234.50", using DecimalFormat's default HALF_EVEN rounding and the default locale's
		// symbols.
		return moneyFormat.format(amount);
	}

	/**
	 * 获取edittext值,去掉所有空格,去掉所有逗号
	 *
	 * @param editText
	 * @return
	 */
	public static String getInputText(EditText editText) {
		// The typed text without grouping commas; empty input stays empty.
		return editText.getText().toString().replace(",", "").trim();
	}

	public static String getTextValue(EditText editText) {
		// Same as getInputText except that an empty or blank field yields "0".
		String value = editText.getText().toString().replace(",", "").trim();
		if (value.length() == 0) {
			value = "0";
		}
		return value;
	}

	/**
	 * Counts over-100 rate entries since the last OK; the dialog shows only when this reaches 1,
	 * and ResetCountListener resets it to 0.
	 */
	static int alertCount = 0;

	public static boolean isListNotEmpty(Collection col) {
		return col!=null && col.size()>0;
	}

	/**
	 * 初始化 利率 输入框<br>
	 *
	 * @param editText
	 */
	public static void formatRateInput(final EditText editText) {
		// Same cleanup as formatAmountInput with fixed limits and no commas: the fraction is cut
		// to the '.' plus four digits, and the integer part to seven digits.
		String strOriValue = editText.getText().toString().replace(",", "");
		String message = "利率输入框判断strOriValue:" + strOriValue;
		if (strOriValue.indexOf(".") == 0) {
			strOriValue = "0" + strOriValue;
		}
		// 小数部分
		String strAfterDecimalPoint = "";
		// 整数部分
		String strBeforeInteger;

		if (strOriValue.indexOf(".") > 0) {
			strBeforeInteger = strOriValue.substring(0, strOriValue
					.indexOf("."));
			strAfterDecimalPoint = strOriValue.substring(strOriValue
					.indexOf("."), strOriValue.length());
			message = "处理前计算器利率整数:" + strAfterDecimalPoint;
			if (strAfterDecimalPoint.length() > 5) {
				strAfterDecimalPoint = strAfterDecimalPoint.substring(0, 5);
			}
		} else {
			strBeforeInteger = strOriValue;
		}

		message = " strBeforeInteger小数:" + strBeforeInteger;
		message = "处理后计算器利率整数:" + strAfterDecimalPoint + ",strBeforeInteger小数:"
				+ strBeforeInteger;
		// 处理整数位数
		if (strBeforeInteger.length() > 7) {
			strBeforeInteger = strBeforeInteger.substring(0, 7);
		} else if (strBeforeInteger.length() > 1) {
			strBeforeInteger = (Long.parseLong(strBeforeInteger) + "");

		}
		// 处理小数位数
		if (strAfterDecimalPoint.length() > 7) {
			strAfterDecimalPoint = strAfterDecimalPoint.substring(0, 7);
		}

		String result = (strOriValue.indexOf(".") > 0) ? strBeforeInteger
				+ strAfterDecimalPoint : strBeforeInteger;
		// The result is parsed only when it has text. A value above 100 loses its last character,
		// so "1005" becomes "100" and "100.5" becomes "100.".
		boolean isEmpty = isNotEmpty(result);
		if (isEmpty && Double.parseDouble(result) > 100) {
			alertCount++;
			AlertDialog.Builder builder = new AlertDialog.Builder(editText.getContext());
			builder.setTitle("提示");
			builder.setMessage("利率不能够超过100%");
			builder.setPositiveButton("确定", new ResetCountListener());
			// 只在第一次超出时弹框，点击确定后计数清零
			if (alertCount == 1) {
				DialogTools.showDialog(builder);
			} 
			result = result.substring(0, result.length() - 1);
		}
		
		if (!result.equals(editText.getText().toString().trim())) {
			editText.setText(result);
			editText.requestFocus();
			editText.setSelection(editText.getText().toString().length());
		}
	}
	
	/**
	 * 排号手机端持久化
	 */
	public static List loadPaihaoList(Activity activity,String userNo ){
		// Reads the whole private file named userNo and decodes records back to back in this
		// order: bankName, status, queueNum and serviceName as UTF, waitNum as int, then
		// detailTime, recordId, userId and orgNum. A writer must use the same order. A missing
		// file yields an empty list, and a truncated last record is dropped while the earlier
		// records are kept.
		List list = new ArrayList();
		try {			
			FileInputStream fileInputStream = activity.openFileInput(userNo);  
			byte[] buffer;
			try {
				buffer = new byte[fileInputStream.available()];
				fileInputStream.read(buffer);
			} finally {
				fileInputStream.close();
			}
			ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
			DataInputStream dis = new DataInputStream(bais);   
			try {
				int availableByte;
				while ((availableByte=dis.available())>0) {
					String message = "availableByte:" + availableByte;
					PaihaoInfo pi = new PaihaoInfo();
					pi.bankName = dis.readUTF();
					pi.status = dis.readUTF();
					pi.queueNum =  dis.readUTF(); 
					pi.serviceName = dis.readUTF();
					pi.waitNum = dis.readInt();
					pi.detailTime = dis.readUTF();
					pi.recordId = dis.readUTF();
					pi.userId = dis.readUTF();
					pi.orgNum = dis.readUTF();
					list.add(pi);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				dis.close();
				bais.close();
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		String message = "获取排号列表:" + list;
		return list;
	}
	//设置页面文本
	public static void setViewText(Activity currentActivity, Integer viewId, String text) {
		// Null or empty text is set as "", then the view's font size is fitted to the text by
		// adjustTextSize.
		if(isEmpty(text)) {
			text = "";
		}
		//findViewById找到对应的控件
		View view = currentActivity.findViewById(viewId);
		if(view instanceof EditText) {
			((EditText)view).setText(text);
		} else if(view instanceof TextView) {
			((TextView)view).setText(text);
		}
		//设置布局内容
		adjustTextSize(view, false);
	}

}
