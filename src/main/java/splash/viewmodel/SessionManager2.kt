package splash.viewmodel

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

/** Answers whether a signed-in Firebase user exists, with that user. */
class SessionManager2 {
    suspend fun awaitSession(): Pair<Boolean, FirebaseUser?> {
        val user = FirebaseAuth.getInstance().currentUser
        return Pair(user != null, user)
    }
}
