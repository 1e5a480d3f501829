package com.dorrino.b2b.model;

import com.dorrino.b2b.components.dashboard.experiment.model.SuggestedActivityModel;

import java.util.ArrayList;
import java.util.Date;

/**
 * One of the user's courses as kept in the user's record: its id and name, when it started, the
 * day of the course the user is on (courseOpenDay, advanced once a day; courseOpenDate is when it
 * last moved, in seconds), the day plan, the set its suggested activities came from and the score
 * of its first assessment. Changes are saved by pushing the whole user record.
 */
public class Course {
    private String _id;
    private ArrayList<Integer> moduleId = new ArrayList<>();
    private String type;
    private int status;
    private String courseName;
    private Date startDate = new Date();
    private long courseOpenDay;
    private long courseOpenDate;
    private String set;
    private int initialAssessmentScore;
    private ArrayList<AssessmentResponseAll> assessments = new ArrayList<>();
    private ArrayList<CourseDayModelV1> planV3 = new ArrayList<>();
    /** The activities suggested from the course's first assessment; empty until it is taken. */
    private ArrayList<SuggestedActivityModel> planSuggested = new ArrayList<>();

    public Course() {
    }

    public Course(String id, ArrayList<Integer> moduleId, String type, int status) {
        this._id = id;
        this.moduleId = moduleId;
        this.type = type;
        this.status = status;
    }

    public String get_id() {
        return this._id;
    }

    public ArrayList<Integer> getModuleId() {
        return this.moduleId;
    }

    public String getType() {
        return this.type;
    }

    public int getStatus() {
        return this.status;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public long getCourseOpenDay() {
        return this.courseOpenDay;
    }

    public long getCourseOpenDate() {
        return this.courseOpenDate;
    }

    public String getSet() {
        return this.set;
    }

    public ArrayList<AssessmentResponseAll> getAssessments() {
        return this.assessments;
    }

    public int getInitialAssessmentScore() {
        return this.initialAssessmentScore;
    }

    /**
     * Never null: a course stored without a plan has an empty one.
     */
    public ArrayList<CourseDayModelV1> getPlanV3() {
        if (this.planV3 == null) this.planV3 = new ArrayList<>();
        return this.planV3;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setModuleId(ArrayList<Integer> moduleId) {
        this.moduleId = moduleId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setCourseOpenDay(long courseOpenDay) {
        this.courseOpenDay = courseOpenDay;
    }

    public void setCourseOpenDate(long courseOpenDate) {
        this.courseOpenDate = courseOpenDate;
    }

    public void setSet(String set) {
        this.set = set;
    }

    public void setInitialAssessmentScore(int initialAssessmentScore) {
        this.initialAssessmentScore = initialAssessmentScore;
    }

    public ArrayList<SuggestedActivityModel> getPlanSuggested() {
        if (this.planSuggested == null) this.planSuggested = new ArrayList<>();
        return this.planSuggested;
    }

    public void setPlanSuggested(ArrayList<SuggestedActivityModel> planSuggested) {
        this.planSuggested = planSuggested;
    }

    public void setPlanV3(ArrayList<CourseDayModelV1> planV3) {
        this.planV3 = planV3;
    }
}
