/*
 * Shows a two-page welcome pager and wires its three buttons to dispatcher objects that each
 * receive this activity and a numeric selector. onCreate inflates the binding, stores it in
 * binding, gives the pager an adapter built from two string resources, then attaches the
 * listeners. Only the join listener also receives the pager. The result launcher is registered in
 * a field initializer, which runs before onCreate.
 */
package com.dorrino.b2b.components.dashboard.experiment.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import app.callbacks2.ClickActionHandler
import app.callbacks2.ClickDispatcher8
import app.callbacks2.MultiClickListener
import app.listeners2.ListenerDispatcher
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper

/**
 * The community's welcome pages (NavigationTarget.NAV_JOIN_COMMUNITY_ACTIVITY). Next moves to the
 * second page (ClickActionHandler 1); join opens the community (MultiClickListener 2) through
 * [launcher], whose result ListenerDispatcher 1 hands back to this screen's caller before it
 * finishes; back leaves (ClickDispatcher8 5).
 */
class CommunityOnBoardingWelcomeActivity : AppCompatActivity() {

    val tag: String = LogHelper.makeLogTag(CommunityOnBoardingWelcomeActivity::class.java)

    var binding: CommunityOnboardingWelcomeBinding? = null

    /**
     * registerForActivityResult must be called before the activity reaches STARTED; registering as
     * a field initializer meets that.
     */
    val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            ListenerDispatcher(this, 1).onActivityResult(result)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = CommunityOnboardingWelcomeBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)
        // The page count is fixed at two, and the pages appear in list order: page 1, then page 2.
        viewBinding.queryParams.adapter = WelcomePagesAdapter(
            listOf(getString(R.string.community_welcome_page_1), getString(R.string.community_welcome_page_2)),
        )
        viewBinding.backButton.setOnClickListener(ClickDispatcher8(this, 5))
        viewBinding.nextButton.setOnClickListener(ClickActionHandler(this, 1))
        // Unlike the other two listeners, the join listener also gets the pager, with the selector
        // passed first.
        viewBinding.joinButton.setOnClickListener(MultiClickListener(2, viewBinding.queryParams, this))
    }

    /** One text page per welcome message. */
    private class WelcomePagesAdapter(private val pages: List<String>) : PagerAdapter() {
        override fun getCount(): Int = pages.size

        /**
         * instantiateItem returns the page view itself as its key, so an identity check is enough
         * here.
         */
        override fun isViewFromObject(view: View, item: Any): Boolean = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = TextView(container.context)
            page.text = pages[position]
            page.gravity = Gravity.CENTER
            page.textSize = 20f
            // The page must be added to the container before it is returned. destroyItem later
            // removes this same view, which is why it can cast the key to View.
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }
    }
}
