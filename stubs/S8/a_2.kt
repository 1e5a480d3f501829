// Stand-in for a Firebase Crashlytics internal interface (not served) under the short name the
// code uses: a strategy that trims an over-long stack trace (app.notification.push.ComponentHolder
// kind 1 tries its filters, then a C.t_2).
package S8

interface a_2 {
    fun b(stackTraceElements: Array<StackTraceElement>): Array<StackTraceElement>
}
