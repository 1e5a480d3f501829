/*
 * Shows the core value passed in its arguments as a card (title, description and first asset
 * image) that animates in as a shared element, then hands control to the goal-detail screen. The
 * activity-scoped AddNewGoalsViewModel receives the page index and the continue navigation. A
 * fragment-scoped recommended-activity view model drives a loading layout. onCreate must run
 * before onViewCreated, because the view setup reads coreValue.
 */
package com.dorrino.b2b.components.goals.revamp.fragment

import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import bindings.GoalsFragment2
import com.bumptech.glide.Glide
import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.InsetType
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LogHelper
import app.zendenor.RecommendedActivityRepository
import zendenor.RecommendedActivityViewModel
import zendenor.RecommendedActivityViewModelFactory
import goals.revamp.coroutines.AddNewGoalsViewModel
import app.goals.SelectGoalToAddGoalDetailAction

class SelectAmahaGoalsFragment : Fragment() {
    val logTag = LogHelper.makeLogTag("SelectAmahaGoalsFragment")
    /**
     * Set in onCreateView; the safe calls in onViewCreated skip view work while it is null.
     */
    var binding: GoalsFragment2? = null
    /**
     * registerForActivityResult must be called while the fragment is being created, before it is
     * started, which is why this is a property initializer.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            try {

            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }

    /**
     * Filled in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var coreValue: CoreValue
    /**
     * Scoped to the activity, so other fragments in the same activity see the page index and
     * navigation posted here.
     */
    val viewModel: AddNewGoalsViewModel by activityViewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = SelectGoalsFragmentArgs.fromBundle(requireArguments())
        coreValue = args.coreValueArgs
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = GoalsFragment2.inflate(layoutInflater)
        this.binding = binding
        // The same move transition is used for entering and returning, so the card animates both
        // ways between screens that share its transition name.
        val transition =
            TransitionInflater.from(context).inflateTransition(android.R.transition.move)
        transition.also {
            sharedElementEnterTransition = it
            sharedElementReturnTransition = it

        }
        // raw resource id
        viewModel.postPageIndex(2131100657)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Scoped to this fragment, so each instance gets its own recommended-activity view
            // model built by the factory.
            val viewmodel = ViewModelProvider(
                this,
                RecommendedActivityViewModelFactory(requireActivity().application, RecommendedActivityRepository())
            ).get(RecommendedActivityViewModel::class.java)
            // Tied to the view lifecycle, so the observer is removed when the view is destroyed.
            // Any emission hides the loading layout, whatever the data is.
            viewmodel.zendeNorLiveData.observe(viewLifecycleOwner) {
                binding?.loadingLayout?.visibility = View.GONE
            }
            // LiveData delivers only once the view lifecycle is started, which comes after
            // onViewCreated. So a value already held still hides the layout after this line shows
            // it.
            binding?.loadingLayout?.visibility = View.VISIBLE

            viewmodel.fetchZendeNor(FirebaseSingleton.user?.currentCourseName, false)

        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
        // This is a separate try, so a failure while fetching data does not stop the card from
        // being filled in.
        try {
            binding?.apply {
                InsetsUtils.setAndroid15Padding(contentLayout, listOf(InsetType.InsetTop), consumeInsets = false)
                InsetsUtils.setAndroid15Padding(recycler, listOf(InsetType.InsetBottom), consumeInsets = true)

                // This must match the name that the neighbouring screen gives its card,
                // "card_<id>", or the shared-element transition has nothing to pair with.
                card.transitionName = "card_${coreValue.id}"
                titleView.text = coreValue.name
                descriptionView.text = coreValue.description

                // The guard avoids an index error when the core value has no assets.
                if (coreValue.assets.isNotEmpty()) {
                    Glide.with(requireContext()).load(coreValue.assets[0]).into(imageView)
                }

                continueButton.setOnClickListener {
                    viewModel.postNavigation(SelectGoalToAddGoalDetailAction(coreValue))
                }
            }

        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }


}
