package app.callbacks2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.MiniSellingBinding
import app.callbacks3.MonetizationViewModel
import app.monetization.DefaultSellingFragment
import app.monetization.SkuSelectionFragment
import com.dorrino.b2b.components.monetization.activitiy.MiniMonetizationActivity
import com.dorrino.b2b.components.monetization.models.CampaignElementModel
import com.dorrino.b2b.utils.LogHelper

/**
 * The mini selling screen of a running campaign, shown in MiniMonetizationActivity: once the
 * campaign is loaded, its elements (EventCallback kind 0) are added one under the other, the
 * call-to-action element at the bottom, all in the campaign's colour. Close finishes the activity.
 */
class ActivityListFragment : Fragment() {

    val logTag: String = LogHelper.makeLogTag(ActivityListFragment::class.java)

    var binding: MiniSellingBinding? = null

    lateinit var miniMonetizationActivity: MiniMonetizationActivity

    val monetizationViewModel: MonetizationViewModel
        get() = (requireActivity() as MiniMonetizationActivity).viewModel

    /** The elements last published for this screen. */
    var elements: List<*>? = null
    var miniSellingScreen: ArrayList<CampaignElementModel>? = null
    var templateColour: String = ""

    var ctaFragment: SkuSelectionFragment? = null
    var skuFragment: DefaultSellingFragment? = null

    /** The plan the user picked on the SKU element. */
    var selectedValue: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = MiniSellingBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.closeButton?.setOnClickListener(SwitchClickListener2(this, 3))
        monetizationViewModel.campaignLiveData.observe(viewLifecycleOwner) { running ->
            if (running == true && elements == null) {
                EventCallback(this, 0).invoke(monetizationViewModel.campaign?.miniSellingScreen ?: emptyList<CampaignElementModel>())
            }
        }
        monetizationViewModel.fetchCampaign()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
