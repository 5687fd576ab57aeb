/*
 * Collects the mail's fields on one instance through chained setters and then sends it in one
 * blocking call. send() runs Transport.send on the calling thread, so the caller waits through the
 * whole SMTP exchange. The message is a multipart with the body first and then one part per
 * attachment path, in the order added. The outcome goes to whichever callback is set, and nothing
 * is returned.
 */
package com.cybevel.sdk.quanetro.internal.mail;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends one mail over SMTP (STARTTLS) through the sender's mail host, the domain of the from
 * address. Built with create()...build(); send() reports through the callbacks.
 */
public class MailSender {

    private static final String SMTP_PORT = "587";

    public interface SuccessCallback {
        void onSuccess();
    }

    public interface FailureCallback {
        void onFailure();
    }

    private String from;
    private String password;
    private String to;
    /**
     * Passed to the body part's setContent, so text/html here sends the body as HTML.
     */
    private String contentType = "text/plain";
    /**
     * subject and body start empty rather than null, so a mail with neither set still builds its
     * message.
     */
    private String subject = "";
    private String body = "";
    private SuccessCallback successCallback;
    private FailureCallback failureCallback;
    /**
     * File paths, not contents; the files are read only when send() runs. Paths are kept in call
     * order, duplicates included.
     */
    private final List<String> attachments = new ArrayList<>();

    private MailSender() {}

    public static MailSender create() {
        return new MailSender();
    }

    public MailSender setFrom(String from) { this.from = from; return this; }
    public MailSender setPassword(String password) { this.password = password; return this; }
    public MailSender setTo(String to) { this.to = to; return this; }
    public MailSender setContentType(String contentType) { this.contentType = contentType; return this; }
    public MailSender setSubject(String subject) { this.subject = subject; return this; }
    public MailSender setBody(String body) { this.body = body; return this; }
    public MailSender onSuccess(SuccessCallback callback) { this.successCallback = callback; return this; }
    public MailSender onFailure(FailureCallback callback) { this.failureCallback = callback; return this; }

    /**
     * Returns this unchanged and checks nothing, so a missing from or to shows up only in send().
     */
    public MailSender build() {
        return this;
    }

    /**
     * Returns nothing, so it is called as its own statement, not in the setter chain; any call
     * before send() counts.
     */
    public void addAttachment(String path) {
        attachments.add(path);
    }

    public void send() {
        Properties props = new Properties();
        // The host is the text after the first '@': for a from of the form name@domain it is the
        // domain. With no '@', indexOf gives -1, so -1 + 1 = 0 and the whole string becomes the
        // host. This runs before the try, so a null from throws here without reaching either
        // callback.
        props.put("mail.smtp.host", from.substring(from.indexOf('@') + 1));
        props.put("mail.smtp.port", SMTP_PORT);
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.starttls.enable", "true");
        // The authenticator answers with from and password when the server asks, which the
        // mail.smtp.auth setting above makes it do.
        Session session = Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(from, password);
            }
        });
        try {
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(from));
            // InternetAddress.parse accepts a comma-separated list, so to may name several
            // recipients.
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
            message.setSubject(subject);
            Multipart multipart = new MimeMultipart();
            MimeBodyPart text = new MimeBodyPart();
            text.setContent(body, contentType);
            multipart.addBodyPart(text);
            for (String path : attachments) {
                MimeBodyPart part = new MimeBodyPart();
                FileDataSource source = new FileDataSource(path);
                part.setDataHandler(new DataHandler(source));
                part.setFileName(source.getName());
                multipart.addBodyPart(part);
            }
            message.setContent(multipart);
            // Blocks until the server accepts or rejects the message; the success callback runs
            // only after this returns.
            Transport.send(message);
            if (successCallback != null) {
                successCallback.onSuccess();
            }
        } catch (MessagingException e) {
            if (failureCallback != null) {
                failureCallback.onFailure();
            }
        }
    }
}
