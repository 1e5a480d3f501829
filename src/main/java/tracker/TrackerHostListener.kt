/*
 * Single-method callback contract whose run() takes no arguments and returns nothing.
 */
package tracker

interface TrackerHostListener {
    fun run()
}
