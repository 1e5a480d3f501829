package providermatch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.binding2.SectionBinding

/**
 * The providers matched for the user. Its title and subtitle say whether they are therapists or
 * psychiatrists ([isTherapist], set from the first provider by EventDispatchFunction kind 1).
 */
class ProviderMatchFragment : Fragment() {

    /** True when the providers shown are therapists, false for psychiatrists. */
    var isTherapist = false

    var binding: SectionBinding? = null

    var viewModel: ProviderMatchViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[ProviderMatchViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SectionBinding.inflate(inflater)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
