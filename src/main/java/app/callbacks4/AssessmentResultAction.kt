/*
 * Runs one of two completions chosen by key. Key 0 hands pos to an ActionDispatcher owner; any
 * other key finishes the assessment activity owner with an OK result carrying assessment extras.
 */
package app.callbacks4

import android.app.Activity
import android.content.Intent
import app.callbacks2.ActionDispatcher
import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity

class AssessmentResultAction(val key: Int, val owner: Any, val pos: Boolean) : Function0<Unit> {

    override fun invoke() {
        when (key) {
            0 -> {
                (owner as ActionDispatcher).invoke(pos)
            }
            else -> {
                val res = owner as ExptInitialAssessmentActivity
                val intent = Intent()
                intent.putExtra("assessment", true)
                // The flag is inverted: pos false reports a completed new assessment, and pos true
                // reports none.
                intent.putExtra("new_assessment_completed", pos.not())
                intent.putExtra("new_assessment_pos", 0)
                res.setResult(Activity.RESULT_OK, intent)
                res.finish()
            }
        }
    }
}
