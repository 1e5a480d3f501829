/*
 * Holds one day's track of a goal as a bean with a no-argument constructor and a getter and setter
 * for each field. The day is a CustomDate whose time is in seconds, and getmDate turns it into a
 * java.util.Date. The reflection and its isReflectionAdded flag are cleared together by
 * removeGoalReflection. The other fields carry the day's completion time, motivation status and
 * interview, the user's entries, a three-day flag and the reflection draft.
 */
package com.dorrino.b2b.components.goals.model;

import androidx.annotation.Keep;

import com.dorrino.b2b.components.goals.revamp.model.GoalReflection;
import com.dorrino.b2b.model.CustomDate;

import java.util.ArrayList;
import java.util.Date;

/**
 * One day's track of a goal (user_goals_track_data): val 1 is untracked, 2 done, 3 skipped; date
 * holds the day in seconds.
 */
@Keep
public class GoalDateObj {
    /**
     * Starts as a new CustomDate rather than null, so getmDate works on an object just built.
     * getmDate needs setDate never to be given null.
     */
    private CustomDate date = new CustomDate();
    /**
     * Stays 0 until set, which is none of the codes 1, 2 or 3.
     */
    private int val;
    /**
     * Boxed, so it stays null when no completion time is recorded, unlike the primitive startTime,
     * which defaults to 0.
     */
    private Long completionTimeInSeconds;
    private GoalReflection reflection;
    private boolean isReflectionAdded;
    private String motivationStatus;
    private MotivationalInterview motivationalInterview;
    private ArrayList<String> userEntryAddedList;
    private boolean isConsecutive3DaysHP;
    /** The day's reflection draft: its text, its start (seconds), its end times as ISO text, and whether it is locked. */
    private String msg;
    private long startTime;
    private String endTime;
    private String finalEndTime;
    private boolean isLocked;

    public GoalDateObj() {
    }

    public CustomDate getDate() {
        return date;
    }

    public void setDate(CustomDate date) {
        this.date = date;
    }

    /** The day as a Date, for matching against calendar days. */
    public Date getmDate() {
        // Multiplies seconds by 1000 to get milliseconds. For example, a time of 86,400 (one day)
        // gives 86,400,000 ms. Each call returns a new Date, so changing the result does not touch
        // the stored day.
        return new Date(date.getTime() * 1000);
    }

    public int getVal() {
        return val;
    }

    public void setVal(int val) {
        this.val = val;
    }

    public Long getCompletionTimeInSeconds() {
        return completionTimeInSeconds;
    }

    public void setCompletionTimeInSeconds(Long completionTimeInSeconds) {
        this.completionTimeInSeconds = completionTimeInSeconds;
    }

    public GoalReflection getReflection() {
        return reflection;
    }

    public void setReflection(GoalReflection reflection) {
        this.reflection = reflection;
    }

    public boolean isReflectionAdded() {
        return isReflectionAdded;
    }

    public void setReflectionAdded(boolean reflectionAdded) {
        isReflectionAdded = reflectionAdded;
    }

    public String getMotivationStatus() {
        return motivationStatus;
    }

    public void setMotivationStatus(String motivationStatus) {
        this.motivationStatus = motivationStatus;
    }

    public MotivationalInterview getMotivationalInterview() {
        return motivationalInterview;
    }

    public void setMotivationalInterview(MotivationalInterview motivationalInterview) {
        this.motivationalInterview = motivationalInterview;
    }

    public ArrayList<String> getUserEntryAddedList() {
        return userEntryAddedList;
    }

    public void setUserEntryAddedList(ArrayList<String> userEntryAddedList) {
        this.userEntryAddedList = userEntryAddedList;
    }

    public boolean isConsecutive3DaysHP() {
        return isConsecutive3DaysHP;
    }

    public void setConsecutive3DaysHP(boolean consecutive3DaysHP) {
        isConsecutive3DaysHP = consecutive3DaysHP;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFinalEndTime() {
        return finalEndTime;
    }

    public void setFinalEndTime(String finalEndTime) {
        this.finalEndTime = finalEndTime;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    /** Drops the day's reflection, so the track no longer counts as reflected on. */
    public void removeGoalReflection() {
        // Clears both fields together so isReflectionAdded never reports a reflection that has
        // been dropped.
        this.reflection = null;
        this.isReflectionAdded = false;
    }
}
