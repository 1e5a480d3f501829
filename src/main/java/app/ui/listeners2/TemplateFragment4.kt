/*
 * Shows goal-related screens for a TemplateActivity host, using a FirestoreGoalsViewModel shared
 * at activity scope. Once the view exists, it takes the label of the activity's templateModel as
 * an id, observes goalResultEvent and asks the view model to fetch that goal. When the view is
 * torn down, it detaches this view's observers from six view-model streams and calls resetStates.
 * showInfoDialog is a separate path: it fills a CardListBinding with six strings and shows it as a
 * full-screen dialog that the button or the icon dismisses.
 */
package app.ui.listeners2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.UiUtils
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding.CountryRepositoryImpl
import app.ui.binding2.CardListBinding
import app.ui.binding2.DialogBinding
import base.BaseFragment

class TemplateFragment4 : BaseFragment()
{
    private val logTag = LogHelper.makeLogTag(TemplateFragment4::class.java)
    /**
     * Set in onCreateView to the binding whose root becomes this fragment's view.
     */
    private var _binding: DialogBinding? = null

    /**
     * Assigned in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var act: TemplateActivity

    fun requireTemplateActivity(): TemplateActivity = requireActivity() as TemplateActivity
    private var goal: FirestoreGoal? = null

    /**
     * Scoped to the activity, so it outlives this fragment's view and may hold state left by a
     * previous view.
     */
    private val viewModel: FirestoreGoalsViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val dialogBinding = DialogBinding.inflate(layoutInflater)
        _binding = dialogBinding
        return dialogBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment is detached or hosted by another activity type.
        act = activity as TemplateActivity
        val d = act.templateModel
        // Nothing is observed or fetched when templateModel or its label is null.
        d?.let {
            it.label?.let { id ->
                viewModel.goalResultEvent.observe(viewLifecycleOwner) {

                }
                viewModel.fetchIndividualGoal(id)
            }
        }
    }

    override fun onDestroyView()
    {
        // Runs before super.onDestroyView(), while viewLifecycleOwner can still be read.
        viewModel.goalsResult.removeObservers(viewLifecycleOwner)
        viewModel.goalLogsLiveData.removeObservers(viewLifecycleOwner)
        viewModel.goalResultEvent.removeObservers(viewLifecycleOwner)
        viewModel.selectedGoal.removeObservers(viewLifecycleOwner)
        viewModel.latestLogEvent.removeObservers(viewLifecycleOwner)
        viewModel.resetState.removeObservers(viewLifecycleOwner)
        // The activity-scoped model outlives this view, so its state is reset here when the view
        // goes away.
        viewModel.resetStates()
        super.onDestroyView()
    }

    fun showInfoDialog(
        subTitle: String,
        subHeader: String,
        title: String,
        header: String,
        body: String,
        cta: String
    ) {
        val cardListBinding: CardListBinding
        // If inflation fails, the error is logged and no dialog is built.
        try {
            cardListBinding = CardListBinding.inflate(layoutInflater)
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
            return
        }
        val insightBinding = cardListBinding.included
        val headerBinding = cardListBinding.headerBinding as CountryRepositoryImpl
        val btn = cardListBinding.primaryButton
        val fullScreenDialog: Dialog
        // Any failure while creating the dialog or filling its text is logged and returns before
        // the dialog is shown.
        try {
            val dialogView = cardListBinding.root
            fullScreenDialog = UiUtils.getFullScreenDialog(dialogView, requireActivity())
            cardListBinding.subTitleText.text = subTitle
            headerBinding.subHeaderText.text = subHeader
            cardListBinding.titleText.text = title
            cardListBinding.headerText.text = header
            cardListBinding.bodyText.text = body
            btn.text = cta
            headerBinding.headerIcon.setColorFilter(requireContext().getColor(2131100740))
            btn.setOnClickListener { view: View? ->
                fullScreenDialog.dismiss()
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
            return
        }
        val icon: View = insightBinding.icon
        // Setting a listener again replaces the earlier one, so the button and the icon each end
        // with one dismiss handler.
        try {
            icon.setOnClickListener { view: View? -> fullScreenDialog.dismiss() }
            fullScreenDialog.show()
            btn.setOnClickListener { view: View? ->
                fullScreenDialog.dismiss()
            }
            icon.setOnClickListener { view: View? -> fullScreenDialog.dismiss() }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

}
