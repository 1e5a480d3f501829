/*
 * Callback contract with paired start and stop hooks for implementers to supply.
 */
package app.lifecycle

interface LifecycleListener {
    fun onStart()
    fun onStop()
}
