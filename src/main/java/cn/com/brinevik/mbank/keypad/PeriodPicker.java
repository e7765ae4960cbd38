/*
 * Year-and-month picker for choosing a period within a query range, built from an inflated layout
 * rather than laid out as a ViewGroup. The constructor reads the range and default selection from
 * strings with the year in the first four characters and the month in characters six and seven, as
 * in yyyy-MM. createView fills a 50-year picker and a twelve-month picker and limits both to the
 * range. A PeriodPickerValueListener then narrows the months each time the year changes. The range
 * and default selection sit in static fields shared with the listener and with every other
 * instance, so the latest constructor call wins.
 */
package cn.com.brinevik.mbank.keypad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.brinevik.mbank.util.StringUtils2;
import cn.com.brinevik.mbank.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class PeriodPicker extends ViewGroup
{

	//当前的可打开选择的时间范围
    private String startDate;
    private String endDate;
    //为0时年份列表从当前年的前4年开始，否则从当前年的前49年开始
    private int calendarEra = 0;

    //年份列表的第一个年份
    int baseYear;
    private String selectedDate;

    //用户查询的范围
    static int startYear;
    static int endYear;
    static int startMonth;
    static int endMonth;
    private String monthLabels[];
    private TextView tipsText;
    LayoutInflater inflater;
    private int lowerYearKey;
    private int lowerMonthIndex;
    private int upperYearKey;
    private int upperMonthIndex;
    NumberPicker monthPicker;
    private NumberPicker yearPicker;
    private int currentMonth;
    private View pickerView;
    private Context context = null;
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    private static int selectedYear;
    private static int selectedMonth;

    /**
     * 初始化时间范围选择组件
     * @param context 环境
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @param selectedDate 默认选择的时间
     */
    public PeriodPicker(Context context, String startDate, String endDate, String selectedDate){
    	super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.startDate = startDate;
        this.endDate = endDate;
        this.selectedDate = selectedDate;
        // Each date string needs at least seven characters with digits at the year and month
        // positions; otherwise substring or valueOf throws and no picker is built.
        startYear = Integer.valueOf(startDate.substring(0, 4)).intValue();
        endYear = Integer.valueOf(endDate.substring(0, 4)).intValue();
        startMonth = Integer.valueOf(startDate.substring(5, 7)).intValue();
        endMonth = Integer.valueOf(endDate.substring(5, 7)).intValue();
        selectedYear = Integer.valueOf(selectedDate.substring(0, 4)).intValue();
        selectedMonth = Integer.valueOf(selectedDate.substring(5, 7)).intValue();
    }



	/**
	 * Left empty: this group adds no children of its own, and createView returns a separately
	 * inflated view.
	 */
	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
	}

    /**
     * Limits the month picker to indices minIndex through 11, that is from month minIndex+1
     * through month 12.
     */
    private void fillMonthRange(int minIndex)
    {
        String monthValues[] = new String[12 - minIndex];
        for(int i = 0; i < monthValues.length; i++)
        {
            int month = i + (1 + minIndex);
            monthValues[i] = (new StringBuilder(String.valueOf(month))).toString();
        }

        monthPicker.setRange(minIndex, 11);
    }

    /**
     * 根据属性范围初始返回创建该组件
     */
    public final View createView()
    {
        // createView must run before refreshMonths or getSelectedValue, which use the pickers
        // looked up here.
        pickerView = inflater.inflate(R.layout.period_picker, null);
        yearPicker = (NumberPicker)pickerView.findViewById(R.id.period);
        monthPicker = (NumberPicker)pickerView.findViewById(R.id.period_type);
        tipsText = (TextView)pickerView.findViewById(R.id.text_tips);
        if(StringUtils2.hasText(endDate) && StringUtils2.hasText(startDate))
            tipsText.setText((new StringBuilder("\u67E5\u8BE2\u8303\u56F4:\u4ECE")).append(startDate).append(" \u5230 ").append(endDate).toString());
        String aMonthValues[] = new String[12];
        aMonthValues[0] = "01";
        aMonthValues[1] = "02";
        aMonthValues[2] = "03";
        aMonthValues[3] = "04";
        aMonthValues[4] = "05";
        aMonthValues[5] = "06";
        aMonthValues[6] = "07";
        aMonthValues[7] = "08";
        aMonthValues[8] = "09";
        aMonthValues[9] = "10";
        aMonthValues[10] = "11";
        aMonthValues[11] = "12";
        //初始化公用查询的月
        monthPicker.setValues(11, aMonthValues);

        //公用的年时间查询
        String aYearValues[] = new String[50];
        //当前时间的年，getYear()返回的是减去1900后的值
        baseYear = (new Date()).getYear();
        currentMonth = (new Date()).getMonth();
        if(calendarEra == 0)
            //从当前年的前4年开始
            baseYear += 1896;
        else
            //从当前年的前49年开始
            baseYear += 1851;
        for(int i = 0; i < aYearValues.length; i++)
            //依次放入从起始年开始的50个年份
            aYearValues[i] = (new StringBuilder(String.valueOf(baseYear + i))).toString();
        yearPicker.setValues(49, aYearValues);
        //按查询范围限定可选的年份
        yearPicker.setRange(startYear - baseYear, endYear - baseYear );

        // Reads the text of each picker's second child as an EditText. If the year shown is
        // baseYear or the month is 1, the constructor's default selection is used instead.
        int latestYear = Integer.valueOf(((EditText)yearPicker.getChildAt(1)).getText().toString()).intValue();
        int latestMonth= Integer.valueOf(((EditText)monthPicker.getChildAt(1)).getText().toString()).intValue();
        if(latestYear == baseYear || latestMonth == 1)
        {
            latestYear = selectedYear;
            latestMonth = selectedMonth;
        }
        // setCurrent takes indices, so the year is stored as latestYear minus baseYear and month 3
        // becomes index 2.
        yearPicker.setCurrent(latestYear - baseYear);
        monthPicker.setCurrent(latestMonth - 1);
        // Within a single year the months run from startMonth to endMonth. The later branches
        // measure the selected year from baseYear, as PeriodPickerValueListener does.
        if(endYear - startYear == 0)
            monthPicker.setRange(startMonth - 1, endMonth - 1);
        else if(endYear - baseYear > latestYear - baseYear && latestYear - baseYear > startYear - baseYear)
            monthPicker.setRange(0, 11);
        else if(endYear - baseYear == latestYear - baseYear)
            monthPicker.setRange(0, endMonth - 1);
        else
            monthPicker.setRange(startMonth - 1, 11);
        // The listener repeats the month rule above on each year change. Example: for a range from
        // month 3 of Y-1 to month 5 of Y, choosing Y gives months 1 to 5, while any other year,
        // Y-1 included, gives months 3 to 12.
        yearPicker.setOnValueChangeListener(new PeriodPickerValueListener(this));
        return pickerView;
    }

    /**
     * 刷新当前选择的年-月
     * @param s
     */
    public final void refreshMonths(String s)
    {
        if(s == null)
            return;
        // Input without a hyphen is ignored. Otherwise the year picker's current value is compared
        // with lowerYearKey and upperYearKey, and any exception thrown while updating the month
        // picker is swallowed.
        if(s.indexOf("-") == -1)
            return;
        s.split("-");
        try
        {
            if(yearPicker.getCurrentValue().equals((new StringBuilder(String.valueOf(lowerYearKey))).toString()))
            {
                fillMonthRange(lowerMonthIndex);
                return;
            }
            if(yearPicker.getCurrentValue().equals((new StringBuilder(String.valueOf(upperYearKey))).toString()))
            {
                int minIndex = upperMonthIndex;
                String monthValues[] = monthLabels;
                monthPicker.setValues(minIndex, monthValues );
                return;
            }
        }
        catch(Exception exception) { }
    }

    /**
     * 获取到当前选择的年月的值
     * @return
     */
    public final String getSelectedValue()
    {
        // Joins the current values of the year and month pickers with a hyphen, year first.
        return (new StringBuilder(String.valueOf(yearPicker.getCurrentValue()))).append("-").append(monthPicker.getCurrentValue()).toString();
    }

}
