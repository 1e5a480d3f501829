/*
 * Four-argument callback that prepares removal of a linked family member. It logs a
 * remove_family_cta_click analytics event. It then fills linkedAccountState with the member's
 * index, name and relationship, and sets the dialog flag from the fourth argument.
 */
package profile.revamp.navigation

import androidx.core.os.bundleOf

import app.adapters.ViewAndBundleAdapter
import app.analytics.AnalyticsHelper
import app.profile.viewmodel.ProfileRevampParentViewModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import kotlinx.coroutines.flow.update

class RemoveFamilyMemberHandler (
    val parent: ProfileRevampParentViewModel
) : (Any?, Any?, Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        // The fourth argument is cast to a non-null Boolean, so null there throws; the first three
        // may be null.
        val index = p1 as Int?
        val firstName = p2 as String?
        val relationship = p3 as String?
        val isLoading = p4 as Boolean

        val bundle = bundleOf("variant" to "new", "relationship" to relationship)
        // version is null when FirebaseSingleton has no user.
        bundle.putString("version", FirebaseSingleton.user?.version)
        AnalyticsHelper.logEvent("remove_family_cta_click", bundle)

        parent.linkedAccountState.update {
            it.copy(
                removedLinkedAccountID = null,
                removeToggleID = index,
                removePartnerName = firstName ?: "",
                removePartnerRelation = relationship ?: "",
                isShowRemoveDialog = isLoading,
                isRemoveCouple = true
            )
        }
    }
}
