package app.callbacks2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.callbacks3.MonetizationViewModel
import app.monetization.SellingScreenFragment
import app.ui.binding2.InputFormBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import com.google.android.material.textfield.TextInputLayout

/**
 * The coupon box of a selling screen: the user types a code, the apply icon sends it (through
 * MultiClickListener5 type 0) to the monetization view model, and the answer (CallbackDispatcher3
 * case 1) shows the discount under the box and tells the selling screen, or shows why the code
 * was refused.
 */
class CouponFragment : Fragment() {

    val logTag: String = LogHelper.makeLogTag(CouponFragment::class.java)

    /** The coupon box: errorText is the code field, container the discount shown once applied. */
    var binding: InputFormBinding? = null
    val inputBinding: InputFormBinding? get() = binding

    /** The selling screen's view model; null until the view exists. */
    var viewModel: MonetizationViewModel? = null

    /** Skus whose coupons this user already applied. */
    val appliedCodes: ArrayList<String> = ArrayList()

    /** Screen name reported with the coupon events. */
    var screenName: String = ""

    val couponState = CouponState()

    /** Whether a code was sent and is being (or was) applied. */
    class CouponState {
        var isApplied: Boolean = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenName = arguments?.getString(ARG_SCREEN).orEmpty()
        arguments?.getStringArrayList(ARG_APPLIED_CODES)?.let { appliedCodes.addAll(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.coupon_screen, container, false) as ConstraintLayout
        val b = InputFormBinding(
            root,
            root.findViewById<AppCompatImageView>(R.id.coupon_back),
            root.findViewById<QuicksandTextView>(R.id.coupon_title),
            root.findViewById<AppCompatImageView>(R.id.coupon_close),
            root.findViewById<TextInputLayout>(R.id.coupon_input_layout),
            root.findViewById<View>(R.id.coupon_divider),
            root.findViewById<QuicksandEditText>(R.id.coupon_code),
            root.findViewById<QuicksandTextView>(R.id.coupon_discount_title),
            root.findViewById<QuicksandTextView>(R.id.coupon_discount_text),
            root.findViewById<ConstraintLayout>(R.id.coupon_discount),
            root.findViewById<AppCompatImageView>(R.id.coupon_apply),
        )
        binding = b
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        val vm = ViewModelProvider(requireActivity())[MonetizationViewModel::class.java]
        viewModel = vm
        b.inputContainer.setOnClickListener(MultiClickListener5(0, b, this))
        vm.couponResult.observe(viewLifecycleOwner) { result ->
            if (couponState.isApplied) CallbackDispatcher3(this, 1).invoke(result)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** The selling screen this box belongs to. */
    fun sellingScreen(): SellingScreenFragment = parentFragment as SellingScreenFragment

    /** Shows the applied discount: its title and its two lines of text. */
    fun showDiscountText(title: String, text1: String, text2: String) {
        val b = binding ?: return
        b.helperText.text = title
        b.counterText.text = listOf(text1, text2).filter { it.isNotEmpty() }.joinToString("\n")
        b.container.visibility = View.VISIBLE
    }

    companion object {
        const val ARG_SCREEN = "screen"
        const val ARG_APPLIED_CODES = "applied_codes"

        fun newInstance(screenName: String, appliedCodes: ArrayList<String>): CouponFragment = CouponFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_SCREEN, screenName)
                putStringArrayList(ARG_APPLIED_CODES, appliedCodes)
            }
        }
    }
}
