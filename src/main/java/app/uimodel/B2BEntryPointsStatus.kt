/*
 * Holds two flags that decide whether the community and journal entry points are shown.
 */
package app.uimodel

data class B2BEntryPointsStatus(
    val showCommunity: Boolean,
    val showJournal: Boolean,
)
