/*
 * Holds one string key per symptom, each the snake_case form of its property name; for example,
 * focusAndAttention is "focus_and_attention". Anger, happiness, sleep and worry each have several
 * keys, one per technique, and share a prefix.
 */
package assessments.data

/**
 * The keys under which the answers to the symptom questions are stored, one per symptom.
 */
class UiState {
    /**
     * These are instance properties, not constants, so code needs a UiState instance to read a
     * key.
     */
    val angerCommunication = "anger_communication"
    val angerMindfulness = "anger_mindfulness"
    val angerOvercomingRumination = "anger_overcoming_rumination"
    val angerRelaxation = "anger_relaxation"
    val angerSelfCalming = "anger_self_calming"
    val angerThoughtWork = "anger_thought_work"
    val angerUnderstanding = "anger_understanding"
    val anxiety = "anxiety"
    val focusAndAttention = "focus_and_attention"
    val gratitude = "gratitude"
    val happinessMindfulness = "happiness_mindfulness"
    val happinessRelaxation = "happiness_relaxation"
    val happinessThoughtWork = "happiness_thought_work"
    val lackOfConcentration = "lack_of_concentration"
    val lowEnergy = "low_energy"
    val lowEnjoyment = "low_enjoyment"
    val lowSelfEsteem = "low_self_esteem"
    val managingWorry = "managing_worry"
    val negativeThoughts = "negative_thoughts"
    val physicalActivity = "physical_activity"
    val problemSolvingAndOvercomingAvoidance = "problem_solving_and_overcoming_avoidance"
    val selfEsteem = "self_esteem"
    val sleepHygiene = "sleep_hygiene"
    val sleepMindfulness = "sleep_mindfulness"
    val sleepRelaxation = "sleep_relaxation"
    val sleepingWell = "sleeping_well"
    val socialSkills = "social_skills"
    val stimulusControlAndSleepRestriction = "stimulus_control_and_sleep_restriction"
    val thoughts = "thoughts"
    val toleratingUncertainty = "tolerating_uncertainty"
    val worryRelaxation = "worry_relaxation"
    val worryThoughtWork = "worry_thought_work"
}
