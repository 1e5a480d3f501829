/*
 * Profile name, avatar URL and creation date text, each defaulting to empty.
 */
package com.dorrino.b2b.components.dashboard.model

data class DashboardProfileInfoModel(
    val nameText: String = "",
    val avatarUrl: String = "",
    val createdAtDate: String = ""
)
