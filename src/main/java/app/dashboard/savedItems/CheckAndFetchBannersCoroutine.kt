/*
 * Builds the dashboard's top banners and publishes them through the view model's bannerState.
 * Invoking it may first add an organization banner for non-patient Indian users, using a media
 * path fetched through lazyExtra with the session's organization id. It may then add an
 * international banner when no therapist, psychiatrist or couple-therapist id is stored. Banners
 * are appended to the list passed in, and that same list is what gets assigned to bannerState.
 */
package app.dashboard.savedItems

import app.uimodel.BannerType
import app.uimodel.TopBannerCardData
import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import com.dorrino.b2b.persistence.LocationPersistence
import com.dorrino.b2b.utils.SessionManager

class CheckAndFetchBannersCoroutine(private val viewModel: NotV4DashboardViewModel, private val banners: ArrayList<TopBannerCardData>){
    suspend operator fun invoke(){
            if (viewModel.isNotPatient && LocationPersistence.isIndianUser()) {
                val data = SessionManager.getInstance().getStringValue(
                    "organization_id"
                )
                // A null result skips the organization banner entirely.
                val mediaPathRaw = viewModel.lazyExtra.value.fetchAppVisibilityAndPackages(data)
                if (mediaPathRaw != null) {
                    val mediaPath = if (!mediaPathRaw.startsWith("http")) {
                        "https:$mediaPathRaw"
                    } else {
                        mediaPathRaw
                    }
                    banners.add(
                        TopBannerCardData(
                            BannerType.B2B_ORG_VARIANT_G,
                            true,
                            mediaPath
                        )
                    )
                }
            }

            val therapistId = SessionManager.getInstance().getStringValue(
                "myTherapist"
            )
            val psychiatristId = SessionManager.getInstance().getStringValue(
                "mypsychiatrist"
            )
            val coupleTherapistId = SessionManager.getInstance().getStringValue(
                "my_couple_therapist"
            )
            // An id counts as unset when it is empty or the literal text "null". The banner needs
            // all three unset and tele allowed for the current country.
            if (therapistId == "null" || therapistId == "") {
                if (psychiatristId == "null" || psychiatristId == "") {
                    if (coupleTherapistId == "null" || coupleTherapistId == "") {
                        if (LocationPersistence.allowTeleForCurrentCountry()) {
                            banners.add(
                                TopBannerCardData(
                                    BannerType.INTERNATIONAL_BANNER,
                                    true,
                                    4
                                )
                            )
                        }
                    }
                }
            }
            // This runs on every call, so an empty list is published when neither banner applies.
            viewModel.bannerState.value = banners // send banners list to the stateFlow to emit it
    }
}
