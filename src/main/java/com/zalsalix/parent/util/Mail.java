/*
 * Builds and sends one plain-text message through an authenticating SMTP session. Callers
 * construct it with the account, set recipients, subject and body, then call send. Host and port
 * are static, so every instance shares them, and the account name also serves as the sender
 * address.
 */
package com.zalsalix.parent.util;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/** Sends a plain-text mail over SMTP with authentication (the crash reports of YourOwnSender). */
public class Mail {
    /** The mail server: a setting, so that tests can point it at a server on this machine. */
    public static String host = "smtp.mail.example";
    public static int port = 25;

    private final String user;
    private final String password;
    private String[] to;
    private String subject;
    private String body;

    public Mail(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public void set_to(String[] to) {
        this.to = to;
    }

    public void set_subject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public boolean send() throws Exception {
        // Returns false without contacting the server when the account, password or recipients are
        // missing. user and password must not be null, since isEmpty is called on them.
        if (user.isEmpty() || password.isEmpty() || to == null || to.length == 0) {
            return false;
        }
        Properties props = new Properties();
        props.put("mail.smtp.host", host);
        props.put("mail.smtp.port", String.valueOf(port));
        props.put("mail.smtp.auth", "true");
        // Because mail.smtp.auth is true, the session asks this authenticator for the stored
        // account when it logs in.
        Session session = Session.getInstance(props, new javax.mail.Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(user, password);
            }
        });
        MimeMessage msg = new MimeMessage(session);
        msg.setFrom(new InternetAddress(user));
        InternetAddress[] addresses = new InternetAddress[to.length];
        for (int i = 0; i < to.length; i++) {
            // Each recipient string is parsed separately, and a malformed one makes the
            // constructor throw before anything is sent.
            addresses[i] = new InternetAddress(to[i]);
        }
        msg.setRecipients(Message.RecipientType.TO, addresses);
        // Subject and body text are both encoded as UTF-8.
        msg.setSubject(subject, "UTF-8");
        msg.setSentDate(new Date());
        msg.setText(body, "UTF-8");
        // Connection or delivery failures surface as exceptions from Transport.send rather than as
        // a false return.
        Transport.send(msg);
        return true;
    }
}
