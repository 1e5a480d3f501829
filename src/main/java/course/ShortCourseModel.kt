package course

/**
 * Presentation model for Short Course
 *
 * @param mcDomain course domain
 * @param mcMetaDataId course meta-data id
 * @param isExpanded to control the expand/collapse
 * @param imageUrl image shown for the short course
 * @param isFree whether the short course is free
 * @param premiumText premium text
 * @param shortCourseName name of the Short Course
 * @param shortCourseDescription description for the Short Course
 * @param shortCourseProgressText the progress in string format
 * @param shortCourseCta short course call to action
 * @param activeDayPosition position of the active day
 * @param planSize short course day count
 * @param dayModelList list of day access models
 */


data class ShortCourseModel(
    val mcDomain: String?,
    val mcMetaDataId: String,
    val isExpanded: Boolean,
    val imageUrl: String,
    val isFree: Boolean,
    val premiumText: String,
    val shortCourseName: String,
    val shortCourseDescription: String,
    val shortCourseProgressText: String,
    val shortCourseCta: String,
    val activeDayPosition: Int,
    val planSize: Int,
    val dayModelList: List<ShortCoursesDayAccessModel>
)
