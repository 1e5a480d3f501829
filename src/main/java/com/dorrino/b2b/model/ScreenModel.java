package com.dorrino.b2b.model;

import java.util.HashMap;

/**
 * One screen of a template: its slug names the screen type and params holds the screen's texts
 * and lists under keys that start with that slug (e.g. "s10_question_list"). result_screen marks a
 * screen listed in the template's goalScreens.
 */
public class ScreenModel {
    private String slug;
    private HashMap<String, Object> params = new HashMap<>();
    private boolean result_screen;

    public ScreenModel() {
    }

    public String getSlug() {
        return this.slug;
    }

    /**
     * Never null: a screen stored without params has an empty map.
     */
    public HashMap<String, Object> getParams() {
        if (this.params == null) this.params = new HashMap<>();
        return this.params;
    }

    public boolean getResult_screen() {
        return this.result_screen;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }

    public void setResult_screen(boolean result_screen) {
        this.result_screen = result_screen;
    }
}
