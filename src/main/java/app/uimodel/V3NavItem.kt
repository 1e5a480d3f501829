/*
 * Pairs a dashboard tab type with integer drawable and title values for one navigation entry.
 */
package app.uimodel

data class V3NavItem(
    val navMenuType: DashboardTabType,
    val navMenuDrawableInt: Int,
    val navMenuTitleInt: Int,
)
