/*
 * Shows a small checkout screen that gets its data from two LiveData streams on the
 * activity-scoped DashboardViewModel. The subscription stream picks the subscription_basic_monthly
 * product, reads the first pricing phase of its first offer and writes the price texts into the
 * binding. The one-time stream only stores formatted price strings in fields. Button taps then go
 * either to the host's openPayment or to MonetizationActivityV2, depending on whether the
 * discounted view got any text. The host activity must be a MiniMonetizationActivity, or the casts
 * here throw.
 */
package app.callbacks2

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.callbacks3.DashboardViewModel

import com.android.billingclient.api.ProductDetails
import com.dorrino.b2b.components.monetization.activitiy.MiniMonetizationActivity
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivityV2
import com.dorrino.b2b.utils.LogHelper

import org.jetbrains.anko.intentFor
import timber.log.Timber

class BasicMonetizationMiniFragment : Fragment() {
    private var _binding: BasicMonetizationMiniBinding? = null
    /**
     * Stays null until onCreateView runs, so callers must handle a null binding.
     */
    val binding get() = _binding
    lateinit var monetizationActivity: MiniMonetizationActivity
    val logTag = LogHelper.makeLogTag("BasicMonetizationMiniFragment")
    private var productId: String? = null
    private var priceText: String? = null
    var originalPriceText: String? = null

    /** The monthly offer picked for purchase (set when the offers load): its token, whole price and currency code. */
    var selectedOfferToken: String? = null
    var selectedPrice: String? = null
    var selectedCurrency: String? = null

