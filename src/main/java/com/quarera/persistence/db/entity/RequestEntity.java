package com.quarera.persistence.db.entity;

import java.util.Date;

/**
 * A request kept for sending later: its JSON body, the user it belongs to and the kind of request
 * (type) that rebuilds it. The id doubles as the key, so storing the same id again replaces it.
 */
public class RequestEntity {

    private String id;

    private String userId;

    private String body;

    private String sessionId;

    private int type;

    private Date date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
