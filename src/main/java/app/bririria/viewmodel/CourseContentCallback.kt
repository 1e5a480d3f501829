package app.bririria.viewmodel

import com.dorrino.b2b.model.TemplateModel

/**
 * The template of activity [activityId] arrived (FetchActivityInfoJob): its screens are put into
 * the view model's activity data under "screens", where the host's initialiseActivity reads them,
 * and dataLoaded tells whether any screen came. A failed or empty load posts false.
 */
class CourseContentCallback(
    private val viewModel: NewDynamicActivityViewModel,
    private val activityId: String
) : (Boolean, TemplateModel?) -> Unit {

    override fun invoke(success: Boolean, template: TemplateModel?) {
        if (!success || template == null || template.template.isEmpty()) {
            viewModel.dataLoaded.postValue(false)
            return
        }
        viewModel.activityData["activityId"] = activityId
        viewModel.activityData["screens"] = template.template
        viewModel.dataLoaded.postValue(true)
    }
}
