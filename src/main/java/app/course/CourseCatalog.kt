/*
 * Maps course keys such as "happiness", "sleep" or "worry" to Android colour, string and drawable
 * resource ids and to score bands, and lists each course's module slugs in order. Every lookup is
 * a case-sensitive string match. An unknown key never throws: it gets a default resource, null or
 * an empty map, depending on the method. The parts are tied by shared strings: getScoreRanges
 * names its bands "low", "mid" and "high", the values getLevelRes reads, and getSlugTitleRes
 * matches against the slug properties declared here. Every property is a read-only val, so calls
 * share no changing state and need no order.
 */
package app.course

import com.dorrino.b2b.R

/**
 * Holds no mutable state. The lookups that read the slug properties are instance methods, while
 * those needing only the course key live in the companion object.
 */
class CourseCatalog {

    /**
     * Stress slugs are plain literals with no named properties, and getSlugTitleRes repeats these
     * exact strings. A renamed stress slug must therefore change in both places.
     */
    val stressSlugs = listOf(
        "relaxation",
        "attention-training",
        "problem-solving",
        "assertiveness",
        "thought-balancing",
        "balancing-work-and-life",
        "health"
    )
    /**
     * The other courses hold their slugs as named properties that getSlugTitleRes matches against.
     * The same text, such as "relaxation", recurs across courses, so a slug identifies a module
     * only together with its course.
     */
    val angerUnderstanding = "understanding-anger"
    val angerSelfCalming = "self-calming"
    val angerMindfulness = "mindfulness"
    val angerOvercomingRumination = "overcoming-rumination"
    val angerCommunication = "communication"
    val angerThoughtWork = "thought-work"
    val angerRelaxation = "relaxation"
    val angerSlugs = listOf(
        angerUnderstanding,
        angerSelfCalming,
        angerMindfulness,
        angerOvercomingRumination,
        angerCommunication,
        angerThoughtWork,
        angerRelaxation
    )

    /**
     * Sleep reuses the strings "relaxation" and "mindfulness" from the anger list, but through
     * separate properties. Changing one of these values alters only sleep's list and title
     * matching.
     */
    val sleepHygiene = "sleep-hygiene"
    val thoughts = "thoughts"
    val stimulusControlAndSleepRestriction = "stimulus-control-and-sleep-restriction"
    val sleepRelaxation = "relaxation"
    val sleepMindfulness = "mindfulness"
    val sleepSlugs = listOf(
        sleepHygiene,
        thoughts,
        stimulusControlAndSleepRestriction,
        sleepRelaxation,
        sleepMindfulness,
    )

    /**
     * No depression slug text appears in another course, though "low-self-esteem" differs from the
     * happiness slug "self-esteem" only by its prefix.
     */
    val lowEnjoyment = "low-enjoyment"
    val lowEnergy = "low-energy"
    val lackOfConcentration = "lack-of-concentration"
    val lowSelfEsteem = "low-self-esteem"
    val negativeThoughts = "negative-thoughts"
    val anxiety = "anxiety"
    val depressionSlugs = listOf(
        lowEnjoyment,
        lowEnergy,
        lackOfConcentration,
        lowSelfEsteem,
        negativeThoughts,
        anxiety,
    )

    /**
     * These worry properties also back the else branch of getSlugTitleRes, so any course key not
     * matched there is looked up against them.
     */
    val managingWorry = "managing-worry"
    val toleratingUncertainty = "tolerating-uncertainty"
    val worryRelaxation = "relaxation"
    val focusAndAttention = "focus-and-attention"
    val worryThoughtWork = "thought-work"
    val problemSolvingAndOvercomingAvoidance = "problem-solving-and-overcoming-avoidance"
    val sleepingWell = "sleeping-well"
    val worrySlugs = listOf(
        managingWorry,
        toleratingUncertainty,
        worryRelaxation,
        focusAndAttention,
        worryThoughtWork,
        problemSolvingAndOvercomingAvoidance,
        sleepingWell,
    )

    /**
     * Happiness repeats mindfulness, thought-work and relaxation. Its relaxation slug maps to its
     * own title resource, distinct from the other courses' relaxation titles.
     */
    val gratitude = "gratitude"
    val happinessMindfulness = "mindfulness"
    val socialSkills = "social-skills"
    val selfEsteem = "self-esteem"
    val happinessThoughtWork = "thought-work"
    val physicalActivity = "physical-activity"
    val happinessRelaxation = "relaxation"
    val happinessSlugs = listOf(
        gratitude,
        happinessMindfulness,
        socialSkills,
        selfEsteem,
        happinessThoughtWork,
        physicalActivity,
        happinessRelaxation,
    )

