/*
 * Builds one dialog holding a date picker bounded by a start and end time, with a 24-hour time
 * picker below it. show() loads a time into both pickers before opening the dialog. On confirm,
 * the chosen moment is formatted as yyyy-MM-dd HH:mm and passed to the handler. showSpecificTime
 * decides whether hours and minutes count: while the time picker is hidden, every result falls at
 * 00:00.
 */
package com.privinex.banjubaowy.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间日期选择器：在开始与结束时间之间选择，结果以 yyyy-MM-dd HH:mm 交给 ResultHandler
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final AlertDialog dialog;
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    /**
     * @param startDate 开始时间 yyyy-MM-dd HH:mm
     * @param endDate   结束时间 yyyy-MM-dd HH:mm
     */
    public CustomDatePicker(Context context, String title, final ResultHandler handler, String startDate, String endDate) {
        datePicker = new DatePicker(context);
        // Both bounds go through parse, so a string not in yyyy-MM-dd HH:mm stops construction
        // with IllegalArgumentException.
        datePicker.setMinDate(parse(startDate).getTimeInMillis());
        datePicker.setMaxDate(parse(endDate).getTimeInMillis());
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    Calendar selected = Calendar.getInstance();
                    // Hour and minute start at 00:00; seconds stay from Calendar.getInstance(),
                    // but the output format drops them.
                    selected.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0);
                    // With the time picker hidden, the result keeps 00:00 whatever time the picker
                    // still holds.
                    if (timePicker.getVisibility() == View.VISIBLE) {
                        selected.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                        selected.set(Calendar.MINUTE, timePicker.getMinute());
                    }
                    handler.handle(format.format(selected.getTime()));
                })
                .create();
    }

    /**
     * 显示选择器，time 为当前选中的时间(yyyy-MM-dd 或 yyyy-MM-dd HH:mm)
     */
    public void show(String time) {
        // A bare date of length 10 gets " 00:00" appended so parse accepts it; anything longer
        // must already be the full format, or parse throws.
        Calendar calendar = parse(time.length() > 10 ? time : time + " 00:00");
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        dialog.show();
    }

    /**
     * 是否显示时和分
     */
    public void showSpecificTime(boolean show) {
        // GONE also changes the result, because the confirm handler reads hours and minutes only
        // from a visible picker.
        timePicker.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // 循环滚动由系统的 DatePicker 自己决定，以下设置不改变它
    public void setIsLoop(boolean isLoop) {
    }

    public void setDayIsLoop(boolean isLoop) {
    }

    public void setMonIsLoop(boolean isLoop) {
    }

    private Calendar parse(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(time));
        } catch (ParseException e) {
            throw new IllegalArgumentException("时间格式应为 yyyy-MM-dd HH:mm: " + time, e);
        }
        return calendar;
    }
}
