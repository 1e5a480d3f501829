// Stand-in for a Firebase Crashlytics internal class (not served) under the short name the code
// uses: trims a stack trace to at most maxFrames frames, keeping the top half and the bottom
// half and dropping the middle (app.notification.push.ComponentHolder builds it with 10).
package C

import S8.a_2

class t_2(private val maxFrames: Int) : a_2 {
    override fun b(stackTraceElements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (stackTraceElements.size <= maxFrames) return stackTraceElements
        val top = maxFrames / 2
        val bottom = maxFrames - top
        return stackTraceElements.copyOfRange(0, top) +
            stackTraceElements.copyOfRange(stackTraceElements.size - bottom, stackTraceElements.size)
    }
}
