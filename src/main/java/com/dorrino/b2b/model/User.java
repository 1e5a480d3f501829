package com.dorrino.b2b.model;

import com.dorrino.b2b.components.goals.model.Goal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The signed-in user's record, kept in the Realtime Database under users/<uid> (FirebaseSingleton
 * reads it into memory and pushes the whole record back after a change): who the user is, the app
 * version and platform that last wrote it, the experiment and feature flags (appConfig), the six
 * main courses, the current course and mini course, the mini courses taken up, goals, read and
 * shown library posts, points and badges, library ranking, app feedback and the mood entries.
 */
public class User {
    private String userName;
    private String firstName;
    private String lastName;
    private String organisationName;
    private String GAID;
    private String platform;
    private int appVersion;
    private long timestamp;
    private String version;
    private HashMap<String, Object> appConfig = new HashMap<>();
    private String currentCourseName;
    private String currentCourse;
    private String currentTorleLor;
    private Course sleep;
    private Course stress;
    private Course depression;
    private Course happiness;
    private Course worry;
    private Course anger;
    private ArrayList<TorleLor> miniCourses = new ArrayList<>();
    private ArrayList<TorleLor> topicalCourseList = new ArrayList<>();
    private String topicalCourse;
    private ArrayList<Goal> topicalGoals = new ArrayList<>();
    private ArrayList<Goal> userGoals = new ArrayList<>();
    private ArrayList<PostsRead> postsRead = new ArrayList<>();
    private ArrayList<PostsDisplayed> postsDisplayed = new ArrayList<>();
    private UserGamificationModel userGamificationModel = new UserGamificationModel();
    private UserLibrary library;
    private AppFeedback appFeedback = new AppFeedback();
    private ArrayList<HashMap<String, Object>> userMoodList;
    private ArrayList<HashMap<String, Object>> userMoodListV1;
    private ArrayList<MoodModelV3> userMoodListV3;

    public User() {
    }

