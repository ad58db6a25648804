package com.zalsalix.parent.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import org.acra.ACRA;
import org.acra.sender.SenderService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

import javax.mail.internet.MimeMessage;

/**
 * ACRA keeps the Application it was first initialised with in statics, and Robolectric reuses a sandbox's classes
 * from test to test: naming a package to instrument gives this class a sandbox of its own, so MyApplication's ACRA.init
 * is the one of this test's application (as in the app's own process).
 */
@Config(instrumentedPackages = "org.acra")
@RunWith(RobolectricTestRunner.class)
public class YourOwnSenderTest {

    private GreenMail mailServer;
    /**
     * Mail's host and port are static, so their values are kept here and put back after each test.
     */
    private final String host = Mail.host;
    private final int port = Mail.port;

    @Before
    public void startMailServer() {
        // Port 0 with dynamicPort lets the server take a free port, read back below.
        mailServer = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
        // The From address asserted below is this user's.
        mailServer.setUser("bugs@mail.example", "YOUR_MAIL_PASSWORD");
        mailServer.start();
        Mail.host = "127.0.0.1";
        Mail.port = mailServer.getSmtp().getPort();
    }

    @After
    public void stopMailServer() {
        mailServer.stop();
        Mail.host = host;
        Mail.port = port;
    }

    @Test
    public void aCrashReportIsMailedWithTheUsersMobileAndType() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The report must carry these as userMobile and userType.
        SPUtils.saveString(app, "mobile", "13900001111");
        SPUtils.saveString(app, "key_userType", "4");

        // A silent report throws nothing into the test, and the work below tells the sender to
        // send silent reports only.
        ACRA.getErrorReporter().handleSilentException(new IllegalStateException("boom in the lesson screen"));

        // ACRA stores the report and hands it to its SenderService as job work; Robolectric's JobScheduler keeps the job
        // but runs nothing, so the work is run here with the extras SenderServiceStarter gives it
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The first pending job must be ACRA's SenderService.
        JobInfo job = jobs.getAllPendingJobs().get(0);
        assertEquals(SenderService.class.getName(), job.getService().getClassName());
        Intent work = new Intent()
                .putExtra(SenderService.EXTRA_ONLY_SEND_SILENT_REPORTS, true)
                .putExtra(SenderService.EXTRA_APPROVE_REPORTS_FIRST, true)
                .putExtra(SenderService.EXTRA_ACRA_CONFIG, ACRA.getConfig());
        SenderService service = Robolectric.buildService(SenderService.class).create().get();
        // onHandleWork is not public, so it is reached by reflection.
        Method onHandleWork = SenderService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        onHandleWork.invoke(service, work);

        // GreenMail keeps one copy per recipient, so two recipients give two messages; 10 s bounds
        // the wait.
        assertTrue(mailServer.waitForIncomingEmail(10000, 2));
        MimeMessage mail = mailServer.getReceivedMessages()[0];
        assertEquals("bugs@mail.example", GreenMailUtil.getAddressList(mail.getFrom()));
        // The address list may carry spaces after commas; they are dropped before comparing.
        assertEquals("dev1@mail.example,dev2@mail.example", GreenMailUtil.getAddressList(mail.getAllRecipients()).replace(" ", ""));
        String report = mail.getContent().toString();
        assertTrue(report, report.contains("\"userMobile\":\"13900001111\"") && report.contains("\"userType\":\"4\""));
        assertTrue(report.contains("boom in the lesson screen"));
    }
}
