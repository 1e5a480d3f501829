/*
 * Shows an info screen built from an N13AInfoModel passed in the fragment arguments. onCreateView
 * inflates the layout and builds the binding from four required children. onViewCreated then fills
 * the image, the title and one description row per string, and passes button and call-to-action
 * settings to the presenter. It also stores parentSlug, which onBackPressed reads later. Errors
 * while filling the screen are logged, not rethrown.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.dorrino.b2b.R
import com.dorrino.b2b.components.bririRia.data.N13AInfoModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import itembindings.DescriptionRowBinding
import screens.BaseScreenFragment
import viewbindings.ScreenInfoBinding
import androidx.viewbinding.ViewBindings
import java.util.Locale

class N13AScreenFragment : BaseScreenFragment() {

    private lateinit var binding: ScreenInfoBinding
    private val logTag = LogHelper.makeLogTag("N13BAScreenFragment")

    /**
     * Stays empty until onViewCreated reads the "parentSlug" argument, and stays empty if that
     * argument is absent.
     */
    private var parentSlug: String = ""

    /**
     * An exception from onBackPressed or the presenter is logged here instead of propagating, and
     * the Boolean result is dropped.
     */
    override fun handleBackPressSafely() {
        try {
            onBackPressed()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onBackPressed(): Boolean {
        // A missing arguments bundle or flag counts as not branched, which returns true with no
        // presenter calls.
        val isBranched = arguments?.getBoolean("isBranchedFlow") ?: false
        if (isBranched) {
            presenter?.goBack()
            // Lowercasing with a fixed locale makes the match case-insensitive and independent of
            // the device locale, so "N21B" and "n21b" both lead to screen N21B after goBack.
            if (parentSlug.lowercase(Locale.ENGLISH) == "n21b") {
                presenter?.goToScreen("N21B")
            }
            return false
        }
        return true
    }

    override fun onPauseHook() {}


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated without a parent, so no container supplies layout params for the
        // root here.
        val view = layoutInflater.inflate(R.layout.fragment_n13_a_screen, null, false)
        // Tracks the view ID reported if a required child is missing
        var missingId = 2131362936
        // Each required child is checked in turn, and missingId moves to the next ID only after
        // the previous child is found, so the exception names the first absent child.
        if (ViewBindings.findChildViewById(view, 2131362936) as CardView? != null) {
            missingId = 2131363650
            val imageView = ViewBindings.findChildViewById(view, 2131363650) as AppCompatImageView?
            if (imageView != null) {
                missingId = 2131364114
                val descriptionLayout = ViewBindings.findChildViewById(view, 2131364114) as LinearLayout?
                if (descriptionLayout != null) {
                    missingId = 2131365530
                    val titleView = ViewBindings.findChildViewById(view, 2131365530) as QuicksandTextView?
                    if (titleView != null) {
                        // Any root type other than ScrollView makes this cast throw
                        // ClassCastException.
                        val root = view as ScrollView
                        binding = ScreenInfoBinding(root, imageView, descriptionLayout, titleView, 1)
                        return root
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            parentSlug = arguments?.getString("parentSlug") ?: ""
            // A missing or differently typed "n13a_data" value gives null through the safe cast.
            // The screen is then left unfilled, but the cta slug is still passed on.
            val dataModel = arguments?.getSerializable("n13a_data") as? N13AInfoModel

            if (dataModel != null) {
                Glide.with(requireActivity()).load(dataModel.imageLink).into(binding.secondary as AppCompatImageView)
                (binding.quaternary as QuicksandTextView).text = dataModel.title

                // Rows are added in list order, and an empty list adds none.
                dataModel.descriptionList.forEach { content ->
                    try {
                        val itemBinding = DescriptionRowBinding.inflate(layoutInflater, binding.tertiary as LinearLayout)
                        val holderView = itemBinding.primary as ConstraintLayout
                        try {
                            (itemBinding.secondary as QuicksandTextView).text = content
                            holderView.layoutParams = (holderView.layoutParams as? LinearLayout.LayoutParams)?.apply {
                                bottomMargin = resources.getDimension(R.dimen.default_dynamic_spacing).toInt()
                            }
                            (binding.tertiary as LinearLayout).addView(holderView)
                        } catch (e: Exception) {
                            LogHelper.e(logTag, e)
                            // This return exits onViewCreated itself, not just the current row, so
                            // one failing row also skips the later rows, the presenter calls and
                            // setCtaSlug.
                            return
                        }
                    } catch (e: Exception) {
                        LogHelper.e(logTag, e)
                        return
                    }
                }

                // With a null presenter these settings are skipped without any log entry.
                presenter?.apply {
                    showInfoButton(dataModel.showInfoButton)
                    setCta(dataModel.cta)
                }
            }

            try {
                // This call has its own try so its failure is logged apart from the rest, and the
                // slug is null when the argument is absent.
                presenter?.setCtaSlug(arguments?.getString("cta_slug"))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }
}