    public String getUserName() {
        return this.userName;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getOrganisationName() {
        return this.organisationName;
    }

    public String getGAID() {
        return this.GAID;
    }

    public String getPlatform() {
        return this.platform;
    }

    public int getAppVersion() {
        return this.appVersion;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * Never null: a record stored without it gets an empty one.
     */
    public HashMap<String, Object> getAppConfig() {
        if (this.appConfig == null) this.appConfig = new HashMap<>();
        return this.appConfig;
    }

    public String getCurrentCourseName() {
        return this.currentCourseName;
    }

    public String getCurrentCourse() {
        return this.currentCourse;
    }

    public String getCurrentTorleLor() {
        return this.currentTorleLor;
    }

    public Course getSleep() {
        return this.sleep;
    }

    public Course getStress() {
        return this.stress;
    }

    public Course getDepression() {
        return this.depression;
    }

    public Course getHappiness() {
        return this.happiness;
    }

    public Course getWorry() {
        return this.worry;
    }

    public Course getAnger() {
        return this.anger;
    }

    /**
     * Never null: a record stored without it gets an empty one.
     */
    public ArrayList<TorleLor> getMiniCourses() {
        if (this.miniCourses == null) this.miniCourses = new ArrayList<>();
        return this.miniCourses;
    }

    /**
     * Never null: a record stored without it gets an empty one.
     */
    public ArrayList<TorleLor> getTopicalCourseList() {
        if (this.topicalCourseList == null) this.topicalCourseList = new ArrayList<>();
        return this.topicalCourseList;
    }

    public String getTopicalCourse() {
        return this.topicalCourse;
    }

    /**
     * Never null: a record stored without it gets an empty one.
     */
    public ArrayList<Goal> getTopicalGoals() {
        if (this.topicalGoals == null) this.topicalGoals = new ArrayList<>();
        return this.topicalGoals;
    }

    /**
     * Never null: a record stored without it gets an empty one.
     */
    public ArrayList<Goal> getUserGoals() {
        if (this.userGoals == null) this.userGoals = new ArrayList<>();
        return this.userGoals;
    }

    public ArrayList<PostsRead> getPostsRead() {
        return this.postsRead;
    }

    public ArrayList<PostsDisplayed> getPostsDisplayed() {
        return this.postsDisplayed;
    }

    /**
     * Never null: a record stored without it gets an empty one.
     */
    public UserGamificationModel getUserGamificationModel() {
        if (this.userGamificationModel == null) this.userGamificationModel = new UserGamificationModel();
        return this.userGamificationModel;
    }

    public UserLibrary getLibrary() {
        return this.library;
    }

    /**
     * Never null: a record stored without it gets an empty one.
     */
    public AppFeedback getAppFeedback() {
        if (this.appFeedback == null) this.appFeedback = new AppFeedback();
        return this.appFeedback;
    }

    public ArrayList<HashMap<String, Object>> getUserMoodList() {
        return this.userMoodList;
    }

    public ArrayList<HashMap<String, Object>> getUserMoodListV1() {
        return this.userMoodListV1;
    }

    public ArrayList<MoodModelV3> getUserMoodListV3() {
        return this.userMoodListV3;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setOrganisationName(String organisationName) {
        this.organisationName = organisationName;
    }

    public void setGAID(String GAID) {
        this.GAID = GAID;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAppConfig(HashMap<String, Object> appConfig) {
        this.appConfig = appConfig;
    }

    public void setCurrentCourseName(String currentCourseName) {
        this.currentCourseName = currentCourseName;
    }

    public void setCurrentCourse(String currentCourse) {
        this.currentCourse = currentCourse;
    }

    public void setCurrentTorleLor(String currentTorleLor) {
        this.currentTorleLor = currentTorleLor;
    }

    public void setSleep(Course sleep) {
        this.sleep = sleep;
    }

    public void setStress(Course stress) {
        this.stress = stress;
    }

    public void setDepression(Course depression) {
        this.depression = depression;
    }

    public void setHappiness(Course happiness) {
        this.happiness = happiness;
    }

    public void setWorry(Course worry) {
        this.worry = worry;
    }

    public void setAnger(Course anger) {
        this.anger = anger;
    }

    public void setMiniCourses(ArrayList<TorleLor> miniCourses) {
        this.miniCourses = miniCourses;
    }

    public void setTopicalCourseList(ArrayList<TorleLor> topicalCourseList) {
        this.topicalCourseList = topicalCourseList;
    }

    public void setTopicalCourse(String topicalCourse) {
        this.topicalCourse = topicalCourse;
    }

    public void setTopicalGoals(ArrayList<Goal> topicalGoals) {
        this.topicalGoals = topicalGoals;
    }

    public void setUserGoals(ArrayList<Goal> userGoals) {
        this.userGoals = userGoals;
    }

    public void setPostsRead(ArrayList<PostsRead> postsRead) {
        this.postsRead = postsRead;
    }

    public void setPostsDisplayed(ArrayList<PostsDisplayed> postsDisplayed) {
        this.postsDisplayed = postsDisplayed;
    }

    public void setUserGamificationModel(UserGamificationModel userGamificationModel) {
        this.userGamificationModel = userGamificationModel;
    }

    public void setLibrary(UserLibrary library) {
        this.library = library;
    }

    public void setAppFeedback(AppFeedback appFeedback) {
        this.appFeedback = appFeedback;
    }

    public void setUserMoodList(ArrayList<HashMap<String, Object>> userMoodList) {
        this.userMoodList = userMoodList;
    }

    public void setUserMoodListV1(ArrayList<HashMap<String, Object>> userMoodListV1) {
        this.userMoodListV1 = userMoodListV1;
    }

    public void setUserMoodListV3(ArrayList<MoodModelV3> userMoodListV3) {
        this.userMoodListV3 = userMoodListV3;
    }

    /**
     * The user's course of this name ("sleep", "stress", "depression", "happiness", "worry",
     * "anger"), or null when the name is another or the user has not taken that course.
     */
    public Course getCourseByName(String name) {
        if (name == null) return null;
        switch (name) {
            case "sleep":
                return this.sleep;
            case "stress":
                return this.stress;
            case "depression":
                return this.depression;
            case "happiness":
                return this.happiness;
            case "worry":
                return this.worry;
            case "anger":
                return this.anger;
            default:
                return null;
        }
    }

    /**
     * The courses the user has taken, by course name, in a fixed order; not stored.
     */
    public LinkedHashMap<String, Course> getCourseMap() {
        LinkedHashMap<String, Course> map = new LinkedHashMap<>();
        for (String name : new String[]{"sleep", "stress", "depression", "happiness", "worry", "anger"}) {
            Course course = getCourseByName(name);
            if (course != null) map.put(name, course);
        }
        return map;
    }

    /**
     * The ids of the courses the user has taken, by course name; not stored.
     */
    public LinkedHashMap<String, String> getCourseNameMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (java.util.Map.Entry<String, Course> entry : getCourseMap().entrySet()) {
            map.put(entry.getKey(), entry.getValue().get_id());
        }
        return map;
    }
}
