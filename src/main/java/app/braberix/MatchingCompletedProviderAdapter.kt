package app.braberix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorrino.b2b.R
import com.dorrino.b2b.components.telecommunications.model.ObriTraModel
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The carousel of the providers matched for the user with their prices (DispatchLambda, the
 * MatchingCompletedProviderListFragment branch): one card each with the provider's picture, name
 * and experience. A tap on the card passes the provider and its position to [onSelected], a tap on
 * its close icon to [onDismiss].
 */
class MatchingCompletedProviderAdapter(
    /** The priced providers, ObriTraModel each (SwitchActionCallback hands them over). */
    private val providers: List<*>,
    private val onSelected: (ObriTraModel, Int) -> Unit,
    private val onDismiss: (ObriTraModel, Int) -> Unit,
) : RecyclerView.Adapter<MatchingCompletedProviderAdapter.ProviderViewHolder>() {

    class ProviderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView: AppCompatImageView = itemView.findViewById(R.id.matched_provider_avatar)
        val nameView: QuicksandTextView = itemView.findViewById(R.id.matched_provider_name)
        val experienceView: QuicksandTextView = itemView.findViewById(R.id.matched_provider_experience)
        val dismissView: AppCompatImageView = itemView.findViewById(R.id.matched_provider_dismiss)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProviderViewHolder =
        ProviderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_matched_provider, parent, false))

    override fun getItemCount(): Int = providers.size

    override fun onBindViewHolder(holder: ProviderViewHolder, position: Int) {
        val provider = providers[position] as ObriTraModel
        // A missing name part is left out rather than shown as "null".
        holder.nameView.text = listOfNotNull(provider.firstname, provider.lastname).joinToString(" ")
        holder.experienceView.text = provider.experience?.year?.let { "$it yrs. exp." } ?: ""
        // Clearing stops a recycled card from showing the old picture while the new one loads.
        Glide.with(holder.itemView.context).clear(holder.avatarView)
        Glide.with(holder.itemView.context).load("https:${provider.image}").into(holder.avatarView)
        holder.itemView.setOnClickListener { onSelected(provider, holder.bindingAdapterPosition) }
        holder.dismissView.setOnClickListener { onDismiss(provider, holder.bindingAdapterPosition) }
    }
}
