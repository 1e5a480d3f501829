package screens

import com.dorrino.b2b.activity.TemplateActivity

/** Holds the template screen that a result card hands its result to before opening the result. */
open class ModalBottomSheetResult {
    lateinit var activity: TemplateActivity
}
