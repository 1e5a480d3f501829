package dialogs

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dorrino.b2b.R
import com.dorrino.b2b.network.model.ProviderDetailHolderModel
import com.dorrino.b2b.utils.LogHelper

/**
 * Builds the provider pieces of the dashboard's booking prompts: the provider card laid into a
 * sheet (name, kind of provider, what the provider says of themselves, a profile and a booking
 * button) and the dialog for a provider who recorded a video introduction.
 */
class DialogHolder(val context: Context) {

    /** The tag the sheets log their binding failures under. */
    val logTag: String = LogHelper.makeLogTag(DialogHolder::class.java)

    /**
     * Adds the provider card to [root]. The profile button calls [onProfileClick] and the booking
     * button [onBookClick], each with [flag].
     */
    fun bindProvider(
        root: ViewGroup,
        provider: ProviderDetailHolderModel,
        onBookClick: (Any?) -> Any?,
        onProfileClick: (Any?) -> Any?,
        flag: Boolean,
    ) {
        val card = root.findViewById(R.id.provider_card)
            ?: LayoutInflater.from(context).inflate(R.layout.provider_booking_card, root, false).also { root.addView(it) }
        fillCard(card, provider)
        card.findViewById<View>(R.id.provider_card_book).setOnClickListener { onBookClick(flag) }
        card.findViewById<View>(R.id.provider_card_profile).setOnClickListener { onProfileClick(flag) }
    }

    /**
     * The same card for a sheet whose root is any view: laid into it when it is a container.
     * [bookingClick] books, [closeClick] opens the provider's profile; both get [flag].
     */
    fun show(
        root: View,
        provider: ProviderDetailHolderModel,
        bookingClick: (Any?) -> Unit,
        closeClick: (Any?) -> Unit,
        flag: Boolean,
    ) {
        val container = root as? ViewGroup ?: return
        bindProvider(container, provider, bookingClick, closeClick, flag)
    }

    /** The dialog for a provider with a video introduction; its R.id.requestBtn is the caller's to wire. */
    fun buildVideoDialog(provider: ProviderDetailHolderModel): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_provider_video, null, false)
        view.findViewById<TextView>(R.id.provider_video_title).text =
            context.getString(R.string.provider_video_title, displayName(provider))
        return AlertDialog.Builder(context).setView(view).create()
    }

    /**
     * The in-app matching prompt (title, message, R.id.positiveBtn to start matching and
     * R.id.negativeBtn to put it off); the caller wires both buttons before showing it. The
     * content is set at once, so the buttons can be looked up before show().
     */
    fun createDialog(): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_in_app_matching, null, false)
        return Dialog(context).apply { setContentView(view) }
    }

    private fun fillCard(card: View, provider: ProviderDetailHolderModel) {
        card.findViewById<TextView>(R.id.provider_card_name).text = displayName(provider)
        card.findViewById<TextView>(R.id.provider_card_type).setText(
            when (provider.providerType) {
                "therapist" -> R.string.provider_type_therapist
                "psychiatrist" -> R.string.provider_type_psychiatrist
                else -> R.string.provider_type_couples_therapist
            }
        )
        val phrases = card.findViewById<TextView>(R.id.provider_card_phrases)
        phrases.text = provider.userPhrases.joinToString(" · ")
        phrases.visibility = if (provider.userPhrases.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun displayName(provider: ProviderDetailHolderModel): String =
        provider.name ?: listOfNotNull(provider.firstName, provider.lastName).joinToString(" ")
}
