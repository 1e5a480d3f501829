package app.sdk.work

import app.core3.LifecycleManager

/** A step of [manager] posted to the main thread; kind 1 registers its process observer. */
class MainThreadRunnable(private val manager: LifecycleManager, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> manager.registerProcessObserver()
        }
    }
}
