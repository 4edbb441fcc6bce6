/*
 * Gives ACRA its report sender: each create call returns a new YourOwnSender and ignores the
 * context and configuration.
 */
package com.dorvenia.psaudit;

import android.content.Context;
import android.util.Log;

import org.acra.config.ACRAConfiguration;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;

public class YourOwnSenderfactory implements ReportSenderFactory {
    @Override
    public ReportSender create(Context context, ACRAConfiguration config) {
        Log.e("YourOwnSendFactory", "create called");
        return new YourOwnSender();
    }


}
