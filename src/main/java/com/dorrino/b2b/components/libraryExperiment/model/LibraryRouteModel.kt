package com.dorrino.b2b.components.libraryExperiment.model

import android.os.Bundle

/**
 * A library destination asked for from outside the library (a recent item on the home screen):
 * id is the item to open and highlight, bundle the item's details for analytics.
 */
sealed class LibraryRouteModel(val id: String?, val bundle: Bundle?) {
    class ResourceLibraryRoute(val resourceId: String?, args: Bundle?) : LibraryRouteModel(resourceId, args)

    class CollectionLibraryRoute(val collectionId: String?, val activityId: String?, args: Bundle?) :
        LibraryRouteModel(collectionId, args)

    class TopPicksLibraryRoute(val activityId: String?, args: Bundle?) : LibraryRouteModel(activityId, args)

    class TorleLorLibraryRoute(val torleLorId: String?, val chip: String?, args: Bundle?) : LibraryRouteModel(torleLorId, args)
}
