/*
 * Builds a popup in code with an OK button above three equal-width number pickers for year, month
 * and day, each label carrying its unit. Changing year or month rebuilds the day range for that
 * month and keeps the chosen day inside it. setDate parses and clamps its strings in year, month,
 * day order, so the day is checked against the right month. OK hands the three labelled values to
 * the listener, if one is set, and then dismisses.
 */
package com.dorvimex.shufa.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.util.Calendar;

/**
 * Bottom popup with year / month / day pickers and an OK button, built in code.
 * The listener gets the values with their unit ("2010年", "5月", "3日").
 */
public class ChangeDatePopwindow extends PopupWindow {

    /**
     * Lowest selectable year. The highest is the current year, read once when the popup is built.
     */
    private static final int MIN_YEAR = 1900;

    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    private OnBirthListener mListener;

    public interface OnBirthListener {
        void onClick(String year, String month, String day);
    }

    public ChangeDatePopwindow(Context context, String year, String month, String day) {
        super(context);
        // Converts dp to pixels for the OK button's margin, so 8 dp at density 2 gives 16 px.
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        Button ok = new Button(context);
        ok.setText("确定");
        LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        okParams.gravity = Gravity.END;
        okParams.rightMargin = (int) (8 * density);
        root.addView(ok, okParams);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        mYear = addPicker(context, pickers);
        mMonth = addPicker(context, pickers);
        mDay = addPicker(context, pickers);
        root.addView(pickers, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setRange(mYear, MIN_YEAR, Calendar.getInstance().get(Calendar.YEAR), "年");
        setRange(mMonth, 1, 12, "月");
        // Only year and month changes need a new day range.
        NumberPicker.OnValueChangeListener dayUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        mYear.setOnValueChangedListener(dayUpdater);
        mMonth.setOnValueChangedListener(dayUpdater);
        // Runs after the year and month ranges exist, because setDate clamps against them.
        setDate(year, month, day);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(mYear.getValue() + "年", mMonth.getValue() + "月", mDay.getValue() + "日");
                }
                // dismiss runs whether or not a listener was set.
                dismiss();
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable together with outside touchable lets a tap outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /** Selects the given date; values that are not numbers or out of range are clamped. */
    public void setDate(String year, String month, String day) {
        // The year falls back to 1970 when it cannot be parsed, then is clamped to 1900 through
        // the current year.
        mYear.setValue(clamp(parse(year, 1970), mYear.getMinValue(), mYear.getMaxValue()));
        mMonth.setValue(clamp(parse(month, 1), 1, 12));
        // Fits the day range to the chosen month before the day is clamped, so day 31 with April
        // becomes 30.
        updateDays();
        mDay.setValue(clamp(parse(day, 1), 1, mDay.getMaxValue()));
    }

    public void setBirthdayListener(OnBirthListener listener) {
        mListener = listener;
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // clear drops the current time and day, so set gives exactly the first of the chosen
        // month. Day 1 avoids rollovers such as 31 February becoming March.
        c.clear();
        c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        // For example 29 for February 2000, 28 for February 1900 and 31 for March.
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Rebuilt only when the month length changes. The old day is kept if it fits, otherwise
        // capped, so 31 in March becomes 30 when switching to April.
        if (mDay.getMaxValue() != max) {
            int day = Math.min(mDay.getValue(), max);
            setRange(mDay, 1, max, "日");
            mDay.setValue(day);
        }
    }

    private static NumberPicker addPicker(Context context, LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        // Keeps focus off the picker's text field, so values change by scrolling and the soft
        // keyboard does not open.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Width 0 with weight 1 splits the row into three equal columns.
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Sets the range and shows each value with its unit. */
    private static void setRange(NumberPicker picker, int min, int max, String unit) {
        // One label per value, so min 1, max 30 and unit 日 give 1日 through 30日.
        String[] labels = new String[max - min + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (min + i) + unit;
        }
        // The displayed values must be dropped before the range shrinks or grows.
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(labels);
        // Without wrapping, scrolling past the last value stops there instead of jumping to the
        // first.
        picker.setWrapSelectorWheel(false);
    }

    private static int parse(String s, int fallback) {
        try {
            // Any failure, including a null string, returns the fallback. Strings that carry a
            // unit, such as 5月, do not parse either.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }
}
