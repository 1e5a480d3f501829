/*
 * Six dashboard tabs; declaration order fixes each constant's ordinal.
 */
package app.uimodel

enum class DashboardTabType {
    ALLIE, COMMUNITY, COPE, EXPERT, EXPLORE, HOME,
}
