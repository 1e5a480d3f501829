/*
 * Handles a collection card click given position, expansion state and collection id. It looks the
 * collection up through the fragment's view model, logs an analytics event with the collection's
 * first string, source, chevron state and position, then navigates to the collection detail route.
 * If the lookup returns null, nothing is logged and no navigation happens.
 */
package app.actions

import androidx.navigation.NavHostController
import android.os.Bundle
import com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment.LibraryParentFragment
import app.analytics.AnalyticsHelper
import course.LibraryRoute.LibraryCollectionDetail

class LibraryCollectionClickHandler(
val fragment: LibraryParentFragment,
val navController: NavHostController
) : Function3<Int, Boolean, String, Unit> {

override fun invoke(position: Int, expanded: Boolean, collectionId: String) {
    fragment.libraryViewModel.getCollectionById(collectionId)?.let { collection ->
        AnalyticsHelper.logEvent("lib_collect_card_cta_click", Bundle().apply { putString("collection_name", collection.strings.getOrNull(0) ?: "")
            putString("source_of_action", "collection_list_view")
            putString("chevron_status", if (expanded) "expanded" else "collapsed")
            putInt("position_in_list", position) })
        navController.navigate(LibraryCollectionDetail(collection, "", position, collectionId))
}
}
}
