package remote

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

/** A realtime-database node the app reads, named by its kind (6: the splash animations). */
class DatabaseSource(val kind: Int) {
    val reference: DatabaseReference = FirebaseDatabase.getInstance().getReference(PATHS.getValue(kind))

    companion object {
        private val PATHS = mapOf(6 to "splashAnimation")
    }
}
