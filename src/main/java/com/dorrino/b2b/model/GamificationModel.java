package com.dorrino.b2b.model;

/**
 * Points earned for one action (type, e.g. "dashboard_daily_task", "reading_article"), with the
 * course it was earned in and, where there is one, the id of the item it was earned for (a goal,
 * a course). FirebaseSingleton adds the points to the user's total.
 */
public class GamificationModel {
    private int points;
    private String type;
    private String course;
    private String id;

    public GamificationModel(int points, String type, String course) {
        this(points, type, course, null);
    }

    public GamificationModel(int points, String type, String course, String id) {
        this.points = points;
        this.type = type;
        this.course = course;
        this.id = id;
    }

    public int getPoints() {
        return this.points;
    }
}
