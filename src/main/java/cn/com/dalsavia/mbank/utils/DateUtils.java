/*
 * Converts between compact yyyyMMdd or yyyyMMddHHmmss strings and dashed or slashed display forms.
 * It also reads year, month and day from yyyy-MM-dd strings, using the shared SimpleDateFormat
 * fields. Most methods catch ParseException and return the input unchanged or a fixed fallback
 * number. A bad input therefore shows up only as that fallback and a printed stack trace.
 */
package cn.com.dalsavia.mbank.utils;

import cn.com.brinevik.mbank.util.StringUtils2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils
{
  static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");
  static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
  static SimpleDateFormat DATE_TIME_SLASH_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

  static SimpleDateFormat CHINESE_DATE_FORMAT = new SimpleDateFormat("yyyy年MM月dd日");
  static SimpleDateFormat DATE_DASH_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

  public static String toDashDate(String date)
  {
    try
    {
      // Blank input becomes an empty string; an unparseable one is returned as given.
      if (StringUtils2.isBlank(date))
      {
        date = "";
      }
      else
      {
        Date parsed = DATE_FORMAT.parse(date);
        date = DATE_DASH_FORMAT.format(parsed);
      }
    }
    catch (ParseException parseException)
    {
      parseException.printStackTrace();
    }
    return date;
  }

  public static String getFirstDayOfMonth()
  {
    Calendar calendar = Calendar.getInstance();
    // Field 5 is DAY_OF_MONTH; setting it to 1 keeps the current month and year.
    calendar.set(5, 1);
    return DATE_DASH_FORMAT.format(calendar.getTime());
  }

  public static String getCurrentDate()
  {
    Calendar calendar = Calendar.getInstance();
    return DATE_DASH_FORMAT.format(calendar.getTime());
  }

  public static int getYear(String date)
  {
    Calendar calendar = Calendar.getInstance();
    int year;
    try
    {
      Date parsed = DATE_DASH_FORMAT.parse(date);
      calendar.setTime(parsed);
      // Field 1 is YEAR.
      year = calendar.get(1);
    }
    catch (ParseException parseException)
    {
      parseException.printStackTrace();
      // On a parse failure the result is 22, not a year taken from the input.
      year = 22;
    }
    return year;
  }

  public static int getMonth(String date)
  {
    Calendar calendar = Calendar.getInstance();
    int month;
    try
    {
      Date parsed = DATE_DASH_FORMAT.parse(date);
      calendar.setTime(parsed);
      // Field 2 is MONTH, which Calendar counts from 0, so January gives 0; a parse failure gives
      // 1.
      month = calendar.get(2);
    }
    catch (ParseException parseException)
    {
      parseException.printStackTrace();
      month = 1;
    }
    return month;
  }

  public static int getDayOfMonth(String date)
  {
    Calendar calendar = Calendar.getInstance();
    int day;
    try
    {
      Date parsed = DATE_DASH_FORMAT.parse(date);
      calendar.setTime(parsed);
      // Field 5 is the day of the month; a parse failure gives 1.
      day = calendar.get(5);
    }
    catch (ParseException parseException)
    {
      parseException.printStackTrace();
      day = 1;
    }
    return day;
  }

  public static String formatDate(int year, int month, int day)
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append(year);
    // Month and day below 10 get a leading zero, so (Y, 3, 7) gives Y-03-07. The month is written
    // as given, with no shift from getMonth's zero-based value, and the year is never padded.
    if (month < 10)
      buffer.append("-0" + month);
    else
      buffer.append("-" + month);
    if (day < 10)
      buffer.append("-0" + day);
    else
      buffer.append("-" + day);
    return buffer.toString();
  }

  public static Boolean isSameYearMonth(String firstDate, String secondDate)
  {
    Calendar calendar = Calendar.getInstance();
    Boolean same;
    try
    {
      Date first = DATE_DASH_FORMAT.parse(firstDate);
      calendar.setTime(first);
      // Year and zero-based month are joined as decimal text and parsed, so month index 11 gives
      // the year's digits followed by 11. Equal numbers mean the same year and month.
      int firstYearMonth = Integer.parseInt("" + calendar.get(1) + calendar.get(Calendar.MONTH));
      Date second = DATE_DASH_FORMAT.parse(secondDate);
      calendar.setTime(second);
      int secondYearMonth = Integer.parseInt("" + calendar.get(1) + calendar.get(Calendar.MONTH));
      same = firstYearMonth == secondYearMonth ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }
    catch (ParseException parseException)
    {
      parseException.printStackTrace();
      // Either date failing to parse counts as different months.
      same = false;
    }
    return same;
  }


  public static String toDateTimeSlash(String dateTime)
  {
    try
    {
      // Turns a 14-digit stamp into yyyy/MM/dd HH:mm:ss; on failure the input is returned
      // unchanged.
      Date parsed = DATE_TIME_FORMAT.parse(dateTime);
      dateTime = DATE_TIME_SLASH_FORMAT.format(parsed);
    }
    catch (ParseException parseException)
    {
      parseException.printStackTrace();
    }
    return dateTime;
  }

  public static String getToday()
  {
    // Today's date in yyyyMMdd, using the default time zone.
    return DATE_FORMAT.format(new Date());
  }

  public static int compareDates(String firstDate, String secondDate)
  {
    int result;
    try
    {
      Date first = DATE_DASH_FORMAT.parse(firstDate);
      // Rewriting both dates as yyyyMMdd makes string order match date order for four-digit years.
      // The result is String.compareTo's difference, so it can be any negative or positive number,
      // not just -1 or 1.
      String firstFormatted = DATE_FORMAT.format(first);
      Date second = DATE_DASH_FORMAT.parse(secondDate);
      String secondFormatted = DATE_FORMAT.format(second);
      result = firstFormatted.compareTo(secondFormatted);
    }
    catch (ParseException parseException)
    {
      parseException.printStackTrace();
      // A parse failure gives -1, the same sign as the first date being earlier.
      result = -1;
    }
    return result;
  }

  public static String toDateOnly(String dateTime)
  {
    try
    {
      // Drops the time from a 14-digit stamp; on failure the input is returned unchanged.
      Date parsed = DATE_TIME_FORMAT.parse(dateTime);
      dateTime = DATE_FORMAT.format(parsed);
    }
    catch (ParseException parseException)
    {
      parseException.printStackTrace();
    }
    return dateTime;
  }
}
