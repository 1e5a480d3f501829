package app.ui.listeners2

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult16Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import kotlin.jvm.internal.Ref

/**
 * The result screen of a ScreenResult16 template step. Once the template's goal is loaded
 * (EventLambda kind 1) the result shows: the latest logged one of a result_16 goal opened to log,
 * else this visit's. Continue moves on.
 */
class Result16Fragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(Result16Fragment::class.java)

    var binding: ResultScreenBinding? = null

    val viewModel: FirestoreGoalsViewModel by activityViewModels()

    /** The data type of the goals whose logged result this screen shows. */
    val expectedKey: String = "result_16"

    val act: TemplateActivity
        get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ResultScreenBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val key = act.templateModel?.label ?: ""
            val result = Ref.ObjectRef<ScreenResult16Model>().apply {
                element = act.map["model-16"] as? ScreenResult16Model ?: ScreenResult16Model(System.currentTimeMillis())
            }
            binding?.run {
                titleText.text = act.getScreenTitle()
                backButton.setOnClickListener { act.onBackPressedDispatcher.onBackPressed() }
                continueButton.setOnClickListener { act.goToNextScreen() }
            }
            val handler = EventLambda(this, result, key, viewModel)
            viewModel.goalResultEvent.observe(viewLifecycleOwner, Observer { handler.invoke(it) })
            viewModel.fetchIndividualGoal(key)
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        viewModel.goalResultEvent.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
        binding = null
    }

    /** Shows [model] and keeps it as the template's result for [key]. */
    fun applyResult(key: String, model: ScreenResult16Model?) {
        val result = model ?: return
        act.map["model-16"] = result
        act.map["${key}_result"] = result
        val container = binding?.listContainer ?: return
        container.removeAllViews()
        val dateRow = QuicksandTextView(requireContext())
        dateRow.text = DateFormat.getMediumDateFormat(requireContext()).format(result.date)
        container.addView(dateRow)
    }

    /** The goal [goalId]'s logged result was loaded: it is shown and kept. */
    fun showResult16(goalId: String, result: ScreenResult16Model) = applyResult(goalId, result)
}
