package com.dorrino.b2b.components.dashboard.experiment.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import android.content.Intent
import app.callbacks2.ClickActionHandler
import app.callbacks2.ClickDispatcher8
import app.callbacks2.MultiClickListener
import app.listeners2.ListenerDispatcher
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper

/**
 * Welcomes the user to the community before the community web app opens: two pages, the second
 * with the join button. The community's result (ACTIVITY_SUCCESS) is passed back to the caller.
 */
class CommunityOnBoardingWelcomeActivity : AppCompatActivity() {

    val tag: String = LogHelper.makeLogTag("CommunityOnBoardingWelcomeActivity")

    var binding: CommunityOnBoardingWelcomeBinding? = null

    /** Opens the community web app; its result is handled by ListenerDispatcher kind 1. */
    val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { ListenerDispatcher(this, 1).onActivityResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = resources.getDimensionPixelSize(R.dimen.plan_expiry_padding)
        val pager = ViewPager(this).apply { id = View.generateViewId() }
        val back = ImageButton(this).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            contentDescription = getString(R.string.community_welcome_close)
        }
        val next = Button(this).apply { setText(R.string.community_welcome_next) }
        val join = Button(this).apply { setText(R.string.community_welcome_join) }
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(back, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(pager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(next)
            addView(join)
        }
        pager.adapter = WelcomePagesAdapter()
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showButtonsFor(position)
        })
        binding = CommunityOnBoardingWelcomeBinding(root, pager, back, next, join)
        back.setOnClickListener(ClickDispatcher8(this, 5))
        next.setOnClickListener(ClickActionHandler(this, 1))
        join.setOnClickListener(MultiClickListener(2, pager, this))
        showButtonsFor(0)
        setContentView(root)
    }

    /** The first page offers next, the last one join. */
    private fun showButtonsFor(position: Int) {
        binding?.nextButton?.visibility = if (position == 0) View.VISIBLE else View.GONE
        binding?.joinButton?.visibility = if (position == 0) View.GONE else View.VISIBLE
    }

    private class WelcomePagesAdapter : PagerAdapter() {
        private val pages = listOf(
            R.string.community_welcome_title to R.string.community_welcome_message,
            R.string.community_card_empty_title to R.string.community_card_empty_subtitle,
        )

        override fun getCount(): Int = pages.size

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val context = container.context
            val page = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                addView(TextView(context).apply { setText(pages[position].first) })
                addView(TextView(context).apply { setText(pages[position].second) })
            }
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
