/*
 * Holds a target route plus inclusive and saveState flags for popping back.
 */
package com.dorrino.b2b.components.profileRevamp.model

data class PopBackStackState(
    val route: Any,
    val inclusive: Boolean,
    val saveState: Boolean = false,
)
