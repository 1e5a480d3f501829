package clicks

import android.view.View

/**
 * A view's click listener that runs [action]; [kind] tells which sheet button it stands for and
 * does not change what a click does.
 */
class ClickRelay(
    private val action: () -> Any?,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        action()
    }
}
