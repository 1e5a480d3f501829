/*
 * Shows short courses as RecyclerView rows, one per metadata entry, each matched to the signed-in
 * user's mini course whose domain equals the entry's slug. Binding fills the title, premium tag
 * and banner, then bindProgress draws two day rows, the call-to-action, the description and the
 * progress text from that course's plan and the entry's libraryContent map. Row bindings are
 * cached by position, so rebindBySlug can refresh one row's progress and scheduleEntryAnimations
 * can drive each row's motion layout. resetItems, hideLockedItems and updateData change the lists
 * or the unlock flag and trigger rebinding.
 */
package app.library.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.IconPairBinding
import app.ui.binding2.LibraryCourseItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorrino.b2b.R
import com.dorrino.b2b.components.libraryExperiment.model.TorleLorMetadata
import com.dorrino.b2b.model.CourseDayModelV1
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper

/**
 * Holds the caller's lists by reference, and updateData refills these same list objects. Clicking
 * a row hands its metadata, matching course, courseId and completed-day count to onItemClick.
 */
class LibraryShortCoursesAdapter(
    val context: Context,
    private val mcMetaDataList: ArrayList<TorleLorMetadata>,
    private val torleLorList: ArrayList<TorleLor>,
    private val courseId: String,
    private var chip: String,
    private var premiumUnlocked: Boolean,
    private val onItemClick: (dataMetaData: TorleLorMetadata, course : TorleLor , courseId : String, progress : Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val logTag = LogHelper.makeLogTag("LibraryDbShortCoursesAdapter")
    /**
     * Stays true until the entry animations have been scheduled; resetItems sets it back to true
     * so the next full bind pass schedules them again.
     */
    private var initialBindPending = true
    /**
     * Stores the binding last bound at each adapter position, for rebindBySlug and
     * scheduleEntryAnimations. Entries stay until resetItems clears the map.
     */
    private val holdersByPosition = HashMap<Int, LibraryCourseItemBinding>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        with(mcMetaDataList){
            try {
                with(holder.binding){
                    val dataMetaData = mcMetaDataList[position]
                    // With no signed-in user, or no mini course for this slug, the row is left
                    // unfilled, is not cached and cannot trigger the entry animations.
                    val user = FirebaseSingleton.user ?: return@with
                    val course = user.miniCourses?.find { it.domain == dataMetaData?.slug } ?: return@with
                    val progress = course.plan
                    titleText.text = dataMetaData?.name

                    // A null isFree counts as locked. INVISIBLE keeps the tag's space in the
                    // layout.
                    val isUnlocked = dataMetaData?.isFree ?: false
                    if (!isUnlocked && !premiumUnlocked) {
                        premiumTag.visibility = View.VISIBLE
                    } else {
                        premiumTag.visibility = View.INVISIBLE
                    }

                    daysContainer.isNestedScrollingEnabled = true

                    // The banner value is cast to String, so a non-string value throws, and the
                    // catch below logs it and skips the rest of this row's binding.
                    dataMetaData?.let { metaData ->
                        metaData.libraryContent?.let { content ->
                            content["libraryBanner"]?.let { url ->
                                Glide.with(context)
                                    .load(url as String)
                                    .apply(RequestOptions())
                                    .into(bannerImage)
                            }
                        }
                    }

                    bindProgress(position, this)

                    // The completed-day count is worked out at click time from the plan list
                    // captured at bind time.
                    overlayView.setOnClickListener {
                        onItemClick(dataMetaData,course,courseId,countCompletedDays(progress))
                    }
                    constraintLayout.setOnClickListener{
                        onItemClick(dataMetaData,course,courseId,countCompletedDays(progress))
                    }

                    holdersByPosition[position] = this
                    // The first bind of the last position schedules the entry animations for the
                    // rows cached so far; in a long list this waits until the last row is bound.
                    if (initialBindPending && position == itemCount - 1) {
                        scheduleEntryAnimations(immediateOnly = true)
                        initialBindPending = false
                    }
                }
            }catch (e: Exception){
                LogHelper.e(logTag, e)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LibraryCourseItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return  mcMetaDataList.size
    }

    internal inner class ViewHolder(val binding : LibraryCourseItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Looks the course up again so that rebindBySlug can call it on its own. A missing user or
     * course makes the cast below throw to the caller.
     */
    fun bindProgress(position: Int,binding: LibraryCourseItemBinding){
        val dataMetaData = mcMetaDataList[position]
        val user = FirebaseSingleton.user
        val course = user?.miniCourses?.find { it.domain == dataMetaData?.slug }
        val progress = course?.plan
        /**
         * Shows two consecutive days, starting at the last completed one. With five days and the
         * first two completed, completedDays is 2, so indices 1 and 2 are shown as day 2 and day
         * 3. With none completed it becomes 1, giving indices 0 and 1 as day 1 and day 2.
         */
        var completedDays = countCompletedDays(progress as ArrayList<CourseDayModelV1?>)
        if(completedDays == 0){
            completedDays++;
        }
        val dayList = mutableListOf<CourseDayModelV1?>()
        try {
            if(completedDays > 0){
                // For a one-day plan progress[1] is out of range; the exception is logged and only
                // that day is shown.
                dayList.add(progress[completedDays - 1])
                dayList.add(progress[completedDays ])
            }
            else {
                dayList.add(progress[0])
                dayList.add(progress[1])
            }

        }catch (e: Exception){
            LogHelper.e(logTag, e)
        }
        binding.daysContainer.removeAllViews()
        dayList.forEachIndexed{ index, day ->
            val dayItem = IconPairBinding.inflate(LayoutInflater.from(context), null, false)
            dayItem.titleText.text = context.getString(R.string.dayOfLibCourses,(index+completedDays).toString())
            dayItem.subtitleText.text = day?.content_label
            var divider = dayItem.dividerOne
            var ivCircle = dayItem.iconView

            // Only the circle marks completion; the divider gets the same teal colour either way.
            if(day?.isCompleted == true){
                ivCircle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.circle_background_teal_white))
                divider.setBackgroundColor(ContextCompat.getColor(context, R.color.teal_200))
            }
            else
            {
                ivCircle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.circle_background_white))
                divider.setBackgroundColor(ContextCompat.getColor(context, R.color.teal_200))
            }
            binding.daysContainer.addView(dayItem.root)
        }

        dataMetaData?.let { metaData ->
            val libraryContent = metaData.libraryContent
            if (libraryContent != null)
            {
                var value: Any?

                for(day in progress)
                {
                    // Each day overwrites the CTA text, so the last matching day decides it. An
                    // incomplete first day stops the loop with the new-course text. Otherwise the
                    // final day gives the complete text if it is done and the progress text if
                    // not; for [done, done, not done] the result is libraryCtaProgress.
                    if(!day.isCompleted && day == progress.first()) {
                        value = libraryContent["libraryCtaNew"]
                        if (value != null) {
                            binding.ctaText.text = value as String
                        }
                        break
                    }

                    else if(day.isCompleted && day == progress.last()){
                        value = libraryContent["libraryCtaComplete"]
                        if (value != null) {
                            binding.ctaText.text = value as String
                        }
                    }
                    else
                    {
                        value = libraryContent["libraryCtaProgress"]
                        if (value != null) {
                            binding.ctaText.text = value as String
                        }
                    }

                }
                value = libraryContent["libraryCourseDescription"]
                if (value != null) {
                    binding.descriptionText.text = value as String
                }

                value = libraryContent["libraryPremiumTag"]
                if (value != null) {
                    binding.premiumTag.text = value as String
                }

                value = libraryContent["libraryProgress"]
                if(value != null){
                    val valueString = value as String
                    // The 'x' marker becomes the current day number and 'y' the plan length, so 2
                    // of 5 completed days gives 3 and 5. Because countCompletedDays never counts
                    // the last day, a fully completed 5-day plan gives 5 and 5.
                    value = valueString.replace("\'x\'",(countCompletedDays(progress) + 1).toString())
                    value = value.replace("\'y\'",progress.size.toString())
                    binding.progressText.text = value
                }
            }
        }

    }

    /**
     * Counts completed days from the start and stops at the first incomplete or null day. The last
     * day is never counted, so the result is at most size minus one: [done, done, not done, done]
     * gives 2, and so does [done, done, done]. Days are compared with the last one by equals, not
     * identity.
     */
    fun countCompletedDays(courseData: ArrayList<CourseDayModelV1?>): Int {
        var count = 0
        try {
            for (courseDayModel in courseData)
            {
                if(courseDayModel?.isCompleted == true && courseDayModel != courseData.last()) count++
                else break;
            }
        }
        catch (e: Exception)
        {
            LogHelper.e(logTag, e)
        }
        return count
    }
    fun rebindBySlug(mcDomain: String) {
        // Does nothing when no entry has this slug or its row is not cached. Only the progress
        // part of the row is refreshed, not the title, tag or banner.
        val index = mcMetaDataList.indexOfFirst { it?.slug == mcDomain }.takeIf { it != -1 } ?: return
        val holder = holdersByPosition[index] ?: return
        bindProgress(index,holder)
    }

    /**
     * With immediateOnly it runs only if the animations are not yet scheduled. Each transition is
     * posted to run later and looks the binding up again then, so rows that resetItems has cleared
     * in the meantime are skipped. The first row goes to its end state and every other row to its
     * start state.
     */
    fun scheduleEntryAnimations(immediateOnly: Boolean = false) {
        if (immediateOnly && !initialBindPending) return
        initialBindPending = false
        val len = mcMetaDataList.size
        for (i in 0 until len) {
            val holder = holdersByPosition[i] ?: continue
            if (i == 0) {
                holder.motionLayout.post { holdersByPosition[i]?.motionLayout?.transitionToEnd() }
            } else {
                holder.motionLayout.post { holdersByPosition[i]?.motionLayout?.transitionToStart() }
            }
        }
    }

    /**
     * Shows the rows afresh: every row is bound again from the lists and the entry animations run
     * once more after the last row is bound, as on first display.
     */
    fun resetItems() {
        holdersByPosition.clear()
        initialBindPending = true
        notifyDataSetChanged()
    }

    /**
     * Runs only once. Only rows whose isFree is false are rebound, which hides their premium tag;
     * rows with a null isFree keep their tag until they are bound again.
     */
    fun hideLockedItems() {
        if (premiumUnlocked) return
        premiumUnlocked = true
        mcMetaDataList.forEachIndexed { index, item ->
            if (item?.isFree == false) {
                notifyItemChanged(index)
            }
        }
    }
    fun updateData (
        shortCourseFilter : String,
        mcMetaDataList: ArrayList<TorleLorMetadata>,
        torleLorList: ArrayList<TorleLor>,
    ){
        try {
            // Refills the held list objects rather than replacing them, so the constructor's
            // references stay in use.
            with(this@LibraryShortCoursesAdapter.mcMetaDataList){
                clear()
                addAll(mcMetaDataList)
            }
            with(this@LibraryShortCoursesAdapter.torleLorList){
                clear()
                addAll(torleLorList)
            }
            chip = shortCourseFilter
            notifyDataSetChanged()
            // Uses the bindings already cached by position. It also clears initialBindPending, so
            // the last-row bind does not schedule the animations a second time.
            scheduleEntryAnimations(immediateOnly = false)
        }catch (e : Exception){
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Gives every position its own view type, so a view created for one position is never rebound
     * at another. This keeps each holdersByPosition entry tied to its row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
