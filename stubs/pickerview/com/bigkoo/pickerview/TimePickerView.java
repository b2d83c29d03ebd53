/*
 * Stand-in for the outside time-picker library (com.bigkoo.pickerview), which no registry reached
 * here serves. It keeps the members the app calls and does their work with the platform's own
 * pickers: a dialog with a DatePicker (and a TimePicker for Type.ALL) that starts at the set time
 * and hands the picked Date to the listener on confirm.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public enum Type {ALL, YEAR_MONTH_DAY}

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Type type;
    private final Calendar time = Calendar.getInstance();
    private boolean cyclic;
    private boolean cancelable = true;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    public void setTime(Date date) {
        time.setTime(date == null ? new Date() : date);
    }

    /** The platform pickers don't wrap around; kept for the callers. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        layout.addView(datePicker);
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(time.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(time.get(Calendar.MINUTE));
        if (type == Type.ALL) {
            layout.addView(timePicker);
        }
        new AlertDialog.Builder(context)
                .setView(layout)
                .setCancelable(cancelable)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        time.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        if (type == Type.ALL) {
                            time.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                            time.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                        }
                        time.set(Calendar.SECOND, 0);
                        if (listener != null) {
                            listener.onTimeSelect(time.getTime());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
