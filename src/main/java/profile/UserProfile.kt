package profile

/** The signed-in user's profile as a session repository holds it: the user's uuid, null until known. */
class UserProfile {
    var uuid: String? = null
}
