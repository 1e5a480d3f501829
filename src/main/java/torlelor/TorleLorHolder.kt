package torlelor

import com.dorrino.b2b.activity.TemplateActivity

/** Holds the template screen that a gratitude letter card hands its letter to before opening the feedback. */
open class TorleLorHolder {
    lateinit var activity: TemplateActivity
}
