/*
 * Builds the assessment question set for one category and hands it to
 * ExptInitialAssessmentViewModel. invoke reads the view model's lazily created UiState and picks a
 * category by an exact string match. It then fills a fresh EnumMap with HEALTH, SYMPTOM and GLOBAL
 * lists. Finally it stores that map in the view model's questionMap field and posts the same
 * instance through questionMapLiveData. Every known category produces three HEALTH questions, one
 * GLOBAL question and a category-specific SYMPTOM list, and nothing is kept between calls, so each
 * invocation replaces whatever the view model held before.
 */
package assessments.viewmodel

import com.dorrino.b2b.components.assessments.model.AssessmentQuestion
import com.dorrino.b2b.components.assessments.model.AssessmentType
import com.dorrino.b2b.components.assessments.model.HealthAssessmentQuestion
import java.util.EnumMap

/**
 * Function object bound to one view model and one category; call it as
 * QuestionMapLambda(viewModel, "sleep")() because invoke is an operator. The category is matched
 * case-sensitively, so "Sleep" falls through to the empty map.
 */
class QuestionMapLambda(val viewModel: ExptInitialAssessmentViewModel, val category: String) {
    /**
     * Each call allocates new question objects and a new map, so lists handed out by an earlier
     * call are never shared with or mutated by a later one.
     */
    operator fun invoke() {
        // Reading value forces the lazy UiState into existence on first use; the SYMPTOM arguments
        // below are read from its properties at this moment, so a later reassignment of those
        // properties does not change questions already built.
        val data = viewModel.uiState.value
        // An EnumMap iterates in the declaration order of AssessmentType, not in the order entries
        // are put below, so anyone iterating the result sees that fixed order.
        val questionMap: EnumMap<AssessmentType, MutableList<AssessmentQuestion>> = EnumMap(AssessmentType::class.java)
        
        // Unknown categories leave the map empty
        when (category) {
            "happiness" -> {
                // HEALTH is the same three questions in every category, labelled H1, H2 and H3.
                // The first two are HealthAssessmentQuestion entries that take seven arguments
                // with null in the fifth place, and the third is a plain AssessmentQuestion with
                // five arguments. A change here has to be repeated in all six branches to keep
                // them matching.
                questionMap[AssessmentType.HEALTH] =
                    mutableListOf(
                        HealthAssessmentQuestion(
                            2132019683,
                            2130903058,
                            "H1",
                            2131232488,
                            null,
                            2132018047,
                            2130903061
                        ),
                        HealthAssessmentQuestion(
                            2132017326,
                            2130903059,
                            "H2",
                            2131232489,
                            null,
                            2132018047,
                            2130903061
                        ),
                        AssessmentQuestion(
                            2132017237,
                            2130903060,
                            "H3",
                            2131232490,
                            2132017236
                        )
                    )

                // Seven SYMPTOM questions whose third argument comes from UiState. List order is
                // kept as written rather than sorted by the first argument: 2132018235 and
                // 2132018236 come sixth and seventh, after 2132018242.
                questionMap[AssessmentType.SYMPTOM] =
                    mutableListOf(
                        AssessmentQuestion(2132018238, 2130903046, data.gratitude, 2131232491),
                        AssessmentQuestion(2132018239, 2130903047, data.happinessMindfulness, 2131232492),
                        AssessmentQuestion(2132018240, 2130903046, data.socialSkills, 2131232493),
                        AssessmentQuestion(2132018241, 2130903045, data.selfEsteem, 2131232494),
                        AssessmentQuestion(2132018242, 2130903046, data.happinessThoughtWork, 2131232495),
                        AssessmentQuestion(2132018235, 2130903045, data.physicalActivity, 2131232496),
                        AssessmentQuestion(2132018236, 2130903046, data.happinessRelaxation, 2131232497),
                    )

                // A single GLOBAL question labelled G1; its second argument differs from the one
                // used by the GLOBAL question in the other five categories.
                questionMap[AssessmentType.GLOBAL] = mutableListOf(AssessmentQuestion(2132018221, 2130903057, "G1", 2131232483))
            }
            "depression" -> {
                // Identical to the happiness HEALTH block, built again as new objects.
                questionMap[AssessmentType.HEALTH] =
                    mutableListOf(
                        HealthAssessmentQuestion(
                            2132019683,
                            2130903058,
                            "H1",
                            2131232488,
                            null,
                            2132018047,
                            2130903061
                        ),
                        HealthAssessmentQuestion(
                            2132017326,
                            2130903059,
                            "H2",
                            2131232489,
                            null,
                            2132018047,
                            2130903061
                        ),
                        AssessmentQuestion(
                            2132017237,
                            2130903060,
                            "H3",
                            2131232490,
                            2132017236
                        )
                    )

                // Depression has six SYMPTOM questions, one fewer than most categories; 2132017829
                // is placed last although it has the lowest first argument in the list.
                questionMap[AssessmentType.SYMPTOM] =
                    mutableListOf(
                        AssessmentQuestion(2132017831, 2130903046, data.lowEnjoyment, 2131232471),
                        AssessmentQuestion(2132017832, 2130903047, data.lowEnergy, 2131232472),
                        AssessmentQuestion(2132017833, 2130903045, data.lackOfConcentration, 2131232473),
                        AssessmentQuestion(2132017834, 2130903046, data.lowSelfEsteem, 2131232474),
                        AssessmentQuestion(2132017835, 2130903047, data.negativeThoughts, 2131232475),
                        AssessmentQuestion(2132017829, 2130903049, data.anxiety, 2131232476),
                    )

                // The first argument is specific to depression, while the second and fourth match
                // the GLOBAL entries of stress, anger, sleep and worry.
                questionMap[AssessmentType.GLOBAL] = mutableListOf(AssessmentQuestion(2132017814, 2130903056, "G1", 2131232483))
            }
            "stress" -> {
                questionMap[AssessmentType.HEALTH] =
                    mutableListOf(
                        HealthAssessmentQuestion(
                            2132019683,
                            2130903058,
                            "H1",
                            2131232488,
                            null,
                            2132018047,
                            2130903061
                        ),
                        HealthAssessmentQuestion(
                            2132017326,
                            2130903059,
                            "H2",
                            2131232489,
                            null,
                            2132018047,
                            2130903061
                        ),
                        AssessmentQuestion(
                            2132017237,
                            2130903060,
                            "H3",
                            2131232490,
                            2132017236
                        )
                    )

                // Unlike the other categories, stress passes literal strings as the third argument
                // instead of UiState properties, so these seven questions do not depend on what
                // UiState holds.
                questionMap[AssessmentType.SYMPTOM] =
                    mutableListOf(
                        AssessmentQuestion(2132019739, 2130903050, "relaxation", 2131232519),
                        AssessmentQuestion(2132019740, 2130903046, "attention-training", 2131232520),
                        AssessmentQuestion(2132019742, 2130903050, "problem-solving", 2131232521),
                        AssessmentQuestion(2132019744, 2130903047, "assertiveness", 2131232522),
                        AssessmentQuestion(2132019745, 2130903050, "thought-balancing", 2131232523),
                        AssessmentQuestion(2132019737, 2130903046, "balancing-work-and-life", 2131232524),
                        AssessmentQuestion(2132019738, 2130903050, "health", 2131232525)
                    )

                // Every known category ends with a one-element GLOBAL list, so code reading it
                // finds exactly one question per known category.
                questionMap[AssessmentType.GLOBAL] = mutableListOf(AssessmentQuestion(2132019727, 2130903056, "G1", 2131232483))
            }
            "anger" -> {
                questionMap[AssessmentType.HEALTH] =
                    mutableListOf(
                        HealthAssessmentQuestion(
                            2132019683,
                            2130903058,
                            "H1",
                            2131232488,
                            null,
                            2132018047,
                            2130903061
                        ),
                        HealthAssessmentQuestion(
                            2132017326,
                            2130903059,
                            "H2",
                            2131232489,
                            null,
                            2132018047,
                            2130903061
                        ),
                        AssessmentQuestion(
                            2132017237,
                            2130903060,
                            "H3",
                            2131232490,
                            2132017236
                        )
                    )

                // Seven SYMPTOM questions from UiState's anger properties. The first arguments run
                // out of numeric order, with 2132017297 before 2132017296 and 2132017294 last, so
                // the written order is the one that counts.
                questionMap[AssessmentType.SYMPTOM] =
                    mutableListOf(
                        AssessmentQuestion(2132017295, 2130903045, data.angerUnderstanding, 2131232446),
                        AssessmentQuestion(2132017297, 2130903047, data.angerMindfulness, 2131232447),
                        AssessmentQuestion(2132017296, 2130903045, data.angerSelfCalming, 2131232448),
                        AssessmentQuestion(2132017298, 2130903047, data.angerOvercomingRumination, 2131232449),
                        AssessmentQuestion(2132017299, 2130903045, data.angerCommunication, 2131232450),
                        AssessmentQuestion(2132017300, 2130903046, data.angerThoughtWork, 2131232451),
                        AssessmentQuestion(2132017294, 2130903045, data.angerRelaxation, 2131232452)
                    )

                questionMap[AssessmentType.GLOBAL] = mutableListOf(AssessmentQuestion(2132017284, 2130903056, "G1", 2131232483))
            }
            "sleep" -> {
                questionMap[AssessmentType.HEALTH] =
                    mutableListOf(
                        HealthAssessmentQuestion(
                            2132019683,
                            2130903058,
                            "H1",
                            2131232488,
                            null,
                            2132018047,
                            2130903061
                        ),
                        HealthAssessmentQuestion(
                            2132017326,
                            2130903059,
                            "H2",
                            2131232489,
                            null,
                            2132018047,
                            2130903061
                        ),
                        AssessmentQuestion(
                            2132017237,
                            2130903060,
                            "H3",
                            2131232490,
                            2132017236
                        )
                    )

                // Sleep has the shortest SYMPTOM list, at five questions. A category's total
                // therefore ranges from nine (3 + 5 + 1) for sleep to eleven (3 + 7 + 1) for
                // happiness, stress, anger and worry, with depression at ten (3 + 6 + 1).
                questionMap[AssessmentType.SYMPTOM] =
                    mutableListOf(
                        AssessmentQuestion(2132019688, 2130903046, data.sleepHygiene, 2131232514),
                        AssessmentQuestion(2132019694, 2130903048, data.thoughts, 2131232515),
                        AssessmentQuestion(2132019692, 2130903051, data.stimulusControlAndSleepRestriction, 2131232516),
                        AssessmentQuestion(2132019693, 2130903047, data.sleepRelaxation, 2131232517),
                        AssessmentQuestion(2132019689, 2130903049, data.sleepMindfulness, 2131232518),
                    )

                questionMap[AssessmentType.GLOBAL] = mutableListOf(AssessmentQuestion(2132019675, 2130903056, "G1", 2131232483))
            }
            "worry" -> {
                questionMap[AssessmentType.HEALTH] =
                    mutableListOf(
                        HealthAssessmentQuestion(
                            2132019683,
                            2130903058,
                            "H1",
                            2131232488,
                            null,
                            2132018047,
                            2130903061
                        ),
                        HealthAssessmentQuestion(
                            2132017326,
                            2130903059,
                            "H2",
                            2131232489,
                            null,
                            2132018047,
                            2130903061
                        ),
                        AssessmentQuestion(
                            2132017237,
                            2130903060,
                            "H3",
                            2131232490,
                            2132017236
                        )
                    )

                // Seven SYMPTOM questions from UiState. The first argument jumps from 2132017312
                // to 2132017314 and from 2132017317 to 2132017319, and 2132017311 is placed last,
                // so nothing here relies on consecutive or ascending values.
                questionMap[AssessmentType.SYMPTOM] =
                    mutableListOf(
                        AssessmentQuestion(2132017312, 2130903046, data.managingWorry, 2131232549),
                        AssessmentQuestion(2132017314, 2130903047, data.toleratingUncertainty, 2131232550),
                        AssessmentQuestion(2132017315, 2130903048, data.worryRelaxation, 2131232551),
                        AssessmentQuestion(2132017316, 2130903045, data.focusAndAttention, 2131232552),
                        AssessmentQuestion(2132017317, 2130903046, data.worryThoughtWork, 2131232553),
                        AssessmentQuestion(2132017319, 2130903048, data.problemSolvingAndOvercomingAvoidance, 2131232554),
                        AssessmentQuestion(2132017311, 2130903045, data.sleepingWell, 2131232555)
                    )

                questionMap[AssessmentType.GLOBAL] = mutableListOf(AssessmentQuestion(2132017309, 2130903056, "G1", 2131232483))
            }
        }
        
        // The plain field is assigned before the LiveData so that an observer reading
        // viewModel.questionMap during the callback sees the new map. The caller runs this on an IO
        // thread, so the LiveData is posted to the main thread.
        viewModel.questionMap = questionMap
        // postValue dispatches to the main thread; if invoke runs again before that dispatch,
        // observers receive only the latest map. The field and the LiveData then hold the same
        // EnumMap instance, so mutating one is visible through the other.
        viewModel.questionMapLiveData.postValue(questionMap)
    }
}
