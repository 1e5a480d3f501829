package app.sync

import java.util.concurrent.Semaphore

/** Lets a bounded number of tasks run at once; a task holds a [Permit] while it runs. */
class TaskGate(permits: Int) {

    private val semaphore = Semaphore(permits)

    /** Waits for a free slot and returns the permit to give back when the task is done. */
    fun acquire(): Permit {
        semaphore.acquire()
        return Permit.SemaphorePermit(semaphore)
    }

    /** The right to run one task; released through [SemaphorePermit.unlock]. */
    sealed class Permit {
        /** A permit taken from [unlock]; releasing that semaphore frees the slot. */
        class SemaphorePermit(val unlock: Semaphore) : Permit()
    }
}
