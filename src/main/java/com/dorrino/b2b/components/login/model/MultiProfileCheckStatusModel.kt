/*
 * Immutable result of a multi-profile check, passed around as one value.
 */
package com.dorrino.b2b.components.login.model

/**
 * A no-argument instance has every flag false and an empty profile list.
 */
data class MultiProfileCheckStatusModel(val isMultipleProfilesPresent: Boolean = false,
                                        val isMultiProfileStatusChanged: Boolean = false,
                                        val isSoftLogoutTriggeredInPreviousAppSession: Boolean = false,
                                        val profileList: List<LinkedProfileItem> = emptyList())
