package com.dorrino.b2b.model;

import java.util.ArrayList;

/**
 * An activity's template as stored in Firestore: its screens in order, the indexes of the screens
 * that show the activity's result (goalScreens), the goal it logs under (label), the title of its
 * log screen and a short description. goal_type is set by the app after loading, not read from
 * the document.
 */
public class TemplateModel {
    private String label;
    private String logScreenTitle;
    private String activityDescription;
    private String goal_type;
    private ArrayList<ScreenModel> template = new ArrayList<>();
    private ArrayList<Integer> goalScreens = new ArrayList<>();

    public TemplateModel() {
    }

    public String getLabel() {
        return this.label;
    }

    public String getLogScreenTitle() {
        return this.logScreenTitle;
    }

    public String getActivityDescription() {
        return this.activityDescription;
    }

    public String getGoal_type() {
        return this.goal_type;
    }

    /**
     * Never null: a template stored without screens has an empty list.
     */
    public ArrayList<ScreenModel> getTemplate() {
        if (this.template == null) this.template = new ArrayList<>();
        return this.template;
    }

    /**
     * Never null: a template stored without goal screens has an empty list.
     */
    public ArrayList<Integer> getGoalScreens() {
        if (this.goalScreens == null) this.goalScreens = new ArrayList<>();
        return this.goalScreens;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLogScreenTitle(String logScreenTitle) {
        this.logScreenTitle = logScreenTitle;
    }

    public void setActivityDescription(String activityDescription) {
        this.activityDescription = activityDescription;
    }

    public void setGoal_type(String goal_type) {
        this.goal_type = goal_type;
    }

    public void setTemplate(ArrayList<ScreenModel> template) {
        this.template = template;
    }

    public void setGoalScreens(ArrayList<Integer> goalScreens) {
        this.goalScreens = goalScreens;
    }
}
