/*
 * Factory that ACRA calls to build the email report sender, passing its configuration to each new
 * instance.
 */
package com.zalsalix.parent.util;

import android.content.Context;

import org.acra.config.ACRAConfiguration;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;

public class YourOwnSenderfactory implements ReportSenderFactory {
    @Override
    public ReportSender create(Context context, ACRAConfiguration config) {
        return new YourOwnSender(config);
    }
}
