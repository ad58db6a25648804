/*
 * Sends ACRA crash reports by email: it adds the stored user mobile and user type to the report as
 * custom data, then puts the subject, recipients and report text on a Mail object and calls its
 * send. The outcome is only logged, and exceptions thrown by the send call are printed and not
 * rethrown to ACRA.
 */
package com.zalsalix.parent.util;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.config.ACRAConfiguration;
import org.acra.model.ComplexElement;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

public class YourOwnSender implements ReportSender {

    private ACRAConfiguration config;

    public YourOwnSender(ACRAConfiguration config) {
        super();
        this.config = config;
    }



    @Override
    public void send(Context context, CrashReportData report) throws ReportSenderException {


        Map<String, String> customReportContent = new HashMap<String, String>();
        // An empty string is passed as the fallback, so both keys are present even when nothing is
        // stored.
        customReportContent.put("userMobile", SPUtils.getString(context, "mobile",""));
        customReportContent.put("userType", SPUtils.getString(context, "key_userType",""));

        // Custom data is set before the report is turned into the mail body, so the body includes
        // these two values.
        report.put(ReportField.CUSTOM_DATA, new ComplexElement(customReportContent));

        Mail bmmail = new Mail("bugs@mail.example","YOUR_MAIL_PASSWORD");
        bmmail.set_subject("口语机器人(release) 2.4.2 , 版本号 16错误日志");
        String[] receiver = {"dev1@mail.example","dev2@mail.example"};
        bmmail.set_to(receiver);
        bmmail.setBody(report.toString());
        try {
            if (bmmail.send()){
                Log.i("YourOwnSender", "send: 发送成功");
            }else {
                Log.i("YourOwnSender", "send: 发送失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
