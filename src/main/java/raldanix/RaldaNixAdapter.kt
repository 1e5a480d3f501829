/*
 * Shows posts in InputFormBinding rows and opens them on tap. RaldaNixAdapter styles each row by
 * post type and marks unread posts by checking the user's postsRead list. It narrows allModels
 * into filteredModels through the pair in filter and toggles the activity's empty-state views; its
 * lateinit fields must be set before the RecyclerView binds or filters. PostOpenListener, attached
 * to each row, records the first open, logs analytics and starts the article screen.
 * RaldaNixAdapter2 is a separate text-search list that reuses the same view holder and reports
 * taps, with a subscription flag, through a callback.
 */
package raldanix

import app.ui.binding2.InputFormBinding
import app.listeners4.ActionClickListener3

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dorrino.b2b.R
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixExperimentActivity
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.SubscriptionPersistence

import kotlin.jvm.internal.Ref
import android.content.Intent
import android.os.Bundle
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.model.PostsRead
import com.dorrino.b2b.model.RaldaNixFieldModel

/**
 * getItemCount reads filteredModels, so it must be assigned, directly or through applyFilters,
 * before the adapter is attached, or the lateinit access throws.
 */
class RaldaNixAdapter:RecyclerView.Adapter<RaldaNixAdapter.PostViewHolder>() {
    lateinit var allModels: ArrayList<RaldaNixModel>
    lateinit var filteredModels: ArrayList<RaldaNixModel>
    /**
     * first is the post type to keep, with "All" or blank keeping every type; second is "All",
     * "Read", or any other string, which keeps only unread posts.
     */
    lateinit var filter: Pair<String, String>

    /**
     * Supplies the context for colours, drawables and Glide, the binding whose empty-state views
     * applyFilters toggles, and startActivity for PostOpenListener.
     */
    lateinit var activity: RaldaNixExperimentActivity

    /**
     * RaldaNixAdapter2 reuses this holder as well.
     */
    class PostViewHolder(val binding: InputFormBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return filteredModels.size
    }

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        val model = filteredModels[position]
        // Read once per bind, and this is where an unset lateinit would throw.
        val activity = activity

