/*
 * Binds course cards for a RecyclerView, each showing a title, domain name, plan length, lock
 * icon, explore button, and either a day count or a progress bar. A course counts as unlocked when
 * the user is verified and not a patient, when a subscription is enabled, or when its domain
 * contains "basic". Clicks go through dispatchClick to clickListener. Exceptions during binding
 * are caught and logged, so a failing item leaves its card partly bound instead of crashing.
 * submitList swaps in a copy of the list and redraws everything.
 */
package torlelor

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks7.TorleLorLauncher
import app.ui.binding2.SectionBinding
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.Constants
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.TorleLorUtils
import com.dorrino.b2b.utils.SessionManager

class TorleLorAdapter(
    context: Activity,
    internal var miniCourses: ArrayList<TorleLor>,
    private val domainsNames: HashMap<String, String>,
    internal val clickListener: TorleLorLauncher
) :
    RecyclerView.Adapter<TorleLorAdapter.TorleLorViewHolder>() {
    private val logTag = LogHelper.makeLogTag(TorleLorAdapter::class.java)
    private val utils: TorleLorUtils by lazy { TorleLorUtils() }

    /**
     * Reads the course by position at click time and passes true only when the course is locked
     * and no subscription is enabled; a locked course with a subscription launches with false.
     */
    private fun dispatchClick(position: Int) {
        val torleLor = miniCourses[position]
        if (torleLor.isLocked && !SubscriptionPersistence.subscriptionEnabled) {
            clickListener.torleLorLaunchAction(torleLor, position, true)
        } else {
            clickListener.torleLorLaunchAction(torleLor, position, false)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TorleLorViewHolder {
        val binding =
            SectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TorleLorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TorleLorViewHolder, position: Int) {
        try {
            val binding = holder.binding
            val baseView = binding.root;
            val imageView = binding.panelE as ImageView
            val domain = binding.subtitle
            val timeline = binding.panelB as TextView
            // Forces every card to full width, whatever the inflated layout params say.
            baseView.layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
            // Shows the plan length; a seven-entry plan reads "7 days".
            timeline.text = "${miniCourses[position].plan.size} days"
            domain?.visibility = View.VISIBLE
            // The name is looked up in domainsNames by the course domain, and a missing key shows
            // no text.
            domain?.text = domainsNames[miniCourses[position].domain]
            binding.title.text = Constants.getCourseDisplayName(miniCourses[position].course)
            // Enabled when the session user type isn't "patient" and is_verified is true, or when
            // a subscription is enabled; a verified patient without a subscription is not enabled.
            val isEnabled =
                (SessionManager.getInstance().getStringValue("userType") != "patient" && SessionManager.getInstance()
                    .getBooleanValue("is_verified")) || SubscriptionPersistence.subscriptionEnabled
            // Domains containing "basic" (case-sensitive) are unlocked for everyone; a null domain
            // makes !! throw, and the catch logs it.
            val isUnlocked =
                isEnabled || miniCourses[position].domain!!.contains("basic", false)
            binding.icon.visibility = if (isUnlocked) View.INVISIBLE else View.VISIBLE
            val buttonExplore = binding.panelC
            // The explore button shows only on basic courses while no subscription is enabled.
            buttonExplore.visibility =
                if (!SubscriptionPersistence.subscriptionEnabled && miniCourses[position].domain!!.contains(
                        "basic",
                        false
                    )
                ) View.VISIBLE else View.INVISIBLE
            binding.root.setOnClickListener {
                dispatchClick(position)
            }

            // Index 0 is the image resource and index 1 the background for both the image and
            // panelA; on null, the views keep what the recycled holder last had.
            val imageUrl = utils.getTorleLorImage(miniCourses[position].domain!!)
            if (imageUrl != null) {
                imageView.setImageResource(imageUrl[0])
                imageView.setBackgroundResource(imageUrl[1])
                binding.panelA.setBackgroundResource(imageUrl[1])
            }
            // A day counts as active if its start_date is nonzero or it is completed; start dates
            // 5, 0, 0 with the second day completed give 2.
            fun countActiveDays(torleLor: TorleLor): Int {
                var count = 0
                torleLor.plan.forEach {
                    if (it.start_date != 0L || it.isCompleted) {
                        count++
                    }
                }
                return count
            }
            val progressBar = binding.panelD as ProgressBar
            val mcDomain = miniCourses[position].domain!!;
            if (!miniCourses.isNullOrEmpty() && miniCourses.size > position) {
                // An empty plan returns early, so the bar and day count keep whatever visibility
                // the recycled holder last had.
                if (miniCourses[position].plan.isNullOrEmpty()) return
                // The per-domain flag "mc_welcome_" plus the domain defaults to false.
                val firstDayYet =
                    ApplicationPersistence.getInstance()
                        .getBooleanValue("mc_welcome_" + mcDomain, false)
                // Not started: there is no welcome flag and the first day has no start date, so
                // only the day count shows.
                if (!firstDayYet && miniCourses[position].plan[0].start_date == 0L) {
                    progressBar.visibility = View.GONE
                    timeline.visibility = View.VISIBLE
                } else {
                    // If the last day has started, an unlocked course shows the bar as full, 1 of
                    // 1.
                    if (miniCourses[position].plan[miniCourses[position].plan.size - 1].start_date != 0L) {
                        progressBar.visibility = if (isUnlocked) View.VISIBLE else View.GONE
                        timeline.visibility = if (isUnlocked) View.GONE else View.VISIBLE
                        progressBar.max = 1
                        progressBar.progress = 1
                    } else {
                        // Otherwise progress is active days over plan size, e.g. 3 of 7; with zero
                        // active days or a locked course, the day count shows instead.
                        progressBar.visibility =
                            if (countActiveDays(miniCourses[position]) != 0 && isUnlocked) View.VISIBLE else View.GONE
                        timeline.visibility =
                            if (countActiveDays(miniCourses[position]) != 0 && isUnlocked) View.GONE else View.VISIBLE
                        progressBar.max = miniCourses[position].plan.size
                        progressBar.progress = countActiveDays(miniCourses[position])
                    }
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun getItemCount(): Int {
        return miniCourses.size
    }

    inner class TorleLorViewHolder(val binding: SectionBinding) :
        RecyclerView.ViewHolder(binding.root)

    /** Shows the given courses in place of the current ones. */
    fun submitList(courses: List<TorleLor>) {
        /**
         * Copying means later changes to the caller's list don't reach the adapter until it is
         * submitted again.
         */
        miniCourses = ArrayList(courses)
        notifyDataSetChanged()
    }
}
