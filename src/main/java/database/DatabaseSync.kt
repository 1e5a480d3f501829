package database

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.channels.ProducerScope

/**
 * Following a Realtime Database node as a stream of its values: the node's [ChangeListener] is
 * added to the reference, and taken off it again (DatabaseReference.removeEventListener, the
 * dashboard's CaseDispatchSupplier case 1) when the collector stops.
 */
object DatabaseSync {

    /** Sends each value of the node to [scope]; a cancelled listen ends the stream with its error. */
    class ChangeListener(private val scope: ProducerScope<DataSnapshot>) : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            scope.trySend(snapshot)
        }

        override fun onCancelled(error: DatabaseError) {
            scope.close(error.toException())
        }
    }
}
