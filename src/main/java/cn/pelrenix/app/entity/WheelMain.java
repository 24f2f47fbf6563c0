/*
 * Drives a year, month and day picker built from three WheelView widgets in a given layout, and
 * turns the selection into a yyyy-MM-dd string. Each wheel's item index maps to a number: year
 * index plus 1950, month index plus one, day index plus one. Changes on the year or month wheel
 * rebuild the day wheel so it offers only the days of that month. screenheight must be set before
 * initDateTimePicker, which must run before getTime.
 */
package cn.pelrenix.app.entity;

import android.view.View;

import cn.pelrenix.app.R;
import cn.pelrenix.app.adapter.WheelAdapter;
import cn.pelrenix.app.listener.OnWheelChangedListener;
import cn.pelrenix.app.widget.WheelView;

import java.util.Calendar;

/**
 * 日期选择（年、月、日三个滚轮，布局 dialog_timepicker）
 */
public class WheelMain {
	private static final int START_YEAR = 1950, END_YEAR = 2100;
	private View view;
	private WheelView wv_year, wv_month, wv_day;
	/**
	 * Read only inside initDateTimePicker; zero or less leaves the wheels' own text size
	 * unchanged.
	 */
	public int screenheight;

	public WheelMain(View view) {
		super();
		this.view = view;
	}

	/**
	 * 初始化滚轮
	 * 
	 * @param year
	 *            年
	 * @param month
	 *            月（从0开始，同 Calendar.MONTH）
	 * @param day
	 *            日
	 */
	public void initDateTimePicker(int year, int month, int day) {
		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericAdapter(START_YEAR, END_YEAR));
		wv_year.setCyclic(true);
		wv_year.setLabel("年");
		// The index is the offset from START_YEAR, so 2024 becomes item 74 of the 151 years.
		wv_year.setCurrentItem(year - START_YEAR);

		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(month);

		wv_day = (WheelView) view.findViewById(R.id.day);
		// The day range depends on the chosen month, e.g. year 2024 with month 1 gives days 1 to
		// 29.
		wv_day.setAdapter(new NumericAdapter(1, getDaysOfMonth(year, month)));
		wv_day.setCyclic(true);
		wv_day.setLabel("日");
		wv_day.setCurrentItem(day - 1);

		// 年或月变化时，天数跟着当月的天数变化
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		wv_year.addChangingListener(listener);
		wv_month.addChangingListener(listener);

		// 按屏幕高度设置字号
		if (screenheight > 0) {
			// Integer division comes first, so a height of 1920 gives 19 * 3 = 57.
			int textSize = (screenheight / 100) * 3;
			wv_year.TEXT_SIZE = textSize;
			wv_month.TEXT_SIZE = textSize;
			wv_day.TEXT_SIZE = textSize;
		}
	}

	private void updateDays() {
		int days = getDaysOfMonth(wv_year.getCurrentItem() + START_YEAR,
				wv_month.getCurrentItem());
		int dayIndex = wv_day.getCurrentItem();
		wv_day.setAdapter(new NumericAdapter(1, days));
		// Keeps the old day if it still exists and otherwise moves to the month's last day, e.g.
		// index 30 (the 31st) becomes index 27 when a 28-day month is chosen.
		wv_day.setCurrentItem(dayIndex < days ? dayIndex : days - 1);
	}

	/** 某年某月（从0开始）的天数 */
	private static int getDaysOfMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// clear() drops the current time fields, so only year, month and day 1 decide which month
		// getActualMaximum measures.
		calendar.set(year, month, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 选中的日期，格式 yyyy-MM-dd
	 */
	public String getTime() {
		int year = wv_year.getCurrentItem() + START_YEAR;
		int month = wv_month.getCurrentItem() + 1;
		int day = wv_day.getCurrentItem() + 1;
		StringBuffer sb = new StringBuffer();
		// A leading zero is added below ten, so month index 4 and day index 6 in 2024 give
		// "2024-05-07".
		sb.append(year).append("-").append(month < 10 ? "0" : "").append(month)
				.append("-").append(day < 10 ? "0" : "").append(day);
		return sb.toString();
	}

	/** 数字滚轮 */
	private static class NumericAdapter implements WheelAdapter {
		private int minValue;
		private int maxValue;

		public NumericAdapter(int minValue, int maxValue) {
			this.minValue = minValue;
			this.maxValue = maxValue;
		}

		@Override
		public String getItem(int index) {
			// Returns null for an index outside minValue to maxValue.
			return index >= 0 && index < getItemsCount() ? String.valueOf(minValue + index) : null;
		}

		@Override
		public int getItemsCount() {
			return maxValue - minValue + 1;
		}

		@Override
		public int getMaximumLength() {
			// The longer of the two bounds' digit counts, e.g. 2 for the range 1 to 12.
			return Math.max(String.valueOf(minValue).length(), String.valueOf(maxValue).length());
		}
	}
}
