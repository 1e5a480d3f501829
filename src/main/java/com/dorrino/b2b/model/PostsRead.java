package com.dorrino.b2b.model;

/**
 * A library post the user has opened, kept in the user's record with the course it was read under.
 */
public class PostsRead {
    private String courseName;
    private String postId;

    public PostsRead() {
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
