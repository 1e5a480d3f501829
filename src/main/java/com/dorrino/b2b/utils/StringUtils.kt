package com.dorrino.b2b.utils

import com.dorrino.b2b.MyApplication

/** Text helpers of the activity screens. */
object StringUtils {

    /**
     * The name of the kind of activity a goal's activities are (e.g. in "<kind> downloaded"): the
     * string resource activity_type_<goalId> (the id lower-cased, any character not allowed in a
     * resource name as '_'), else the general word for an activity.
     */
    @JvmStatic
    fun getActivityTypeFromId(goalId: String?): String {
        val context = MyApplication.getInstance()
        val key = (goalId ?: "").lowercase().replace(Regex("[^a-z0-9_]"), "_")
        val id = context.resources.getIdentifier("activity_type_$key", "string", context.packageName)
        return context.getString(if (id != 0) id else com.dorrino.b2b.R.string.activity_type_default)
    }
}