        // Each type sets the label and background. Quotes, Creatives, Therapist says and Tips put
        // a fixed drawable in backIcon, Videos a play icon plus a visible closeIcon, and Articles
        // clear the image.
        when (model.post_type) {
            "Quotes" -> {
                holder.binding.apply {
                    divider.visibility = View.GONE
                    closeIcon.visibility = View.GONE
                    counterText.text = root.context.getString(R.string.quote)
                    (inputContainer as ConstraintLayout).setBackgroundColor(
                        ContextCompat.getColor(activity, R.color.primary_50)
                    )

                    val drawable =
                        ContextCompat.getDrawable(activity, R.drawable.elevation_highest)

                    backIcon.setImageDrawable(drawable)
                }
            }
            "Videos" -> {
                holder.binding.apply {
                    divider.visibility = View.GONE
                    closeIcon.visibility = View.VISIBLE
                    backIcon.setImageResource(0)
                    (inputContainer as ConstraintLayout).setBackgroundColor(
                        ContextCompat.getColor(activity, R.color.primary_50)
                    )

                    backIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity,
                            R.drawable.ic_play_icon
                        )
                    )
                    counterText.text = root.context.getString(R.string.video)
                }
            }
            "Creatives" -> {
                holder.binding.apply {
                    divider.visibility = View.GONE
                    closeIcon.visibility = View.GONE
                    counterText.text = root.context.getString(R.string.creative)
                    (inputContainer as ConstraintLayout).setBackgroundColor(
                        ContextCompat.getColor(activity, R.color.primary_50)
                    )

                    val drawable =
                        ContextCompat.getDrawable(activity, R.drawable.infocard)

                    backIcon.setImageDrawable(drawable)
                }
            }
            "Articles" -> {
                holder.binding.apply {
                    divider.visibility = View.GONE
                    closeIcon.visibility = View.GONE
                    (inputContainer as ConstraintLayout).setBackgroundColor(
                        ContextCompat.getColor(activity, R.color.primary_50)
                    )
                    // With no type drawable, an Articles row shows an image only if a cover or
                    // thumbnail loads below.
                    backIcon.setImageResource(0)
                    counterText.text = root.context.getString(R.string.artical)
                }
            }
            "Therapist says" -> {
                holder.binding.apply {
                    divider.visibility = View.GONE
                    closeIcon.visibility = View.GONE
                    counterText.text = root.context.getString(R.string.therapistSays)
                    (inputContainer as ConstraintLayout).setBackgroundColor(
                        ContextCompat.getColor(activity, R.color.primary_50)
                    )

                    val drawable =
                        ContextCompat.getDrawable(activity, R.drawable.ic_therapist_says)

                    backIcon.setImageDrawable(drawable)
                }
            }
            "Tips" -> {
                holder.binding.apply {
                    divider.visibility = View.GONE
                    closeIcon.visibility = View.GONE
                    counterText.text = root.context.getString(R.string.tips)
                    (inputContainer as ConstraintLayout).setBackgroundColor(
                        ContextCompat.getColor(activity, R.color.primary_50)
                    )
                    val drawable =
                        ContextCompat.getDrawable(activity, R.drawable.ic_tips)
                    backIcon.setImageDrawable(drawable)
                }
            }
        }
        holder.binding.apply {
            // A null or empty duration hides both the duration text and titleText together.
            if (!model.duration.isNullOrEmpty()) {
                helperText.text = model.duration
                helperText.visibility = View.VISIBLE
                titleText.visibility = View.VISIBLE
            } else {
                helperText.visibility = View.GONE
                titleText.visibility = View.GONE
            }
            // A new ref per bind. The same instance goes to PostOpenListener, so its click flips
            // the value this row was bound with. The scan is linear in the user's postsRead for
            // every bound row.
            val isPostRead = Ref.BooleanRef()
            val postsRead = FirebaseSingleton.user?.postsRead
            for (postRead in postsRead ?: emptyList()) {
                if (postRead.postId == model.id) {
                    isPostRead.element = true
                    break
                }
            }

            // inputLayout acts as the unread marker and stays visible until the post id is in
            // postsRead.
            if(!isPostRead.element) {
                inputLayout.visibility = View.VISIBLE
            } else {
                inputLayout.visibility = View.GONE
            }

            val fields = model.fields
            fields.forEach {
                // A non-blank string cover or thumbnail is loaded by Glide into backIcon,
                // replacing the type drawable; if both exist, the later request in fields replaces
                // the earlier one on the same view.
                if (arrayOf("cover", "thumbnail").contains(it.data_title)) {
                    val cover = it.value as? String
                    if (cover != null && !cover.isBlank()) {
                        Glide.with(activity).asDrawable()
                            .load(it.value)
                            .into(backIcon)
                    }
                }
                // title and short_desc both write errorText, so the later of the two in fields is
                // shown.
                if(it.data_title=="title") {
                    errorText.text = it.value as? String ?: ""
                }
                if(it.data_title=="short_desc") {
                    errorText.text = it.value as? String ?: ""
                }
            }

            // Taps on container are taken by its own listener; root's listener only gets taps
            // elsewhere in the row.
            root.setOnClickListener(ActionClickListener3(2, this@RaldaNixAdapter, model))
            // postsRead is the user's own list object, so PostOpenListener appends to it in place.
            container.setOnClickListener(PostOpenListener(model, fields, isPostRead, postsRead, holder.binding, this@RaldaNixAdapter))
        }
    }

    // Filters by read state (filter.second) and by post type (filter.first).
    @SuppressLint("NotifyDataSetChanged")
    fun applyFilters(){
        // Read post ids with null ids dropped. A null user or list gives an empty set, so "Read"
        // keeps nothing and the unread choice keeps every post.
        val filterCompletedPosts = HashSet<String>()
        filterCompletedPosts.addAll(FirebaseSingleton.user?.postsRead?.mapNotNull { it.postId } ?: listOf())

        // Example: filter ("Videos", "Read") with A a read video, B an unread video and C a read
        // tip. The read pass keeps A and C, and the type pass keeps only A.
        var filteredModels: List<RaldaNixModel> = if(filter.second != "All")allModels.filter{
            if(filter.second == "Read") filterCompletedPosts.contains(it.id) else !filterCompletedPosts.contains(it.id)
        } else allModels

        val tagCategory = filter.first
        // A blank or "All" type skips the type pass.
        if(!tagCategory.isBlank() && !tagCategory.equals("All")) {

            filteredModels = filteredModels.filter {
                it.post_type == tagCategory
            }
        }
        // Copied into a new ArrayList, so the property never shares a list object with allModels,
        // even when both passes are skipped.
        this.filteredModels = ArrayList(filteredModels)
        notifyDataSetChanged()
        // The empty-state icon and text show only when no post survives; a null binding skips the
        // toggle.
        activity.apply {
            val isEmpty = this@RaldaNixAdapter.filteredModels.isEmpty()
            binding?.let {
                it.iconFourth.visibility = if(isEmpty) View.VISIBLE else View.GONE
                it.textFourth.visibility = if(isEmpty) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        return PostViewHolder(
            InputFormBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    /**
     * The query replaces filter.second, which applyFilters reads as the read-state choice: "All"
     * and "Read" select those, and any other string keeps unread posts.
     */
    fun setSearchQuery(query:String){
        filter = Pair(filter.first, query)
        applyFilters()
    }


}

/**
 * Opens a post of the learning hub list in the article screen. The first open records the post
 * as read (appended to [postsRead], the user's own list, which is then saved) and hides the row's
 * unread marker; [isPostRead] is the flag the row was bound with, so later clicks see the read.
 */
class PostOpenListener(
    private val model: RaldaNixModel,
    private val fields: ArrayList<RaldaNixFieldModel>,
    private val isPostRead: Ref.BooleanRef,
    private val postsRead: ArrayList<PostsRead>?,
    private val binding: InputFormBinding,
    private val adapter: RaldaNixAdapter,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The status is taken before the read is recorded, so it tells how the post was found.
        val status = if (isPostRead.element) "read" else "unread"
        if (!isPostRead.element) {
            postsRead?.add(PostsRead().apply {
                courseName = FirebaseSingleton.user?.currentCourseName
                postId = model.id
            })
            // The save runs only on the first open; later opens just log and navigate.
            FirebaseSingleton.updateUserOnFirebase()
            isPostRead.element = true
            binding.inputLayout.visibility = View.GONE
        }
        val bundle = Bundle()
        bundle.putString("course", FirebaseSingleton.user?.currentCourseName)
        bundle.putString("post_id", model.id)
        bundle.putString("post_type", model.post_type)
        // As in the first adapter, both keys write "post_name", so the later of title or
        // short_desc in fields wins.
        for (field in fields) {
            if (field.data_title == "title" || field.data_title == "short_desc") {
                bundle.putString("post_name", field.value as? String ?: "")
            }
        }
        bundle.putString("post_course", model.programme)
        bundle.putString("status", status)
        bundle.putString("source", "page_view")
        AnalyticsHelper.logEvent("cm_post_detail", bundle)

        val activity = adapter.activity
        // Named by class name, so the list builds without the article screen's own sources.
        activity.startActivity(
            Intent().setClassName(activity, ARTICLE_ACTIVITY).putExtra("model", model)
        )
    }

    companion object {
        /**
         * The class is resolved only at startActivity time; if no activity with this exact name is
         * declared in the app, the launch throws ActivityNotFoundException.
         */
        const val ARTICLE_ACTIVITY =
            "com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixArticleExperimentActivity"
    }
}

/**
 * The learning hub's searchable list of posts. [filter] keeps the posts whose title or short
 * description contains the query (ignoring case); a blank query shows them all again. A tap hands
 * the post to [onPostClick] together with whether opening it needs a subscription: the free look
 * at the hub is used up and the user is not subscribed.
 */
class RaldaNixAdapter2(
    private val allModels: ArrayList<RaldaNixModel>,
    private val onPostClick: (Any?, Any?) -> Any?,
) : RecyclerView.Adapter<RaldaNixAdapter.PostViewHolder>() {

    /**
     * Starts as allModels itself. filter swaps in a new filtered list or allModels again and never
     * changes allModels.
     */
    private var shownModels: List<RaldaNixModel> = allModels

    override fun getItemCount(): Int = shownModels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RaldaNixAdapter.PostViewHolder =
        RaldaNixAdapter.PostViewHolder(InputFormBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RaldaNixAdapter.PostViewHolder, position: Int) {
        val model = shownModels[position]
        holder.binding.apply {
            // The label is the raw post_type, not a string resource as in RaldaNixAdapter.
            counterText.text = model.post_type
            // postText falls back to short_desc only when no title field exists; a title whose
            // value is not a String gives an empty label.
            errorText.text = postText(model)
            val hasDuration = !model.duration.isNullOrEmpty()
            helperText.text = model.duration
            helperText.visibility = if (hasDuration) View.VISIBLE else View.GONE
            titleText.visibility = if (hasDuration) View.VISIBLE else View.GONE
            root.setOnClickListener {
                // Checked at tap time, so changes after binding apply. Example: not subscribed
                // with the free_feature_learning_hub flag true gives true; a subscribed user
                // always gets false.
                val subscriptionNeeded = !SubscriptionPersistence.subscriptionEnabled &&
                    ApplicationPersistence.getInstance().getBooleanValue("free_feature_learning_hub", false)
                onPostClick(model, subscriptionNeeded)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun filter(query: String) {
        // A whitespace-only query counts as blank and shows all posts. Otherwise the query is
        // trimmed, so " sleep " matches a post titled "Sleep well".
        shownModels = if (query.isBlank()) allModels
        else allModels.filter { postText(it).contains(query.trim(), ignoreCase = true) }
        notifyDataSetChanged()
    }

    /** The post's title, else its short description, else "". */
    private fun postText(model: RaldaNixModel): String =
        ((model.fields.find { it.data_title == "title" } ?: model.fields.find { it.data_title == "short_desc" })
            ?.value as? String) ?: ""
}
