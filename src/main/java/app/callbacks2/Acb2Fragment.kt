/*
 * Shows a horizontally scrolling strip of icon, title and description cards, driven entirely by
 * fragment arguments. onCreateView inflates the layout and builds the binding by hand.
 * onViewCreated then copies the arguments into the header texts and three parallel lists, hands
 * those lists to Acb2Adapter, and finally notifies parentScreen. Setup and binding errors are
 * logged rather than thrown; a missing view in onCreateView is the exception.
 */
package app.callbacks2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import java.io.File
import app.monetization.ChildSellingFragment
import app.ui.binding2.ContainerBinding

class Acb2Fragment : ChildSellingFragment() {

    /**
     * Set only by onCreateView, so it stays null if inflation throws; every later access goes
     * through a safe call.
     */
    var binding : ContainerBinding? = null

    val logTag = LogHelper.makeLogTag("ACB2Fragment")

    /**
     * These lists are read in parallel by row position. Each starts empty, and applyArguments
     * replaces one only when its argument holds a non-empty list.
     */
    var iconList = arrayListOf<String>()
    var titleList = arrayListOf<String>()
    var descriptionList = arrayListOf<String>()
    var templateColor = ""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's own layoutInflater and no parent, ignoring the inflater and
        // container passed in.
        val view = layoutInflater.inflate(R.layout.container_legacy, null, false)
        // missingId always holds the id currently being looked up, so the exception below names
        // the first view the layout lacks.
        var missingId = 2131361896
        val descriptionView = ViewBindings.findChildViewById<QuicksandTextView>(view, 2131361896)
        if (descriptionView != null) {
            missingId = 2131361897
            val listView = ViewBindings.findChildViewById<RecyclerView>(view, 2131361897)
            if (listView != null) {
                missingId = 2131361898
                val titleView = ViewBindings.findChildViewById<QuicksandTextView>(view, 2131361898)
                if (titleView != null) {
                    val root = view as ConstraintLayout
                    binding = ContainerBinding(root, descriptionView, listView, titleView, 1)
                    return root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Arguments are read before the adapter is built because the adapter keeps the list
            // objects it receives; a list reassigned afterwards would not reach it.
            applyArguments()
            if (activity != null) {
                (binding?.contentLayout as RecyclerView?)?.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                (binding?.contentLayout as RecyclerView?)?.adapter = Acb2Adapter(requireActivity(), iconList, titleList, descriptionList, templateColor)
            }
            // Reached only if the setup above did not throw; otherwise the exception skips this
            // call and is only logged.
            parentScreen.onChildViewReady()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    fun applyArguments() {
        try {
            arguments?.let {
                it.getString("acb2_title", "")?.takeIf { title -> title.isNotEmpty() }
                    ?.let { title -> (binding?.secondaryButton as QuicksandTextView?)?.text = title }
                it.getString("acb2_desc", "")?.takeIf { desc -> desc.isNotEmpty() }
                    ?.let { desc -> (binding?.primaryButton as QuicksandTextView?)?.text = desc }
                it.getStringArrayList("acb2_title_list")?.takeIf { list -> list.isNotEmpty() }
                    ?.let { list -> titleList = list }
                it.getStringArrayList("acb2_desc_list")?.takeIf { list -> list.isNotEmpty() }
                    ?.let { list -> descriptionList = list }
                it.getStringArrayList("acb2_icon_list")?.takeIf { list -> list.isNotEmpty() }
                    ?.let { list -> iconList = list }
                // Runs last, so a colour string that Color.parseColor rejects throws only after
                // the texts and lists above are already applied.
                it.getString("template_colour", "")?.takeIf { color -> color.isNotEmpty() }?.let { color ->
                    templateColor = color
                    (binding?.secondaryButton as QuicksandTextView?)?.setTextColor(ColorStateList.valueOf(Color.parseColor(color)))
                    (binding?.primaryButton as QuicksandTextView?)?.setTextColor(ColorStateList.valueOf(Color.parseColor(color)))
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Binds position i to imageList[i], titleList[i] and subtitleList[i]. The row count follows
     * imageList alone, so if a title or subtitle list is shorter, those rows' text is simply not
     * set.
     */
    class Acb2Adapter(
        private val activity: FragmentActivity,
        private val imageList: ArrayList<String>,
        private val titleList: ArrayList<String>,
        private val subtitleList: ArrayList<String>,
        private val templateColor: String
    ) : RecyclerView.Adapter<Acb2Adapter.ViewHolder>() {

        private val inflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        override fun getItemCount(): Int = imageList.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            try {
                // Each image name is resolved as a file in the app's internal files directory.
                // Glide is given the application context, so loading is not tied to the activity's
                // lifecycle.
                imageList.getOrNull(position)?.let { image ->
                    Glide.with(activity.applicationContext).load(File(activity.filesDir, image)).into(holder.image)
                }
                titleList.getOrNull(position)?.let { title ->
                    holder.title.text = title
                }
                subtitleList.getOrNull(position)?.let { subtitle ->
                    holder.subtitle.text = subtitle
                }
                // The colour is reapplied on every bind, so recycled holders pick it up too. An
                // unparsable colour throws here and is logged, after the row's texts are already
                // set.
                if (templateColor.isNotEmpty()) {
                    holder.title.setTextColor(Color.parseColor(templateColor))
                    holder.subtitle.setTextColor(Color.parseColor(templateColor))
                }
            } catch (e: Exception) {
                LogHelper.e("ACB2Adapter", e)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = inflater.inflate(2131560235, parent, false)
            val holder = ViewHolder(view)
            // The lateinit fields must be assigned here, before the holder is returned, because
            // onBindViewHolder reads them and reading an unset one throws.
            holder.image = view.findViewById(2131364851)
            holder.title = view.findViewById(2131364853)
            holder.subtitle = view.findViewById(2131364852)
            return holder
        }

        inner class ViewHolder : RecyclerView.ViewHolder {

            lateinit var image: AppCompatImageView
            lateinit var title: QuicksandTextView
            lateinit var subtitle: QuicksandTextView

            constructor(itemView: View) : super(itemView)
            constructor() : super(throw NullPointerException())
        }
    }
}
