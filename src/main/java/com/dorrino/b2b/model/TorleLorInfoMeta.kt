package com.dorrino.b2b.model

/**
 * A mini course's slug and the domains it belongs to, as a "mini_courses" document holds them;
 * the dashboard lists the courses outside the generic domain; name is what the course lists show.
 */
data class TorleLorInfoMeta(
    var slug: String = "",
    var domains: List<String> = emptyList(),
    /** The course's display name. */
    var name: String = ""
)
