// Stand-in for the Realtime Database's ChildEvent (firebase-database ktx, not served): one change of a child, as
// sent on the flow of Query.childEvents().
package com.google.firebase.database

sealed class ChildEvent {
    data class Added(val snapshot: DataSnapshot, val previousChildName: String?) : ChildEvent()
    data class Changed(val snapshot: DataSnapshot, val previousChildName: String?) : ChildEvent()
    data class Removed(val snapshot: DataSnapshot) : ChildEvent()
    data class Moved(val snapshot: DataSnapshot, val previousChildName: String?) : ChildEvent()
}
