package com.dorrino.b2b.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The user's points, badges (badge key to "badge_attained") and the course articles already
 * rewarded, kept in the user's record.
 */
public class UserGamificationModel {
    private int totalGamificationPoints;
    private HashMap<String, String> badges = new HashMap<>();
    private ArrayList<String> courseArticleList = new ArrayList<>();

    public UserGamificationModel() {
    }

    public int getTotalGamificationPoints() {
        return this.totalGamificationPoints;
    }

    /**
     * Never null: a record stored without badges has none.
     */
    public HashMap<String, String> getBadges() {
        if (this.badges == null) this.badges = new HashMap<>();
        return this.badges;
    }

    public ArrayList<String> getCourseArticleList() {
        if (this.courseArticleList == null) this.courseArticleList = new ArrayList<>();
        return this.courseArticleList;
    }

    public void setTotalGamificationPoints(int totalGamificationPoints) {
        this.totalGamificationPoints = totalGamificationPoints;
    }

    public void setBadges(HashMap<String, String> badges) {
        this.badges = badges;
    }

    public void setCourseArticleList(ArrayList<String> courseArticleList) {
        this.courseArticleList = courseArticleList;
    }
}
