// Stand-in for the unserved Android-PickerView 4.x library: only the members this app calls.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Wheels for year, month, day, hour, minute and second; setType decides which are shown. The day
 * wheel follows the chosen month, and the submitted date is kept within the range.
 */
public class TimePickerView extends BasePickerView {

    private final NumberPicker[] fields = new NumberPicker[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : calendar(1900, 0, 1);
        end = options.endDate != null ? options.endDate : calendar(2100, 11, 31);
        Calendar date = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        if (date.before(start)) {
            date = (Calendar) start.clone();
        } else if (date.after(end)) {
            date = (Calendar) end.clone();
        }

        for (int i = 0; i < fields.length; i++) {
            fields[i] = addWheel(options.isCenterLabel && options.type[i] ? options.labels[i] : null);
        }
        int startYear = start.get(Calendar.YEAR);
        setItems(fields[0], numbers(startYear, end.get(Calendar.YEAR), 0), date.get(Calendar.YEAR) - startYear);
        setItems(fields[1], numbers(1, 12, 1), date.get(Calendar.MONTH));
        setItems(fields[3], numbers(0, 23, 3), date.get(Calendar.HOUR_OF_DAY));
        setItems(fields[4], numbers(0, 59, 4), date.get(Calendar.MINUTE));
        setItems(fields[5], numbers(0, 59, 5), date.get(Calendar.SECOND));
        fillDays(date.get(Calendar.DAY_OF_MONTH) - 1);
        for (int i = 0; i < fields.length; i++) {
            if (!options.type[i]) {
                fields[i].setVisibility(View.GONE);
            }
        }

        NumberPicker.OnValueChangeListener monthChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDays(fields[2].getValue());
            }
        };
        fields[0].setOnValueChangedListener(monthChanged);
        fields[1].setOnValueChangedListener(monthChanged);
    }

    private void fillDays(int selected) {
        Calendar month = calendar(start.get(Calendar.YEAR) + fields[0].getValue(), fields[1].getValue(), 1);
        setItems(fields[2], numbers(1, month.getActualMaximum(Calendar.DAY_OF_MONTH), 2), selected);
        if (!options.type[2]) {
            fields[2].setVisibility(View.GONE);
        }
    }

    private String[] numbers(int from, int to, int field) {
        String label = options.isCenterLabel ? "" : options.labels[field];
        String[] values = new String[to - from + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = (from + i) + label;
        }
        return values;
    }

    private static Calendar calendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    @Override
    protected void onSubmit(View v) {
        Calendar date = calendar(start.get(Calendar.YEAR) + fields[0].getValue(), fields[1].getValue(), fields[2].getValue() + 1);
        date.set(Calendar.HOUR_OF_DAY, fields[3].getValue());
        date.set(Calendar.MINUTE, fields[4].getValue());
        date.set(Calendar.SECOND, fields[5].getValue());
        if (date.before(start)) {
            date = start;
        } else if (date.after(end)) {
            date = end;
        }
        options.timeSelectListener.onTimeSelect(date.getTime(), v);
    }
}
