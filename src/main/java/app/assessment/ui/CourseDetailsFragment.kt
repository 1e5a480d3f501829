/*
 * Shows an assessment result screen. It tints one view with the current course's colour and loads
 * a result icon. After 1.5 seconds it logs the result as an analytics event and asks the shared
 * view model to advance. The binding sits in a nullable field that is cleared in onDestroy.
 */
package app.assessment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import app.binding.LayoutBinding
import com.bumptech.glide.Glide
import com.dorrino.b2b.R
import com.dorrino.b2b.model.AssessmentResponseAll
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import zenlemex.ZenleMexViewModel
import app.course.CourseCatalog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CourseDetailsFragment : BaseFragment() {
    /**
     * activityViewModels shares this instance with the host activity, so showNextScreen drives the
     * flow outside this fragment.
     */
    private val viewModel: ZenleMexViewModel by activityViewModels()
    private var binding: LayoutBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        val view = LayoutBinding.inflate(inflater,null,false)
        binding = view
        return view.root as ConstraintLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // CourseCatalog maps the course name to a colour resource. The course name may be null
        // when there is no user.
        requireContext().apply {
            (binding?.third as View?)
                ?.setBackgroundColor(ContextCompat.getColor(this, CourseCatalog.getTitleRes(FirebaseSingleton.user?.currentCourseName)))
        }

        // This coroutine is bound to the view lifecycle. If the view is destroyed within the 1500
        // ms delay, neither the analytics event nor showNextScreen happens.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1500)
            val bundle = getAnalyticsBundle()
            bundle.putString("version",FirebaseSingleton.user?.version)

            val data = arguments?.getSerializable("responseData") as AssessmentResponseAll?
            data?.apply {
                // A missing overall score is logged as -1.
                bundle.putInt("score", score?:-1)
                bundle.putInt("health_score", health.score)
                bundle.putInt("symptom_score", symptom.score)
                bundle.putInt("global_score", global.score)
            }

            // This is null when there are no arguments. getInt returns 0 when the arguments exist
            // but the key is absent.
            val dayPosition = arguments?.getInt("dayPlanPosition")
            // 0 maps to 0 and 15 maps to 15. Anything else, such as 7 or null, is logged as day
            // 28.
            bundle.putInt("day", when (dayPosition) {
                0 -> 0
                15 -> 15
                else -> 28
            })
            bundle.putString("variant","b")
            fireAnalytics("progragmme_assessment_result",bundle)
            viewModel.showNextScreen()
        }

        (binding?.second as ImageView?)?.apply {
            Glide.with(requireContext()).load(R.drawable.new_result_icon).into(this)
        }
    }
}
