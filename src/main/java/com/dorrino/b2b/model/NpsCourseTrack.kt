package com.dorrino.b2b.model

/** The net promoter score asked for one course: whether it was shown and the score given (-1 none). */
class NpsCourseTrack {
    var course: String? = null
    var shown: Boolean = false
    var rating: Int = -1
}
