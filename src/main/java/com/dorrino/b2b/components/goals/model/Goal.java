package com.dorrino.b2b.components.goals.model;

import androidx.annotation.Keep;

import java.util.HashMap;

/**
 * A goal kept in the user's record (User.userGoals): which course it belongs to, its id, name and
 * type, and the answers its screens saved, keyed by result ("result_4", "result_16" ...).
 */
@Keep
public class Goal {
    private String courseName;
    private String courseId;
    private String goalId;
    private String goalName;
    private String type;
    private HashMap<String, Object> data = new HashMap<>();

    public Goal() {
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getGoalId() {
        return goalId;
    }

    public void setGoalId(String goalId) {
        this.goalId = goalId;
    }

    public String getGoalName() {
        return goalName;
    }

    public void setGoalName(String goalName) {
        this.goalName = goalName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    public void setData(HashMap<String, Object> data) {
        this.data = data;
    }

    /** Where the goal came from: the slug of the course that set it, for course goals. */
    private String source;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
