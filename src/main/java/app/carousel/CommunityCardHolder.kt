package app.carousel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.callbacks.GenericCardModel
import com.dorrino.b2b.R

/**
 * The dashboard's community entry point card. The dashboard adds it under the tag
 * "dashboard_community_entry_point" and feeds it the community cards through [updateItems]; with
 * the "stop_auto_init" argument it waits for that instead of showing its carousel at once. The
 * carousel itself (auto-scroll, touch) is the [CarouselFragment] part.
 */
class CommunityCardHolder : CarouselFragment() {

    /** Set once the carousel layout has been inflated into the card. */
    var isCarouselInflated = false

    /** The cards the carousel shows. */
    var items: ArrayList<GenericCardModel> = ArrayList()

    val carouselItems: List<GenericCardModel>
        get() = items

    /** Whether the user has posted in the community; null until the dashboard says. */
    var hasUserPosted: Boolean? = null

    var isPlusUser: Boolean? = null

    /** The community channels the user joined (reported with the card click). */
    val joinedChannels: ArrayList<String> = ArrayList()

    val joined: List<String>
        get() = joinedChannels

    /** Whether the user finished the community onboarding; null when unknown. */
    var onboardingCompleted: Boolean? = null

    /** The carousel card currently highlighted. */
    val adapterPosition: Int
        get() = scrollPosition

    var listener: CardClickListener? = null

    var callback: ResultListener? = null

    interface CardClickListener {
        fun onCardClick(card: GenericCardModel?, position: Int?)
    }

    interface ResultListener {
        fun onResultReceived(result: Bundle?, requestKey: String?)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_community_card, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments?.getBoolean("stop_auto_init", false) != true) {
            showCards()
        }
    }

    /** The dashboard's community data arrived: keep it and show it. */
    fun updateItems(hasUserPosted: Boolean, list: List<GenericCardModel>) {
        this.hasUserPosted = hasUserPosted
        if (list !== items) {
            items = ArrayList(list)
        }
        if (view != null) showCards()
    }

    /** Marks [position] as the card in view and scrolls the carousel there. */
    fun highlightPosition(position: Int) {
        scrollPosition = position
        carouselList()?.smoothScrollToPosition(position)
    }

    private fun carouselList(): RecyclerView? =
        view?.findViewById<ViewGroup>(R.id.carousel_container)?.findViewById(R.id.community_card_list)

    private fun showCards() {
        val container = view?.findViewById<ViewGroup>(R.id.carousel_container) ?: return
        var list = carouselList()
        if (list == null) {
            list = RecyclerView(requireContext()).apply {
                id = R.id.community_card_list
                layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            }
            container.addView(list)
            isCarouselInflated = true
        }
        val adapter = (list.adapter as? CardAdapter) ?: CarouselAdapter(isPlusUser ?: false, items.isNotEmpty()).also {
            list.adapter = it
        }
        adapter.onCardClick = { card, position -> listener?.onCardClick(card, position) }
        adapter.submit(items)
        adapter.hasItems = items.isNotEmpty()
    }

    /**
     * The community cards; with no cards ([hasItems] false) it shows one card inviting the user
     * to join. A tap reports the card to the holder's [listener].
     */
    open class CardAdapter(hasItems: Boolean) : RecyclerView.Adapter<CardAdapter.CardViewHolder>() {
        private val cards = ArrayList<GenericCardModel>()

        var hasItems: Boolean = hasItems
            set(value) {
                if (field != value) {
                    field = value
                    notifyDataSetChanged()
                }
            }

        var onCardClick: ((GenericCardModel?, Int) -> Unit)? = null

        fun submit(list: List<GenericCardModel>) {
            cards.clear()
            cards.addAll(list)
            notifyDataSetChanged()
        }

        open fun emptySubtitle(holder: CardViewHolder): String =
            holder.itemView.context.getString(R.string.community_card_empty_subtitle)

        override fun getItemCount(): Int = if (hasItems) cards.size else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder =
            CardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_community_card, parent, false))

        override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
            val card = if (hasItems) cards.getOrNull(position) else null
            if (card != null) {
                holder.title.text = card.title
                holder.subtitle.text = card.subtitle
            } else {
                holder.title.setText(R.string.community_card_empty_title)
                holder.subtitle.text = emptySubtitle(holder)
            }
            holder.itemView.setOnClickListener { onCardClick?.invoke(card, holder.bindingAdapterPosition) }
        }

        class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.community_card_title)
            val subtitle: TextView = view.findViewById(R.id.community_card_subtitle)
        }
    }

    /** The carousel's adapter: plus users see the plus line on the invitation card. */
    class CarouselAdapter(private val isPlusUser: Boolean, hasItems: Boolean) : CardAdapter(hasItems) {
        override fun emptySubtitle(holder: CardViewHolder): String =
            holder.itemView.context.getString(
                if (isPlusUser) R.string.community_card_plus_subtitle else R.string.community_card_empty_subtitle
            )
    }
}
