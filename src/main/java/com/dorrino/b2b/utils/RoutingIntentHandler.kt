package com.dorrino.b2b.utils

import android.content.Intent
import app.uimodel.DashboardEventType
import com.dorrino.b2b.components.libraryExperiment.model.LibraryRouteModel

/**
 * One routing request for the dashboard: an [intent] to start for a result under
 * [startActivityForResultLauncherType], and/or an in-dashboard [routingType] (with the
 * [libraryRouteModel] for library routes) that the dashboard fragment carries out once its cards
 * are laid out. [isRoutingCompleted] is set when that in-dashboard route was carried out.
 */
class RoutingIntentHandler(
    val intent: Intent? = null,
    val startActivityForResultLauncherType: DashboardEventType = DashboardEventType.GENERIC_REQUEST_LAUNCHER,
    val routingType: RoutingType? = null,
    val libraryRouteModel: LibraryRouteModel? = null,
) {
    private var completed = false

    val isRoutingCompleted: Boolean get() = completed

    fun setRoutingCompleted(completed: Boolean) {
        this.completed = completed
    }

    /** Set while the dashboard carries this request out, so it is not started twice. */
    var isRoutingGoingOn = false
}
