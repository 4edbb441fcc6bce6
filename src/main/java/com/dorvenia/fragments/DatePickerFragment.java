/*
 * Shows a date picker dialog that opens on today's date and, once the user confirms, turns the
 * choice into zero-padded year-month-day text for a listener. A caller builds it with newInstance,
 * which puts a flag and a hint in the arguments bundle, and onCreate reads them back.
 * setDatePickListener has to be called before a date is set, because onDateSet calls the listener
 * directly. The flag decides whether the date goes into the store-date slot or the modified-date
 * slot of the callback.
 */
package com.dorvenia.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;
import android.widget.DatePicker;

import com.dorvenia.interfaces.DatePickListener;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {


    private static final String TAG = DatePickerFragment.class.getSimpleName();
    private boolean isStoreOpenDate;
    private DatePickListener datePickListener;
    private String hint;

    /**
     * Keeps the values in the arguments bundle rather than in fields, so they come back when the
     * system recreates the fragment.
     */
    public static DatePickerFragment newInstance(boolean isStoreOpenDate, String hint) {
        DatePickerFragment pickerFragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putBoolean("isStoreOpenDate", isStoreOpenDate);
        args.putString("hint", hint);
        pickerFragment.setArguments(args);
        return pickerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isStoreOpenDate = getArguments().getBoolean("isStoreOpenDate");
        hint = getArguments().getString("hint");
        Log.d(TAG, "isStoreOpenDate: " + isStoreOpenDate + " \n hint: " + hint);
    }

    /**
     * Calendar months are zero-based and DatePickerDialog takes them the same way, so month is
     * passed on unchanged.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The label is the hint, a colon and the padded date. For month 4 and day 7 the date part
        // ends in -05-07, because month is zero-based and single digits get a leading zero.
        String datePickingFor = "";
        if (isStoreOpenDate) {
            String year_ = String.valueOf(year);
            String month_ = (month + 1 < 10) ? "0" + (month + 1) : String.valueOf(month + 1);
            String day_ = (day < 10) ? "0" + day : String.valueOf(day);
            datePickingFor = hint + ":" + year_ + "-" + month_ + "-" + day_;
        } else {
            String year_ = String.valueOf(year);
            String month_ = (month + 1 < 10) ? "0" + (month + 1) : String.valueOf(month + 1);
            String day_ = (day < 10) ? "0" + day : String.valueOf(day);
            datePickingFor = hint + ":" + year_ + "-" + month_ + "-" + day_;
        }

        // Pads the date again for the two slot arguments. Month is shifted to one-based here, so
        // month 0 becomes 1 and is written as 01.
        month = month + 1;
        String month_ = month + "";
        String day_ = day + "";
        if (month < 10) {
            month_ = "0" + month;
        }
        if (day < 10) {
            day_ = "0" + day;
        }
        // isStoreOpenDate fills only one of these two strings, and the other is passed as an empty
        // string.
        String storeDate = "";
        String modifiedDate = "";
        if (isStoreOpenDate) {
            storeDate = year + "-" + month_ + "-" + day_;
        } else {
            modifiedDate = year + "-" + month_ + "-" + day_;
        }
        datePickListener.onDatePicked(datePickingFor, storeDate, modifiedDate);
    }

    public void setDatePickListener(DatePickListener datePickListener) {
        this.datePickListener = datePickListener;
    }
}