    var productDetails: List<ProductDetails> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own inflater and no container, so the root is returned
        // unattached for the framework to add.
        val binding = BasicMonetizationMiniBinding.inflate(layoutInflater)
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws ClassCastException if the fragment sits in any activity other than
        // MiniMonetizationActivity.
        monetizationActivity = requireActivity() as MiniMonetizationActivity
        val inflater: LayoutInflater = monetizationActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Scoping the provider to the activity shares one DashboardViewModel with the host and its
        // other fragments.
        val viewModel = ViewModelProvider(requireActivity())[DashboardViewModel::class.java]
        // Observing with viewLifecycleOwner stops updates once this fragment's view is destroyed.
        viewModel.getSubscriptionProducts().observe(viewLifecycleOwner, {
            Timber.d("MonetizationBSD, minicheckout productId 1")
            Timber.d("MonetizationBSD, minicheckout productId $it")
            if (it.isNullOrEmpty().not()) {
                Timber.d("MonetizationBSD, minicheckout productId ${it[0]}")
                // Only a list of exactly two products is used; any other count leaves the views
                // unchanged.
                if (it.size == 2) {
                    val prodList = it.filter { it.productId == "subscription_basic_monthly" }
                    if (prodList.isNullOrEmpty().not()) {
                        if (prodList.size > 0) {
                            productId = prodList[0].productId
                            val pricingList = prodList[0].subscriptionOfferDetails
                            // The return@observe label ends only this callback run; a null offer
                            // list skips the check and carries nulls forward.
                            if (pricingList?.isEmpty() == true) {
                                Timber.d("MonetizationBSD, minicheckout pricingList empty ${productId} ")
                                return@observe
                            }
                            val pricingItem = pricingList?.get(0)?.pricingPhases?.pricingPhaseList

                            if (pricingItem?.isEmpty() == true) {
                                Timber.d("MonetizationBSD, minicheckout pricingitem empty $productId")
                                return@observe
                            }
                            // priceAmountMicros is the price in millionths of a currency unit.
                            val price = pricingItem?.get(0)?.priceAmountMicros
                            val billingcycle = pricingItem?.get(0)?.billingCycleCount
                            val discountedPrice: Long? = price
                            // Formatted as INR whatever currency the product carries.
                            priceText = discountedPrice?.FormatPriceFromProductDetail2("INR")
                            originalPriceText = price?.FormatPriceFromProductDetail2("INR")
                            binding?.cashValue?.text =
                                "${priceText}/${if (billingcycle == 1) "month" else "6 months"}"
                            // Long division happens before the float conversion, then times 100,
                            // toInt and /100 keep two decimals; e.g. 300_000_000 micros with
                            // billingcycle 1 gives 300*1/3 = 100, so discounted is 100.0.
                            val discounted = ((((price?.div(1000000) ?: 0L) * (billingcycle
                                ?.toLong() ?: 1L)) / 3).toFloat() * 100f).toInt() / 100f
                            // Long minus Float gives a Float; with the example above 300 - 100.0 =
                            // 200.0.
                            val amountSaved = (price?.div(1000000) ?: 0L) - discounted

                            if (discountedPrice != null) {
                                // A cycle count of 1 fills the struck-through, discounted and
                                // savings texts; any other count only strikes through the full
                                // price.
                                if (billingcycle?.toLong() == 1L) {
                                    // With the 300 example this shows 100 formatted as INR, the
                                    // same third that feeds discounted.
                                    binding?.originalCashValue?.text =
                                        "${(((price?.div(1000000) ?: 0L) * (billingcycle?.toLong()
                                            ?: 1L)) / 3).FormatPriceFromProductDetail2("INR")}"
                                    binding?.originalCashValue?.paintFlags =
                                        Paint.STRIKE_THRU_TEXT_FLAG

                                    binding?.discounted?.text =
                                        "${discounted.FormatPriceFromProductDetail2("INR")}/month"
                                    binding?.savingsAmount?.text =
                                        "You saved ${
                                            amountSaved.FormatPriceFromProductDetail2("INR")
                                        } on this plan (One-liner)"
                                } else {
                                    binding?.originalCashValue?.text = originalPriceText
                                    binding?.originalCashValue?.paintFlags =
                                        Paint.STRIKE_THRU_TEXT_FLAG
                                }
                            }
                        }
                    }
                }
            }
        })
        // Gives no view text; it only sets priceText and originalPriceText, in the product's own
        // currency, falling back to INR.
        viewModel.getOneTimeProducts().observe(viewLifecycleOwner, {
            Timber.d("MonetizationBSD, minicheckout price $it")
            if (it.skus.isNullOrEmpty().not()) {
                val pricing =
                    it.skus?.getOrNull(0)?.oneTimePurchasePricingInfoList?.pricingInfo
                Timber.d("MonetizationBSD, minicheckout product ${pricing?.getOrNull(0)}")
                // The isEmpty() == false test passes only when the list is non-null and has items.
                pricing.let {
                    if (pricing?.isEmpty() == false) {
                        val price = pricing?.getOrNull(0)?.priceAmountMicros
                        val currency = pricing?.getOrNull(0)?.priceCurrencyCode
                        priceText =
                            (price?.FormatPriceFromProductDetail2(currency ?: "INR"))
                                .toString()
                        originalPriceText =
                            (price?.FormatPriceFromProductDetail2(currency ?: "INR"))
                                .toString()

                    }
                }


                Timber.d("$productDetails")
            }
        })

        // Shadows the property with a non-null local; with no binding, no listeners are attached.
        val binding = binding ?: return
        binding.screenButton.setOnClickListener {
            // Only the subscription branch with cycle count 1 fills discounted, so an empty text
            // sends the user to the full plan screen.
            if (binding.discounted.text.isNullOrEmpty()) {
                // Passes the source tag and the host's plan so MonetizationActivityV2 can tell
                // where it was opened from.
                startActivity(requireActivity().intentFor<MonetizationActivityV2>("from_mini" to "v2_dialog_pushed", "plan" to (requireActivity() as MiniMonetizationActivity).plan))
            } else {
                (requireActivity() as MiniMonetizationActivity).openPayment()
            }
        }
        binding.screenClose.setOnClickListener {
            requireActivity().finish()
        }
        // Flips the selected state on each tap.
        binding.selectCheckboxCta.setOnClickListener {
            if (binding.selectCheckboxCta.isSelected)
                binding.selectCheckboxCta.isSelected = false
            else {
                binding.selectCheckboxCta.isSelected = true
            }
        }
        // ORs in the underline so the existing paint flags are kept.
        binding.selectCta.paintFlags = binding.selectCta.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.selectCta.setOnClickListener {
            startActivity(requireActivity().intentFor<MonetizationActivityV2>("from_mini" to "v2_dialog_pushed", "plan" to (requireActivity() as MiniMonetizationActivity).plan))
        }
        // Builds from cashValue's flags, not originalCashValue's own, then adds strike-through.
        binding.originalCashValue.paintFlags = binding.cashValue.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

}
