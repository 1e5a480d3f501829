package com.dorrino.b2b.model;

/**
 * A user's feedback on a piece of content, pushed under users_additional_data/<uid>/content_feedback
 * by FirebaseSingleton.pushContentFeedback. No screen of this program builds one, so it declares
 * no fields.
 */
public class ContentFeedbackModel {
}
