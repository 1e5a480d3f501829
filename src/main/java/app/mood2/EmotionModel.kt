package app.mood2

/**
 * Data class for emotion model holding parent name, emotion name and if the emotion is selected
 *
 * @property parentName String, Name of the parent emotion ex:- Happy
 * @property name String, Name of the emotion ex:- Jolly
 * @property isEmotionSelected Boolean, Whether the emotion is selected or not
 */
data class EmotionModel(val parentName: String, val name: String, val isEmotionSelected: Boolean)