    // Any level other than low or mid resolves to the high colour.
    fun getLevelRes(course: String, value: String) = when (course) {
        "happiness" -> when (value) {
            "low" -> R.color.course_rating_happiness_low
            "mid" -> R.color.course_rating_happiness_mid
            "high" -> R.color.course_rating_happiness_high
            else -> R.color.course_rating_happiness_high
        }

        "depression" -> when (value) {
            "low" -> R.color.course_rating_depression_low
            "mid" -> R.color.course_rating_depression_mid
            "high" -> R.color.course_rating_depression_high
            else -> R.color.course_rating_depression_high
        }

        "stress" -> when (value) {
            "low" -> R.color.course_rating_stress_low
            "mid" -> R.color.course_rating_stress_mid
            "high" -> R.color.course_rating_stress_high
            else -> R.color.course_rating_stress_high
        }

        "anger" -> when (value) {
            "low" -> R.color.course_rating_anger_low
            "mid" -> R.color.course_rating_anger_mid
            "high" -> R.color.course_rating_anger_high
            else -> R.color.course_rating_anger_high
        }

        "sleep" -> when (value) {
            "low" -> R.color.course_rating_sleep_low
            "mid" -> R.color.course_rating_sleep_mid
            "high" -> R.color.course_rating_sleep_high
            else -> R.color.course_rating_sleep_high
        }

        "worry" -> when (value) {
            "low" -> R.color.course_rating_worry_low
            "mid" -> R.color.course_rating_worry_mid
            "high" -> R.color.course_rating_worry_high
            else -> R.color.course_rating_worry_high
        }

        else -> R.color.course_rating_default
    }

    /**
     * Builds a fresh map on each call, keyed "low", "mid" and "high", which are the level values
     * getLevelRes recognises. A course key outside the six cases yields an empty map, and mutating
     * the result affects only that copy.
     */
    fun getScoreRanges(course: String): HashMap<String, IntRange> {
        val ranges = hashMapOf<String, IntRange>()
        when (course) {
            "happiness" -> {
                // Bands are inclusive and contiguous. A happiness score of 14 is low, 15 is mid
                // and 44 is high, while 45 or a negative score falls in no band.
                ranges["low"] = IntRange(0, 14)
                ranges["mid"] = IntRange(15, 29)
                ranges["high"] = IntRange(30, 44)
            }

            "depression" -> {
                // Depression tops out at 40, so its bands are uneven: 0 to 12 spans 13 scores and
                // 28 to 40 spans 13, while a score of 27 is still mid.
                ranges["low"] = IntRange(0, 12)
                ranges["mid"] = IntRange(13, 27)
                ranges["high"] = IntRange(28, 40)
            }

            "stress" -> {
                ranges["low"] = IntRange(0, 14)
                ranges["mid"] = IntRange(15, 29)
                ranges["high"] = IntRange(30, 44)
            }

            "anger" -> {
                ranges["low"] = IntRange(0, 14)
                ranges["mid"] = IntRange(15, 29)
                ranges["high"] = IntRange(30, 44)
            }

            "sleep" -> {
                // Sleep runs from 0 to 36, so a score of 24 is mid and 25 is high.
                ranges["low"] = IntRange(0, 11)
                ranges["mid"] = IntRange(12, 24)
                ranges["high"] = IntRange(25, 36)
            }

            "worry" -> {
                ranges["low"] = IntRange(0, 14)
                ranges["mid"] = IntRange(15, 29)
                ranges["high"] = IntRange(30, 44)
            }
        }

        return ranges
    }

