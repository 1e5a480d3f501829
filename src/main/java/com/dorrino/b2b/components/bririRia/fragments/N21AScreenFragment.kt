/*
 * Shows one dynamic screen from a data map that the activity-scoped view model returns for the
 * "slug" and "position" arguments, filling the presenter's call-to-action and heading, two
 * Glide-loaded images and four text views. When the slug is "n21b", two underlined links appear,
 * each bound to one entry of the "info_model" list. Tapping a link converts that raw map into an
 * N13AInfoModel and asks the view model to open an "N13A" screen carrying the model and the
 * parent's slug and screen id.
 */
package com.dorrino.b2b.components.bririRia.fragments

import screens.BaseScreenFragment
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.bririria.viewmodel.ActivityViewModel
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.dorrino.b2b.R
import com.dorrino.b2b.components.bririRia.data.N13AInfoModel
import com.dorrino.b2b.components.bririRia.data.NewDynamicActivityScreenDataClass
import extensions.toJson
import java.util.HashMap

class N21AScreenFragment : BaseScreenFragment() {
    private lateinit var binding: N21AScreenBinding

    /**
     * Obtained through activityViewModels, so this fragment shares one instance with everything
     * else hosted by the same activity.
     */
    private val viewModel: ActivityViewModel by activityViewModels()

    override fun onScreenShown() {}

    override fun onScreenHidden() {
        presenter?.showProgress(false)
    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?
    ): android.view.View {
        binding = N21AScreenBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        // A missing position argument reaches getScreenData as 0, since getInt defaults to 0; if
        // the result is null, every lookup below yields null.
        val slug = viewModel.getScreenData(arguments?.getString("slug"), arguments?.getInt("position"))
        presenter?.run {
            setCtaType("cta_type_1")
            setCtaData(slug?.get("cta1") as? String)
            setShowInfoButton(arguments?.getBoolean("show_info_button"))
            setHeading(slug?.get("heading") as? String)
        }

        //Image Url

        (slug?.get("image1") as? String)?.let { Glide.with(requireContext()).load(it).into(binding.icon) }
        (slug?.get("image2") as? String)?.let { Glide.with(requireContext()).load(it).into(binding.header) }
        // Title + Desc --
        binding.progressBar.text = slug?.get("title1") as? String
        binding.caption.text = slug?.get("title2") as? String
        binding.webView.text = slug?.get("desc1") as? String
        binding.contentView.text = slug?.get("desc2") as? String

        // Only the "n21b" variant shows the two links; for other slugs they keep the visibility
        // set by the layout.
        if (arguments?.getString("slug") == "n21b") {
            binding.loadingView.visibility = View.VISIBLE
            binding.title.visibility = View.VISIBLE
            // Falls back to the learn_more string when "more_info_cta" is absent or not a String.
            binding.loadingView.text = slug?.get("more_info_cta") as? String ?: getString(R.string.learn_more)
            binding.title.text = slug?.get("more_info_cta") as? String ?: getString(R.string.learn_more)
            binding.loadingView.paintFlags = binding.loadingView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            binding.title.paintFlags = binding.loadingView.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            // Info models opened by the two more-info links --
            val list = slug?.get("info_model") as? List<*>
            // getOrNull with safe casts leaves a link inert instead of throwing; for example, a
            // one-element list gives a null infoModelN13B, so tapping title does nothing.
            val infoModelN13A = list?.getOrNull(0) as? HashMap<*, *>
            val infoModelN13B = list?.getOrNull(1) as? HashMap<*, *>
            binding.loadingView.setOnClickListener {
                // Convert the raw map into the info model
                infoModelN13A?.let {
                    // Writing the untyped map back to JSON and parsing it lets Gson fill
                    // N13AInfoModel's fields by key.
                    submitInfoModel(Gson().run { fromJson(toJson(it), N13AInfoModel::class.java) })
                }
            }
            binding.title.setOnClickListener {
                infoModelN13B?.let {
                    submitInfoModel(Gson().run { fromJson(toJson(it), N13AInfoModel::class.java) })
                }
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    fun submitInfoModel(infoModel: N13AInfoModel) {
        // An absent screenId becomes an empty string, so parentDataSlug is then just "n12a_list_".
        val parentScreenId: String = arguments?.getString("screenId") ?: ""
        // The screen description is serialized with toJson before being passed to openScreen.
        viewModel.openScreen(
            NewDynamicActivityScreenDataClass(
                "",
                "N13A",
                "cta_type_1",
                hashMapOf(
                    "n13a_data" to infoModel,
                    "parentSlug" to (arguments?.getString("slug") ?: ""),
                    "parentScreenId" to parentScreenId,
                    "parentDataSlug" to "n12a_list_" + parentScreenId
                )
            ).toJson()
        )
        presenter?.showProgress(false)
    }
}
