/*
 * Callback contract for switching an implementer on or off and signalling an update.
 */
package app.dashboard.course

interface CalendarListener {
    fun setEnabled(boolean: Boolean)
    fun onUpdate()
}
