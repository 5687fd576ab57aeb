/*
 * Stored row for one ride message, holding its id, JSON body, type name, creation date, session id
 * and trip id in final fields set once by the constructor. A row is built either from raw field
 * values or from a RideMessage2, whose whole object is serialized to JSON as the body and whose
 * numeric type is turned into a name.
 */
package com.quarera.common.db.model;

import com.quarera.core.domain.data.RideMessage2;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.solralio.curb.message.MessageTypes;

import app.core.AppServices;

import java.util.Date;

@Instrumented
public class Record {

    private final String id;

    private final String body;

    private final String type;

    private final Date date;

    private final String sessionId;

    private final String tripId;

    /**
     * Argument order differs from the field order: date comes before session and trip ids, and the
     * type name is last.
     */
    public Record(RideMessage2 message) {
        this(message.getId(),
             serializeBody(message),
             message.getCreatedAt(),
             message.getSessionId(),
             message.getTripId(),
             MessageTypes.nameOf(message.getType()));
    }

    public Record(
            final String id,
            final String body,
            final Date date,
            final String sessionId,
            final String tripId,
            final String type) {
        this.id = id;
        this.body = body;
        // A null date is replaced with the construction time, so getDate never returns null.
        this.date = date == null ? new Date() : date;
        this.sessionId = sessionId;
        this.tripId = tripId;
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public Date getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTripId() {
        return tripId;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        // Session, trip and type are left out of the string form.
        return "Record{"
               + "mId='" + id + '\''
               + ", mBody='" + body + '\''
               + ", mDate="  + date + '}';
    }

    /**
     * Serializes the whole message with the app-wide Gson from AppServices, going through the
     * instrumentation wrapper's toJson when the instance is a Gson.
     */
    private static String serializeBody(RideMessage2 message) {
        final Gson gson = AppServices.INSTANCE.getGson();
        return (gson instanceof Gson)
               ? GsonInstrumentation.toJson((Gson) gson, message) : gson.toJson(message);
    }
}
