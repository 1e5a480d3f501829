package torlelor

import com.dorrino.b2b.activity.TemplateActivity

/**
 * Holds the template screen whose gratitude letter picture is opened full screen
 * (ViewClickHandler kind 5 shows the letter's image in a dialog over [templateActivity]).
 */
open class TorlelorFragment {
    lateinit var templateActivity: TemplateActivity
}