    // Within a course an unknown slug resolves to that course's last title;
    // any other course, worry included, uses the worry titles.
    fun getSlugTitleRes(course: String, slug: String) = when (course) {
        "happiness" -> when (slug) {
            // Each branch compares slug by equality with a property, the same property the
            // matching slug list holds. Editing a property therefore updates both the list and
            // this match. Values are distinct within each course, so at most one named branch
            // matches.
            gratitude -> R.string.happiness_slug_title_gratitude
            happinessMindfulness -> R.string.happiness_slug_title_mindfulness
            socialSkills -> R.string.happiness_slug_title_social_skills
            selfEsteem -> R.string.happiness_slug_title_self_esteem
            happinessThoughtWork -> R.string.happiness_slug_title_thought_work
            physicalActivity -> R.string.happiness_slug_title_physical_activity
            happinessRelaxation -> R.string.happiness_slug_title_relaxation_enhance
            else -> R.string.happiness_slug_title_relaxation_enhance
        }

        "depression" -> when (slug) {
            lowEnjoyment -> R.string.depression_slug_title_low_enjoyment
            lowEnergy -> R.string.depression_slug_title_low_energy
            lackOfConcentration -> R.string.depression_slug_title_lack_of_concentration
            lowSelfEsteem -> R.string.depression_slug_title_low_self_esteem
            negativeThoughts -> R.string.depression_slug_title_negative_thoughts
            anxiety -> R.string.depression_slug_title_anxiety
            else -> R.string.depression_slug_title_anxiety
        }

        "stress" -> when (slug) {
            "relaxation" -> R.string.app_slug_title_stress_relaxation
            "attention-training" -> R.string.app_slug_title_stress_attention_training
            "problem-solving" -> R.string.app_slug_title_stress_problem_solving
            "assertiveness" -> R.string.app_slug_title_stress_assertiveness
            "thought-balancing" -> R.string.app_slug_title_stress_thought_balancing
            "balancing-work-and-life" -> R.string.app_slug_title_stress_balancing_work_and_life
            "health" -> R.string.app_slug_title_stress_health
            else -> R.string.app_slug_title_stress_health
        }

        "anger" -> when (slug) {
            angerUnderstanding -> R.string.anger_slug_title_understanding
            angerSelfCalming -> R.string.anger_slug_title_self_calm
            angerMindfulness -> R.string.anger_slug_title_mindfulness
            angerOvercomingRumination -> R.string.anger_slug_title_overcoming_rumination
            angerCommunication -> R.string.anger_slug_title_communication
            angerThoughtWork -> R.string.anger_slug_title_thought_work
            angerRelaxation -> R.string.anger_slug_title_relaxation
            else -> R.string.anger_slug_title_relaxation
        }

        "sleep" -> when (slug) {
            sleepHygiene -> R.string.app_slug_title_sleep_hygiene
            thoughts -> R.string.app_slug_title_sleep_thoughts
            stimulusControlAndSleepRestriction -> R.string.app_slug_title_sleep_stimulus_control_sleep_restriction
            sleepRelaxation -> R.string.app_slug_title_sleep_relaxation
            sleepMindfulness -> R.string.app_slug_title_sleep_mindfulness
            else -> R.string.app_slug_title_sleep_mindfulness
        }

        else -> when (slug) {
            // Some worry slugs also appear in other courses. Because matching is case-sensitive,
            // getSlugTitleRes("Anger", "relaxation") lands here and resolves silently to the worry
            // relaxation title.
            managingWorry -> R.string.worry_slug_title_managing_worry
            toleratingUncertainty -> R.string.worry_slug_title_tolerating_uncertainty
            worryRelaxation -> R.string.worry_slug_title_relaxation
            focusAndAttention -> R.string.worry_slug_title_focus_and_attention
            worryThoughtWork -> R.string.worry_slug_title_thought_work
            problemSolvingAndOvercomingAvoidance -> R.string.worry_slug_title_problem_solving_and_overcoming_avoidance
            sleepingWell -> R.string.worry_slug_title_sleeping_well
            else -> R.string.worry_slug_title_sleeping_well
        }
    }

    /**
     * These lookups depend only on the course key and need no CourseCatalog instance.
     */
    companion object {
        /**
         * Only this lookup accepts a null course. Null and "worry" both fall to the generic
         * app_course_title colour, since worry has no case here.
         */
        fun getTitleRes(course: String?) = when (course) {
            "happiness" -> R.color.app_course_title_happiness
            "depression" -> R.color.app_course_title_depression
            "stress" -> R.color.app_course_title_stress
            "anger" -> R.color.app_course_title_anger
            "sleep" -> R.color.app_course_title_sleeping
            else -> R.color.app_course_title
        }

        /**
         * The return type is a nullable Int, with null for any course outside the six known keys.
         * Kotlin makes callers handle that before they use it as a drawable id.
         */
        fun getIconRes(course: String) = when (course) {
            "happiness" -> R.drawable.ic_small_happiness
            "depression" -> R.drawable.ic_small_depression
            "stress" -> R.drawable.ic_small_stress
            "anger" -> R.drawable.ic_small_anger
            "sleep" -> R.drawable.ic_small_sleep
            "worry" -> R.drawable.ic_small_worry
            else -> null
        }

        /**
         * Unlike the icon and description lookups, this always returns a drawable id, falling back
         * to the generic banner.
         */
        fun getBannerRes(course: String) = when (course) {
            "happiness" -> R.drawable.happiness_banner
            "depression" -> R.drawable.depression_banner
            "stress" -> R.drawable.stress_banner
            "anger" -> R.drawable.anger_banner
            "sleep" -> R.drawable.sleep_banner
            "worry" -> R.drawable.worry_banner
            else -> R.drawable.banner
        }

        /**
         * Nullable like getIconRes. The sleep course maps to sleeping_description rather than a
         * sleep-named string.
         */
        fun getDescriptionRes(course: String) = when (course) {
            "happiness" -> R.string.happiness_description
            "depression" -> R.string.depression_description
            "stress" -> R.string.stress_description
            "anger" -> R.string.anger_description
            "sleep" -> R.string.sleeping_description
            "worry" -> R.string.worry_description
            else -> null
        }
    }
}
