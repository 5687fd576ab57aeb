// Stand-in for the Twilio Programmable Chat Android SDK (com.twilio.chat), written for this project.
// Not the real library: only what the project's code uses, working in memory.
package com.twilio.chat;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** A stored chat message. */
public class Message {
    public enum UpdateReason {}

    /** What to send; built with Message.options(). */
    public static class Options {
        String body;

        Options() {
        }

        public Options withBody(String body) {
            this.body = body;
            return this;
        }
    }

    private final String sid = ChatClient.newSid("IM");
    private final long index;
    private final String author;
    private final String body;
    private final String dateCreated;
    private final Attributes attributes = new Attributes(new JSONObject());

    Message(long index, String author, String body) {
        this.index = index;
        this.author = author;
        this.body = body;
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.dateCreated = iso.format(new Date());
    }

    public static Options options() {
        return new Options();
    }

    public String getSid() {
        return sid;
    }

    public long getMessageIndex() {
        return index;
    }

    public String getAuthor() {
        return author;
    }

    public String getMessageBody() {
        return body;
    }

    /** Creation time, ISO 8601 in UTC (e.g. 2024-05-01T12:30:00.000Z). */
    public String getDateCreated() {
        return dateCreated;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    @Override
    public String toString() {
        return "Message{sid=" + sid + ", index=" + index + ", author=" + author + ", body=" + body + "}";
    }
}
