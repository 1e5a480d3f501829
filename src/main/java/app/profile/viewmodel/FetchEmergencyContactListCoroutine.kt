/*
 * Loads the emergency contacts from profileRepository, keeps the raw responses in
 * emergencyContactResponses and rebuilds emergencyContactItemsLiveData from them as display items,
 * each with a localized footer naming who added the contact.
 */
package app.profile.viewmodel

import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactStateItem

internal suspend fun ProfileRevampParentViewModel.FetchEmergencyContactListCoroutine() {
    // The fetch runs before the clear, so if it throws, the previously shown items stay in place.
    emergencyContactResponses = profileRepository.fetchEmergencyContactList()
    // Clearing first makes each call replace the list instead of appending to it.
    emergencyContactItemsLiveData.clear()
    emergencyContactItemsLiveData.addAll(
        emergencyContactResponses.mapNotNull { data ->
            // Entries missing any required field are skipped
            if (arrayOf<Any?>(
                    data.id,
                    data.name,
                    data.relation,
                    data.age,
                    data.mobile,
                    data.email
                ).contains(null)
            ) return@mapNotNull null
            // An addedByType outside the four known values, including null, gets the generic
            // others label. allowDelete counts raw responses, not kept items: two responses with
            // one skipped still give allowDelete true.
            ProfileEmergencyContactStateItem(
                id = data.id!!,
                name = data.name!!,
                relation = data.relation!!,
                age = data.age!!,
                mobile = data.mobile!!,
                countryCode = data.countryCode ?: "",
                country = data.country ?: "",
                email = data.email,
                footer = when (data.addedByType) {
                    "admin" -> getContext().applicationContext.getString(R.string.admin)
                    "provider" -> getContext().applicationContext.getString(R.string.provider)
                    "therapist" -> getContext().applicationContext.getString(R.string.therapist)
                    "psychiatrist" -> getContext().applicationContext.getString(R.string.psychiatrist)
                    else -> getContext().applicationContext.getString(R.string.others)
                },
                isMenuToggled = false,
                allowDelete = emergencyContactResponses.size > 1
            )
        }
    )
}
