package app.ui.listeners2

import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity

/**
 * A template screen whose continue tap moves its template activity on to the next screen
 * (app.callbacks2.SwitchClickListener kind 23).
 */
class TemplateActivityHolder : BaseFragment() {
    /** The template activity hosting this screen. */
    val act: TemplateActivity
        get() = requireActivity() as TemplateActivity
}
