/*
 * Sends log files and messages as plain-text email through MailSender, with fixed sender and
 * recipient and a subject built from the current user. sendFiles attaches only the files that
 * exist and cleans the zip files in both the success and the failure callback. sendText overrides
 * the inherited comment-file route and puts the message straight into the mail body with no
 * attachment.
 */
package com.cybevel.sdk.quanetro.log.log_manager;

import android.util.Log;

import com.cybevel.sdk.quanetro.internal.mail.MailSender;
import com.cybevel.sdk.quanetro.log.RemoteLog;

import java.io.File;
import java.util.List;

public class MailLogManager extends LogManager {

    private static final String TAG = MailLogManager.class.getSimpleName();

    private static final String EMAIL_FROM = "sender@mail.example";
    private static final String EMAIL_PASSWORD = "<EMAIL_PASSWORD>";
    private static final String EMAIL_TO = "recipient@mail.example";

    private static MailLogManager mMailLogManager;

    private MailLogManager(){}

    /**
     * Returns the concrete type, unlike FTPLogManager.getInstance; the instance is created on the
     * first call and reused afterwards.
     */
    public static MailLogManager getInstance() {
        if (mMailLogManager == null) {
            mMailLogManager = new MailLogManager();
        }
        return mMailLogManager;
    }

    @Override
    public void sendFiles(List<File> fileList) {
        // A new MailSender is built on each call, with both callbacks registered before build so
        // they apply to this send.
        MailSender mail = MailSender.create()
                .setFrom(EMAIL_FROM)
                .setPassword(EMAIL_PASSWORD)
                .setTo(EMAIL_TO)
                .setContentType("text/plain")
                .setSubject(RemoteLog.getUser() + " Cab Log")
                .setBody("All logs")
                .onSuccess(new MailSender.SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // Zip cleanup runs here and in onFailure alike, so it happens whatever the
                        // outcome of the send.
                        RemoteLog.cleanZipFiles();
                        Log.d(TAG, "sendLog: LOG SENT OK");
                    }
                })
                .onFailure(new MailSender.FailureCallback() {
                    @Override
                    public void onFailure() {
                        Log.d(TAG, "sendLog: FAILED TO SEND LOG");
                        RemoteLog.cleanZipFiles();
                    }
                })
                .build();
        // Missing files are only logged and skipped; the mail is still sent, even when no
        // attachment was added.
        for (File file : fileList){
            if (file.exists()) {
                mail.addAttachment(file.getAbsolutePath());
                Log.d(TAG, "sendLog: FILE OK");
            } else {
                Log.d(TAG, "sendLog: FILE NOT FOUND: " + file.getName());
            }
        }
        mail.send();
    }

    @Override
    public void sendText(String message){
        MailSender mail = MailSender.create()
                .setFrom(EMAIL_FROM)
                .setPassword(EMAIL_PASSWORD)
                .setTo(EMAIL_TO)
                .setContentType("text/plain")
                .setSubject(RemoteLog.getUser() + " Cab Log")
                .onSuccess(new MailSender.SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "sendLog: LOG SENT OK");
                    }
                })
                .onFailure(new MailSender.FailureCallback() {
                    @Override
                    public void onFailure() {
                        Log.d(TAG, "sendLog: FAILED TO SEND LOG");
                    }
                })
                .build();
        // Unlike sendFiles, the message itself is the body, and neither callback cleans zip files
        // since nothing is attached.
        mail.setBody(message);
        mail.send();
    }
}
