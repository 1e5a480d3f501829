package com.dorrino.b2b.activity

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import app.callbacks2.ClickDispatcher3
import app.ui.binding2.ContainerBinding
import app.ui.binding2.IconLabelBinding
import com.dorrino.b2b.R
import monetization.FaqArrowAnimator

/**
 * The frequently asked questions opened from the dashboard menu: the same question and answer
 * list as the plan screen's FAQ dialog, each answer shown or hidden by tapping its question. The
 * close button finishes the screen.
 */
class FAQActivity : AppCompatActivity() {

    var binding: ContainerBinding? = null

    private val arrowAnimator = FaqArrowAnimator()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ContainerBinding.inflateFrame(layoutInflater).also { this.binding = it }
        setContentView(binding.root)
        (binding.primaryButton as AppCompatImageView).setOnClickListener(ClickDispatcher3(this, 12))
        // Questions and answers are paired by index.
        val questions = arrayOf(R.string.faq_plus_1, R.string.faq_plus_2, R.string.faq_plus_3, R.string.faq_plus_4, R.string.faq_plus_5, R.string.faq_plus_6, R.string.faq_plus_7)
        val answers = arrayOf(R.string.faq_plus_answer_1, R.string.faq_plus_answer_2, R.string.faq_plus_answer_3, R.string.faq_plus_answer_4, R.string.faq_plus_answer_5, R.string.faq_plus_answer_6, R.string.faq_plus_answer_7)
        for (i in questions.indices) {
            val itemBinding = IconLabelBinding.inflate(layoutInflater)
            (itemBinding.dividerView as TextView).text = getString(questions[i])
            val answerView = itemBinding.labelText as TextView
            answerView.text = getString(answers[i])
            // The sixth answer holds links.
            if (i == 5) answerView.movementMethod = LinkMovementMethod.getInstance()
            answerView.visibility = View.GONE
            itemBinding.root.setOnClickListener {
                answerView.visibility = if (answerView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                arrowAnimator.rotateArrow(itemBinding)
            }
            binding.contentLayout.addView(itemBinding.root)
        }
    }
}
