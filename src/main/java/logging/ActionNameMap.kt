/*
 * Maps short action codes to readable action names. m_track and m_set both map to track, so a name
 * cannot be turned back into a single code.
 */
package logging

internal object ActionNameMap {
    val actionNames = hashMapOf(
        "m_nav" to "navigate",
        "m_track" to "track",
        "m_share" to "share",
        "m_call" to "call",
        "m_copy" to "copy",
        "m_set" to "track",
        "m_remind_exact" to "snooze",
        "m_remind_inexact" to "remindLater",
        "m_custom" to "custom"
    )
}
