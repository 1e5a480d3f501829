/*
 * A function object that, when called, builds a log line from a button's tag and a minimum height.
 */
package inapp.widget

internal class MinimumHeightMessage(private val widget: ButtonWidget, private val minHeight : Int) :
    () -> String {
    override fun invoke(): String {
        return " ${widget.tag} create() : Minimum height for widget: $minHeight"
    }

}
