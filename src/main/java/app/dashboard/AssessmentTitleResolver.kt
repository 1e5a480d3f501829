/*
 * Picks the string resource for an assessment title from a course name and an assessment slug. An
 * outer `when` matches the course against fixed names. An inner `when` then matches the slug. Most
 * courses compare the slug with `CourseCatalog` properties, but "stress" compares it with literal
 * slugs. Every inner `when` ends in an `else`, and any course outside the five named ones takes
 * the anxiety titles. So any input, including empty strings, yields some resource id and never
 * fails.
 */
package app.dashboard

import app.course.CourseCatalog
import com.dorrino.b2b.R

object AssessmentTitleResolver {
    @JvmStatic
    fun getAssessmentTitleRes(course: String, assessmentSlug: String, assessmentUtils: CourseCatalog): Int {
        // Branches are tried top to bottom and the first equal one wins, so if two catalog
        // properties held the same slug, the earlier line would decide.
        return when (course) {
            "depression" -> when (assessmentSlug) {
                // Catalog properties are read afresh on each call and compared with `equals`, so
                // the titles follow whatever values the passed `CourseCatalog` holds.
                assessmentUtils.anxiety -> R.string.depression_title_anxiety
                assessmentUtils.lowEnergy -> R.string.depression_title_low_energy
                assessmentUtils.lackOfConcentration -> R.string.depression_title_lack_of_concentration
                assessmentUtils.lowSelfEsteem -> R.string.depression_title_low_selfEsteem
                assessmentUtils.negativeThoughts -> R.string.depression_title_negative_thoughts
                else -> R.string.depression_title_low_enjoyment
            }

            "anger" -> when (assessmentSlug) {
                // Anger slugs that match none of the six properties get the self-calming title.
                assessmentUtils.angerMindfulness -> R.string.anger_title_anger_mindfulness
                assessmentUtils.angerUnderstanding -> R.string.anger_title_anger_understanding
                assessmentUtils.angerRelaxation -> R.string.anger_title_anger_relaxation
                assessmentUtils.angerThoughtWork -> R.string.anger_title_anger_thought_work
                assessmentUtils.angerCommunication -> R.string.anger_title_anger_communication
                assessmentUtils.angerOvercomingRumination -> R.string.anger_title_anger_overcoming_rumination
                else -> R.string.anger_title_anger_self_calming
            }

            "stress" -> when (assessmentSlug) {
                "thought-balancing" -> R.string.stress_title_tot
                "relaxation" -> R.string.stress_title_relaxation
                "assertiveness" -> R.string.stress_title_assertiveness
                "attention-training" -> R.string.stress_title_attention_training
                "problem-solving" -> R.string.stress_title_problem_solving
                "balancing-work-and-life" -> R.string.stress_title_balancing
                "health" -> R.string.stress_title_health
                else -> R.string.stress_title_health
            }

            "happiness" -> when (assessmentSlug) {
                // The thought-work slug and any unknown happiness slug both resolve to
                // `happiness_title_thought_work`.
                assessmentUtils.gratitude -> R.string.happiness_title_gratitude
                assessmentUtils.happinessMindfulness -> R.string.happiness_title_mindfulness
                assessmentUtils.happinessRelaxation -> R.string.happiness_title_relaxation
                assessmentUtils.physicalActivity -> R.string.happiness_title_physical_activity
                assessmentUtils.selfEsteem -> R.string.happiness_title_self_esteem
                assessmentUtils.socialSkills -> R.string.happiness_title_social_skills
                assessmentUtils.happinessThoughtWork -> R.string.happiness_title_thought_work
                else -> R.string.happiness_title_thought_work
            }

            "sleep" -> when (assessmentSlug) {
                // The stimulus-control slug and any unmatched sleep slug share one title.
                assessmentUtils.sleepHygiene -> R.string.sleep_title_sleep_hygiene
                assessmentUtils.sleepMindfulness -> R.string.sleep_title_mindfulness
                assessmentUtils.sleepRelaxation -> R.string.sleep_title_relaxation
                assessmentUtils.thoughts -> R.string.sleep_title_thoughts
                assessmentUtils.stimulusControlAndSleepRestriction -> R.string.sleep_title_stimulus_control_and_sleep_restriction
                else -> R.string.sleep_title_stimulus_control_and_sleep_restriction
            }

            else -> when (assessmentSlug) {
                // Reached for every course name not matched above, including an empty one, with
                // focus and attention as the slug fallback.
                assessmentUtils.worryRelaxation -> R.string.anxiety_title_worry_relaxation
                assessmentUtils.managingWorry -> R.string.anxiety_title_managing_worry
                assessmentUtils.sleepingWell -> R.string.anxiety_title_sleeping_well
                assessmentUtils.toleratingUncertainty -> R.string.anxiety_title_tolerating_uncertainty
                assessmentUtils.worryThoughtWork -> R.string.anxiety_title_worry_thought_work
                assessmentUtils.problemSolvingAndOvercomingAvoidance -> R.string.anxiety_title_problem_solving_and_overcoming_avoidance
                else -> R.string.anxiety_title_focus_and_attention
            }
        }
    }
}
