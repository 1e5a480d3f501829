/*
 * Holds one provider's data as parsed from the search and summary responses, with one getter and
 * setter per field and no logic. It and its nested Education, Experience and Language types are
 * all Serializable, so a whole provider with its lists can go into an Intent extra or Bundle.
 * Serialization needs every field's type to be serializable, which is why the nested classes
 * implement Serializable too.
 */
package com.dorrino.b2b.components.telecommunications.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A provider (therapist or psychiatrist) as the search and summary calls return it; the fields keep
 * the names of the JSON keys. Every field is null (or 0 and false) until it is set.
 */
public class ObriTraModel implements Serializable {
    /**
     * Defaults to 0 until set.
     */
    private int id;
    private String uuid;
    private String firstname;
    private String lastname;
    private String image;
    private ArrayList<Education> educations;
    private Experience experience;
    private ArrayList<Language> languages;
    /**
     * Kept as the raw string; no date parsing happens here.
     */
    private String earliest_available_datetime;
    /**
     * The getter is named isIs_inhouse because boolean getters take the "is" prefix in front of
     * the field name.
     */
    private boolean is_inhouse;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the stored list itself, so changes to it change this model.
     */
    public ArrayList<Education> getEducations() {
        return educations;
    }

    /**
     * Null is accepted and stored as is.
     */
    public void setEducations(ArrayList<Education> educations) {
        this.educations = educations;
    }

    public Experience getExperience() {
        return experience;
    }

    public void setExperience(Experience experience) {
        this.experience = experience;
    }

    public ArrayList<Language> getLanguages() {
        return languages;
    }

    public void setLanguages(ArrayList<Language> languages) {
        this.languages = languages;
    }

    public String getEarliest_available_datetime() {
        return earliest_available_datetime;
    }

    public void setEarliest_available_datetime(String earliest_available_datetime) {
        this.earliest_available_datetime = earliest_available_datetime;
    }

    public boolean isIs_inhouse() {
        return is_inhouse;
    }

    public void setIs_inhouse(boolean is_inhouse) {
        this.is_inhouse = is_inhouse;
    }

    /** One degree of the provider: the degree and its major. */
    public static class Education implements Serializable {
        /**
         * Either value may be null.
         */
        private String degree;
        private String major;

        public String getDegree() {
            return degree;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }

        public String getMajor() {
            return major;
        }

        public void setMajor(String major) {
            this.major = major;
        }
    }

    /** Years of practice. */
    public static class Experience implements Serializable {
        /**
         * A primitive int, so a missing value reads as 0.
         */
        private int year;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }

    /** A language the provider consults in. */
    public static class Language implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    // The provider's "about" text, copied in from the provider's about request.
    private String about;

    /**
     * Null until the about text is set.
     */
    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }
}
