package app.database

import android.util.Log

/** Keeps the listened queries' states and their remote targets, and ends listens. */
class SyncWriter(val remoteStore: RemoteStore) {
    val queryStates: MutableMap<Any, QueryState> = HashMap()
    val listenersByTarget: MutableMap<Int, MutableList<Any>> = HashMap()

    fun log(message: String) {
        Log.d("SyncEngine", message)
    }

    /**
     * Ends the listen of [query]: its state goes, and once no query is left on its target the
     * target goes too; the remote watch of that target stops only when [stopRemote] is true.
     */
    fun unlisten(query: Any, stopRemote: Boolean) {
        val state = queryStates.remove(query) ?: return
        val queries = listenersByTarget[state.targetId] ?: return
        queries.remove(query)
        if (queries.isEmpty()) {
            listenersByTarget.remove(state.targetId)
            if (stopRemote) remoteStore.stopListening(state.targetId)
        }
    }
}
