package app.database

/** The remote watch stream: the targets it is listening to. */
class RemoteStore {
    val activeTargets: MutableSet<Int> = LinkedHashSet()

    fun stopListening(targetId: Int) {
        activeTargets.remove(targetId)
    }
}
