package com.dorrino.b2b.components.dashboard.activity

import androidx.appcompat.app.AppCompatActivity
import com.dorrino.b2b.model.TemplateModel
import com.dorrino.b2b.utils.LogHelper

/**
 * A sneak peek of a plan's course: once the course's template has loaded
 * (CourseDataLoadCallback) it is kept and its label shown as the screen's title.
 */
class SneakPeekForPlanActivity : AppCompatActivity() {

    val tag: String = LogHelper.makeLogTag("SneakPeekForPlanActivity")

    /** The template shown; null until one has loaded. */
    var template: TemplateModel? = null
        private set

    fun showTemplate(template: TemplateModel) {
        this.template = template
        template.label?.let { title = it }
    }
}
