package com.dorrino.b2b.components.zendeNor.model

import com.google.firebase.firestore.PropertyName
import java.io.Serializable

/**
 * A recommended activity (a document of recommended_activity_data): the activity and goal it
 * belongs to, the coach's message, how it is shown (title, template, artwork) and the reminder
 * its goal sends. Passed to the playback screen as the "model" extra.
 */
data class RecommendedActivityModel(
    @get:PropertyName("activity_id") @set:PropertyName("activity_id")
    var activityId: String = "",
    @get:PropertyName("coach_message") @set:PropertyName("coach_message")
    var coachMessage: String = "",
    @get:PropertyName("goal_id") @set:PropertyName("goal_id")
    var goalId: String = "",
    @get:PropertyName("title") @set:PropertyName("title")
    var title: String = "",
    @get:PropertyName("template_type") @set:PropertyName("template_type")
    var templateType: String = "",
    @get:PropertyName("thumb_url") @set:PropertyName("thumb_url")
    var thumbUrl: String = "",
    @get:PropertyName("background_url") @set:PropertyName("background_url")
    var backgroundUrl: String? = null,
    @get:PropertyName("lottie_url") @set:PropertyName("lottie_url")
    var lottieUrl: String? = null,
    @get:PropertyName("reminder_title") @set:PropertyName("reminder_title")
    var reminderTitle: String? = null,
    @get:PropertyName("reminder_description") @set:PropertyName("reminder_description")
    var reminderDescription: String? = null,
    @get:PropertyName("activity_content") @set:PropertyName("activity_content")
    var activityContent: List<Content> = emptyList()
) : Serializable {

    /** One labelled block of the activity's content, e.g. "tips_icons_url" with its icons. */
    data class Content(
        var label: String? = null,
        @get:PropertyName("tips_icons_list") @set:PropertyName("tips_icons_list")
        var tipsIconsList: List<Icon>? = null
    ) : Serializable

    /** An icon of a content block; content is its URL. */
    data class Icon(
        var content: String = ""
    ) : Serializable

    /** The course domain the activity belongs to ("sleep", "stress" ...). */
    @get:PropertyName("domain") @set:PropertyName("domain")
    var domain: String = ""

    /** The type of the goal the activity adds ("activity_daily" ...). */
    @get:PropertyName("goal_type") @set:PropertyName("goal_type")
    var goalType: String? = null
}
