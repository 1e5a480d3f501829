/*
 * Rows are built in code rather than inflated from a layout: each is a vertical LinearLayout
 * holding one text view. Binding only sets that view's text from the provider at the row's
 * position, and the count is the size of the list given at construction.
 */
package matching

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.network.model.ProviderAboutResponseModel
import com.dorrino.b2b.widgets.QuicksandTextView

/** The providers matched for the user, one row each with what the provider says about themselves. */
class MatchingProviderListAdapter(
    private val providers: List<ProviderAboutResponseModel>,
    private val context: Context
) : RecyclerView.Adapter<MatchingProviderListAdapter.ProviderHolder>() {

    class ProviderHolder(val about: QuicksandTextView, root: View) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProviderHolder {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.VERTICAL
        /**
         * 16 dp converted to pixels by the screen density, e.g. 16 × 2.0 = 32 px on a density-2
         * screen; toInt drops any fraction.
         */
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        row.setPadding(padding, padding, padding, padding)
        /**
         * The row fills the list's width and is only as tall as its text.
         */
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val about = QuicksandTextView(context)
        row.addView(about)
        return ProviderHolder(about, row)
    }

    override fun getItemCount(): Int = providers.size

    override fun onBindViewHolder(holder: ProviderHolder, position: Int) {
        // Rows are reused, so the text is set on every bind, replacing the previous provider's
        // text.
        holder.about.text = providers[position].data.about
    }
}
