package app.callbacks2

import androidx.fragment.app.Fragment
import app.callbacks3.DashboardViewModel

/**
 * A paywall screen that asks for a coupon code in an edit-text dialog (TaggedClickListener kind 1
 * builds the dialog from these texts; MultiClickListener4 kind 0 submits the code): the dialog's
 * image (a file in the app's files folder; empty for the layout's own), hint, title, button text
 * and button colour (empty or blank keeps the layout's), and the view models the code goes to.
 */
abstract class Callback : Fragment() {
    abstract val logTag: String
    abstract val imageFileName: String
    abstract val hintText: String
    abstract val titleText: String
    abstract val ctaText: String
    abstract val ctaColor: String

    /** The screen's own plans view model: it goes on to the cart once the coupon is applied. */
    abstract fun getViewModel(): DashboardViewModel

    /** The paywall's view model, which applies the code. */
    abstract val dashboardViewModel: DashboardViewModel?
}
