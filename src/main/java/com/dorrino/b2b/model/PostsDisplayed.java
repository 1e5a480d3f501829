package com.dorrino.b2b.model;

/**
 * A library post already shown to the user, kept in the user's record with the course it was
 * shown under.
 */
public class PostsDisplayed {
    private String courseName;
    private String postId;

    public PostsDisplayed() {
    }

    public String getCourseName() {
        return this.courseName;
    }

    public String getPostId() {
        return this.postId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
