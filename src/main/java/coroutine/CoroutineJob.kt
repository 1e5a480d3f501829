package coroutine

/** A job of work; its nodes are the handlers attached to it, in the order they were attached. */
class CoroutineJob {
    val nodes: MutableList<Node> = ArrayList()

    /** One handler attached to a job. */
    class Node(val job: CoroutineJob)
}
