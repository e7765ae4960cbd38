/*
 * Shows daily income records for a chosen date range. onCreate fills the start and end fields with
 * the first day of the month and the current date, builds date pickers seeded from those texts and
 * immediately runs an AccountDetailsTask. That task reads the date fields directly and calls
 * parseDetails to rebuild the details list, which DetailAdapter displays as the same object. The
 * picker listeners rewrite the date texts, and query() checks them before starting another task.
 */
package cn.com.dalsavia.mbank.android.activity.bsbmoney;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.utils.DateUtils;
import cn.com.dalsavia.mbank.utils.JsonUtil;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/** 账户详情查询 */
public class BsbMoneyAccountDetailsActivity extends YTActivity implements View.OnClickListener {
  private LinearLayout titleLayout;
  private TitleBarView titleBar;
  private LinearLayout bottomLayout;
  private BottomBarView2 bottomBar;

  private LinearLayout startDateLayout;
  private LinearLayout endDateLayout;
  private LinearLayout conditionLayout;

  private ListView listView;
  /**
   * Created in onCreate over the details list. AccountDetailsTask clears it and tells it to
   * refresh.
   */
  DetailAdapter adapter;

  /**
   * Package-private so the picker listeners can write the chosen dates and AccountDetailsTask can
   * read them.
   */
  TextView startDateView;
  TextView endDateView;
  private TextView queryButton;

  private DatePickerDialog startDatePicker;
  private DatePickerDialog endDatePicker;

  private DatePickerDialog.OnDateSetListener startDateListener = new StartDateListener(this);

  private DatePickerDialog.OnDateSetListener endDateListener = new EndDateListener(this);

  /**
   * Initial values for the two pickers, read once in onCreate. Later picks change only the text
   * views, not these fields.
   */
  private int startYear;
  private int startMonth;
  private int startDay;
  private int endYear;
  private int endMonth;
  private int endDay;

  /**
   * Scratch reference that parseDetails reassigns for each array element.
   */
  Map currentItem;
  /**
   * A single list instance shared with the adapter. It is cleared and refilled in place rather
   * than replaced, so the adapter always sees the current rows.
   */
  List details = new ArrayList();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.bsbmoney_accountdetails_activity);

    MobileBankApplication.getInstance().addActivity(activity);
    conditionLayout = (LinearLayout) findViewById(R.id.layout_bsbmoney_condition);
    listView = (ListView) findViewById(R.id.bsbmoney_detail_listview);
    startDateLayout = (LinearLayout) findViewById(R.id.layout_startDate);
    endDateLayout = (LinearLayout) findViewById(R.id.layout_endDate);

    startDateView = (TextView) this.findViewById(R.id.tv_money_startDate);
    endDateView = (TextView) this.findViewById(R.id.tv_money_endDate);

    queryButton = (TextView) this.findViewById(R.id.tv_bsbmoney_ok);
    startDateView.setText(DateUtils.getFirstDayOfMonth());
    endDateView.setText(DateUtils.getCurrentDate());


    titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
    titleBar = new TitleBarView(activity);
    titleLayout.addView(titleBar.createView());
    titleBar.setTitle("账户详情查询");
    titleBar.setLeftBack("");
    titleBar.setRightText("查  询  ");

    titleBar.setLeftClickListener(backClickListener);
    // The title bar's right text runs the same query() as the tv_bsbmoney_ok view.
    titleBar.setRightClickListener(new QueryClickListener(this));
    bottomLayout = (LinearLayout) findViewById(R.id.content_bottom_layout);
    bottomBar = new BottomBarView2(activity);
    bottomLayout.addView(bottomBar.createView());

    // 设置界面
    startDateLayout.setOnClickListener(this);
    endDateLayout.setOnClickListener(this);

    queryButton.setOnClickListener(this);
    adapter = new DetailAdapter(context, details);
    listView.setAdapter(adapter);

    // The loading indicator shown here is dismissed by the task's onPostExecute.
    showLoading("正在加载数据");
    new AccountDetailsTask(this, "fiest").execute(new String[]{""});

    // The pickers open on the dates currently shown. The DateUtils getters fall back to their
    // own defaults when the text does not parse.
    try {
      startYear = DateUtils.getYear(startDateView.getText().toString());
      startMonth = DateUtils.getMonth(startDateView.getText().toString());
      startDay = DateUtils.getDayOfMonth(startDateView.getText().toString());
      endYear = DateUtils.getYear(endDateView.getText().toString());
      endMonth = DateUtils.getMonth(endDateView.getText().toString());
      endDay = DateUtils.getDayOfMonth(endDateView.getText().toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The pickers are built after the date fields are read. If a getter throws, the fields
    // assigned before it keep their values and the rest stay 0.
    startDatePicker = new DatePickerDialog(context, startDateListener, startYear, startMonth, startDay);
    endDatePicker = new DatePickerDialog(context, endDateListener, endYear, endMonth, endDay);

  }

  /** 解析账户详情响应 */
  @SuppressWarnings("unchecked")
  List parseDetails(JSONArray array) {
    // Each element becomes a map with the keys SumDate, converted by DateUtils.toDashDate, and
    // LastDayIncome, which are the keys DetailAdapter reads.
    int arrayLength = array.length();
    // Clearing first makes each call replace the rows rather than append to them.
    details.clear();
    for (int i = 0; i < arrayLength; i++) {
      currentItem = new HashMap();
      try {
        currentItem.put("SumDate", DateUtils.toDashDate(JsonUtil.getString(array.getJSONObject(i), "SumDate")));
        currentItem.put("LastDayIncome", JsonUtil.getString(array.getJSONObject(i), "LastDayIncome"));
        details.add(currentItem);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    // Returns the same list object held in details.
    return details;
  }

  /** 查询 */
  final void query() {
    String startDate = startDateView.getText().toString();
    String endDate = endDateView.getText().toString();
    // 验证是否在同一个年月
    if (!DateUtils.isSameYearMonth(startDate, endDate)) {
      showMessageDialogIfActive("开始时间和结束时间必须在同一个月");
    } else
      // 开始时间大于结束时间
      if (DateUtils.compareDates(startDate, endDate) > 0) {
        showMessageDialogIfActive("开始时间不能大于结束时间");
      } else {
        this.showLoading("正在加载数据");
        new AccountDetailsTask(this, "two").execute(new String[]{""});
      }
  }

  /** Activity返回接口 */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    String message = "页面回退，刷新页面=====================" + resultCode;
    // Result code 100 reloads the details; other result codes change nothing.
    if (100 == resultCode) {
      showLoading("正在加载数据");
      new AccountDetailsTask(this, "first").execute(new String[]{""});
    }
  }

  @Override
  public void onClick(View v) {
    // Both date rows open their pickers, and the tv_bsbmoney_ok view runs query(); any other id
    // does nothing.
    switch (v.getId()) {
      case R.id.layout_startDate:
        startDatePicker.show();
        break;
      case R.id.layout_endDate:
        endDatePicker.show();
        break;
      case R.id.tv_bsbmoney_ok:
        query();
        break;
      default:
        break;
    }
  }

}
