/*
 * Records one answer of a staged assessment: its score and slug go into the category for the
 * activity's current assessmentType, and that stage's answered counter rises. When the counter
 * reaches the stage's question count, the stage finishes. The type moves from HEALTH to SYMPTOM to
 * GLOBAL, where globalCompleted is set instead, loader views change look, and a finish analytics
 * event carries the category total. Every answer then asks the activity for the next question.
 */
package app.assessment

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.dorrino.b2b.R
import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity
import com.dorrino.b2b.components.assessments.model.AssessmentType
import com.dorrino.b2b.model.AssessmentResponse
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle

class AssessmentResponseAction(private val activity: ExptInitialAssessmentActivity, private val score: Int, private val symptomSlug: String): () -> Unit {
    override fun invoke() {
        // The whole body runs inside this apply, so nothing is recorded when assessmentLoader is
        // null; the views used below are read from the loader.
        activity.assessmentLoader?.apply {
            // A fresh analytics bundle is built for each answer, but it is only sent when this
            // answer finishes a stage.
            with(getAnalyticsBundle()) {
                putString("version", FirebaseSingleton.user?.version)
                putInt("day", 0)
                when (activity.assessmentType) {
                    AssessmentType.HEALTH -> {
                        // Scores add up per category; for example, answers of 2 and 3 leave it at
                        // 5, the total later reported.
                        activity.getBlCategory().score += score
                        activity.getBlCategory().values.add(
                            AssessmentResponse(symptomSlug, score)
                        )
                        // The equality check below fires on the answer whose increment makes the
                        // count match blQuestionCount.
                        activity.blAnsweredCount++
                        if (activity.blAnsweredCount == activity.blQuestionCount) {
                            // From now on, later answers go to the SYMPTOM branch.
                            activity.assessmentType =
                                AssessmentType.SYMPTOM
                            (imageView as AppCompatImageView).setImageDrawable(
                                ContextCompat.getDrawable(
                                    activity,
                                    R.drawable.assessment_symptom_pending
                                )
                            )
                            (closeView as AppCompatImageView).alpha = 1f
                            bottomView.alpha = 1f
                            putInt("score", activity.getBlCategory().score)
                            fireAnalytics("health_assessment_finish", this)
                        }
                        // The next question is requested after any stage switch, whether or not
                        // this answer finished the stage.
                        activity.showNextQuestion()
                    }
                    AssessmentType.SYMPTOM -> {
                        activity.getSymptomCategory().score += score
                        activity.getSymptomCategory().values.add(
                            AssessmentResponse(symptomSlug, score)
                        )
                        activity.symptomAnsweredCount++
                        if (activity.symptomAnsweredCount == activity.symptomQuestionCount) {
                            // Later answers now go to the GLOBAL branch.
                            activity.assessmentType =
                                AssessmentType.GLOBAL
                            (closeView as AppCompatImageView).setImageDrawable(
                                ContextCompat.getDrawable(
                                    activity,
                                    R.drawable.assessment_close_white
                                )
                            )
                            (headerView as AppCompatImageView).alpha = 1f
                            dividerView.alpha = 1f
                            putInt("score", activity.getSymptomCategory().score)
                            fireAnalytics("symptpm_assessment_finish", this)
                        }
                        activity.showNextQuestion()
                    }
                    AssessmentType.GLOBAL -> {
                        activity.getGlobalCategory().score += score
                        activity.getGlobalCategory().values.add(
                            AssessmentResponse(symptomSlug, score)
                        )
                        activity.globalAnsweredCount++
                        if (activity.globalAnsweredCount == activity.globalQuestionCount) {
                            // GLOBAL is the last stage, so a flag marks completion and
                            // assessmentType stays GLOBAL.
                            activity.globalCompleted = true
                            (headerView as AppCompatImageView).setImageDrawable(
                                ContextCompat.getDrawable(
                                    activity,
                                    R.drawable.assessment_global_pending
                                )
                            )
                            putInt("score", activity.getGlobalCategory().score)
                            fireAnalytics("global_assessment_finish", this)
                        }
                        activity.showNextQuestion()
                    }
                }
            }
        }
    }
}
