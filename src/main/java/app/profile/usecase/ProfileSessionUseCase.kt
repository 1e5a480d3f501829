/*
 * Reads the profile from the repository and copies its image address and first name into
 * SessionManager under the keys profilePic and firstName, in that order.
 */
package app.profile.usecase

import app.profile.repository.ProfileRepository
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.ProfileData
import com.dorrino.b2b.utils.SessionManager

class ProfileSessionUseCase (
  private val repository: ProfileRepository,
) {
  suspend fun saveProfileToSession() {
    val profileData: ProfileData? = repository.getProfileData()
    val originalImage = profileData?.user?.image?.takeIf { it.isNotBlank() }
    // A null or blank image becomes an empty string. A value starting with https: loses those six
    // characters and so begins with //, while any other scheme is kept as it is. A null profile
    // also leaves firstName null, and that null is stored.
    val cleanedImage = originalImage?.let {
      if (it.startsWith("https:")) it.removePrefix("https:") else it
    } ?: ""
    val firstName = profileData?.user?.firstname

    //Store image URL in SessionManager
    SessionManager.getInstance().setStringValue("profilePic", cleanedImage)

    //Store first name in SessionManager
    SessionManager.getInstance().setStringValue("firstName", firstName)
  }
}
