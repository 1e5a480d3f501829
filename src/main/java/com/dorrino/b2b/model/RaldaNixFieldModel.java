package com.dorrino.b2b.model;

import java.io.Serializable;

/**
 * One field of a learning resource: data_title names it ("title", "short_desc", "cover",
 * "thumbnail", "infographic" ...), data_type says what it holds ("text" ...), and value holds it as
 * stored (a string, or a list for an infographic).
 */
public class RaldaNixFieldModel implements Serializable {
    private String data_title;
    private String data_type;
    private Object value;

    public RaldaNixFieldModel() {
    }

    public String getData_title() {
        return this.data_title;
    }

    public String getData_type() {
        return this.data_type;
    }

    public Object getValue() {
        return this.value;
    }

    public void setData_title(String data_title) {
        this.data_title = data_title;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
