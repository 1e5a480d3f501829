/*
 * Writes "Offline" to the current user's uid entry under Status in Firebase Realtime Database.
 */
package app.userstatus

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase

class SetUserStatusOffline {
    suspend operator fun invoke() {
        FirebaseDatabase.getInstance().reference.child("/Status/" + FirebaseAuth.getInstance().currentUser?.uid).setValue("Offline")
    }
}
