/*
 * Handles crash reports from ACRA: send takes the report's stack trace, stops
 * TimerTrackingService, and records the trace through CustomMethods.errorLog as a fatal
 * application error.
 */
package com.dorvenia.psaudit;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.services.TimerTrackingService;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

public class YourOwnSender implements ReportSender {
    @Override
    public void send(Context context, CrashReportData report) throws ReportSenderException {
        Log.e("YourOwnSender", "--send called");
        Log.e("YourOwnSender", "--report: " + report);
        String stacktrace = report.getProperty(ReportField.STACK_TRACE);


        // The crash trace travels only as this exception's message; the exception's own stack is
        // that of send itself.
        Exception ex = new Exception(stacktrace);
        context.stopService(new Intent(context, TimerTrackingService.class));
        CustomMethods.errorLog(ex, "Fatal Error", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);


    }

}
