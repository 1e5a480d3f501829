/*
 * Mutable holder for an event name, a string timestamp, and two string-to-string maps, params and
 * user.
 */
package com.dorrino.b2b.model;

import java.util.HashMap;

public class FirebaseCustomEvent {
    String event;
    /**
     * Both maps start empty rather than null, so entries can be added without a setter. The
     * getters return these same map objects, and the setters replace them outright.
     */
    HashMap<String,String> params = new HashMap<>();
    String timestamp;
    HashMap<String,String> user = new HashMap<>();

    public String getEvent() {
        return this.event;
    }

    public HashMap<String, String> getParams() {
        return this.params;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public HashMap<String, String> getUser() {
        return this.user;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUser(HashMap<String, String> user) {
        this.user = user;
    }
}
