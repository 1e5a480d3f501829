/*
 * Fills a card with the hosting TemplateActivity's screen title and, when that activity's template
 * model has a label, shows goal logs from the activity-scoped FirestoreGoalsViewModel. The view's
 * lifetime brackets the work: onViewCreated attaches a TemplateLogHandler observer and requests
 * logs by the label, and onDestroyView detaches all of this view's observers from six LiveData
 * fields and resets the view model's state. That cleanup matters because the view model outlives
 * this fragment's view.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import base.BaseFragment
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.CardItemBinding

import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper

class TemplateFragment6 : BaseFragment() {
    var binding : CardItemBinding? = null
    val logTag = LogHelper.makeLogTag(TemplateFragment6::class.java)
    private val viewModel: FirestoreGoalsViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater instead of the passed one and keeps the
        // binding so onViewCreated can fill it.
        return CardItemBinding.inflate(layoutInflater).also { binding = it }.root
    }

    override fun onDestroyView() {
        viewModel.apply{
            // Observers are tied to this view's lifecycle owner, so they are removed before the
            // view is destroyed.
            dayCount.removeObservers(this@TemplateFragment6.viewLifecycleOwner)
            selectedDayIndex.removeObservers(this@TemplateFragment6.viewLifecycleOwner)
            goalResultEvent.removeObservers(this@TemplateFragment6.viewLifecycleOwner)
            goalLogsLiveData.removeObservers(this@TemplateFragment6.viewLifecycleOwner)
            latestLogEvent.removeObservers(this@TemplateFragment6.viewLifecycleOwner)
            resetState.removeObservers(this@TemplateFragment6.viewLifecycleOwner)
            resetStates()
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try{
            binding?.let{ cardBinding ->
                (this@TemplateFragment6.activity as TemplateActivity).let{
                    cardBinding.title.text = it.getScreenTitle()
                    viewModel.apply{
                        // goal logs are only loaded when the template has a label
                        it.templateModel?.label?.let{ benchmarkID ->
                            goalLogsLiveData.observe(this@TemplateFragment6.viewLifecycleOwner,
                                TemplateLogHandler(cardBinding,this@TemplateFragment6,it,0)
                            )
                            // The label is sent as the benchmark ID; with no label, neither the
                            // observer nor the fetch is set up.
                            fetchIndividualGoalLogs(benchmarkID)
                        }
                    }
                    // The icon listener is set whether or not a label exists, with type 1.
                    cardBinding.icon.setOnClickListener(TemplateClickListener(it,1))
                }
            }
        }catch (e: Exception){
            LogHelper.e(logTag,"Exception",e)
        }
    }
}
