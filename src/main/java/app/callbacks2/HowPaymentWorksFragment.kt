package app.callbacks2

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.monetization.ChildSellingFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper

/**
 * The "How payment works" link of a selling screen; a tap opens the explanation dialog
 * (ClickDispatcher6 kind 1).
 */
class HowPaymentWorksFragment : ChildSellingFragment() {

    val logTag: String = LogHelper.makeLogTag(HowPaymentWorksFragment::class.java)

    /** Name of the selling screen, reported with the click. */
    val screenName: String get() = arguments?.getString("screen").orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.how_payment_works, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val link = view as TextView
        link.paintFlags = link.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        link.setOnClickListener(ClickDispatcher6(this, 1))
    }
}
