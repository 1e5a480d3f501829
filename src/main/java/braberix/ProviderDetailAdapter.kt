/*
 * Fills a list with either a provider's testimonials or their user phrases, chosen once by the
 * showTestimonials flag given at construction. getItemCount and onBindViewHolder read the same
 * flag and the same source list, so the count always matches what binding indexes. Each row is
 * inflated by hand and wired to a PhraseItemBinding, whose icon is hidden for testimonials and
 * shown for phrases.
 */
package braberix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.PhraseItemBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.network.model.ProviderDetailHolderModel
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Both constructor values are fixed for the adapter's life, so switching between testimonials and
 * phrases needs a new adapter.
 */
class ProviderDetailAdapter(val providerModel: ProviderDetailHolderModel,val showTestimonials: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class PhraseViewHolder(val binding: PhraseItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup,viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(2131560323, parent, false)
        var i = 2131363942
        /**
         * The variable i holds the ID being looked up, so a missing child view fails with that
         * ID's resource name in the exception message.
         */
        val icon = ViewBindings.findChildViewById(inflate, 2131363942) as AppCompatImageView? ?: run {
            throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(i)))
        }
        i = 2131366131
        val tvPhraseText = ViewBindings.findChildViewById(inflate, 2131366131) as QuicksandTextView? ?: run {
            throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(i)))
        }
        /**
         * Every holder created here is a PhraseViewHolder, which onBindViewHolder relies on when
         * it casts.
         */
        return PhraseViewHolder(PhraseItemBinding(inflate as ConstraintLayout, icon, tvPhraseText, 1))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = (holder as PhraseViewHolder)
        val showTestimonials = showTestimonials
        val data = providerModel
        val binding = viewHolder.binding
        if (showTestimonials) {
            binding.icon.visibility = View.GONE
            // If addonProfileDetails, the testimonials list or the entry's message is null, the
            // row shows an empty string.
            binding.text.text =  data.addonProfileDetails?.testimonials?.get(position)?.message ?: ""

        } else {
            binding.icon.visibility = View.VISIBLE
            binding.text.text = data.userPhrases[position]
        }
    }

    override fun getItemCount(): Int {
        val showTestimonials = showTestimonials
        // A null testimonials list counts as 0 rows, so onBindViewHolder never indexes it; phrases
        // use the full userPhrases size.
        return if (showTestimonials)providerModel.addonProfileDetails?.testimonials?.size?:0
        else providerModel.userPhrases.size
    }
}
