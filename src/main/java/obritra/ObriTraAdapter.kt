/*
 * Binds therapist package cards into a RecyclerView that appears nearly endless: the count is
 * fixed at 10001 whenever data exists, and a size-dependent table folds each position onto a list
 * index. The chosen index and the raw position go to a PackageClickListener, which maps them back
 * to a card index for onPackageSelected. Name, education, experience, languages and avatar are
 * rebuilt from the model on every bind.
 */
package obritra

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorrino.b2b.R
import com.dorrino.b2b.components.telecommunications.model.ObriTraModel
import com.dorrino.b2b.widgets.QuicksandTextView

class ObriTraAdapter(
    var packages: ArrayList<ObriTraModel>,
    val onPackageSelected: (therapistId: String, therapistName: String, cardIndex: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // An empty list yields zero items; otherwise the count stays 10001 for any list size, so
        // positions wrap by modulo in onBindViewHolder.
        return if (packages.size > 0) 10001 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_therapist_packages, parent, false)
        return TherapistPackageViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TherapistPackageViewHolder
        // Example: with 3 packages, position 4 gives variant 1, which the table below maps to
        // index 2; with 5 packages, variant 2 maps to index 4.
        val getVariantPosition = position % packages.size
        val getActualPosition = when (getVariantPosition) {
            0 -> when (packages.size) {
                3 -> 1
                4 -> 0
                else -> 1
            }

            1 -> when (packages.size) {
                3 -> 2
                4 -> 1
                else -> 3
            }

            2 -> when (packages.size) {
                3 -> 0
                4 -> 3
                else -> 4
            }

            3 -> when (packages.size) {
                3 -> 2
                else -> 2
            }

            else -> 0
        }
        // Indexes past the end of the list, such as 3 for a two-item list, return null and skip
        // the bind.
        val model: ObriTraModel = packages.getOrNull(getActualPosition) ?: return
        var name = ""
        model.firstname?.let {
            name += it
        }
        // The space is always added, so a missing first or last name still leaves a separator.
        name += " "
        model.lastname?.let {
            name += it
        }
        viewHolder.nameView.text = name
        var education = ""
        model.educations?.forEachIndexed { index, it ->
            var temp = education + (it.degree ?: "") + " " + (it.major ?: "")
            // A comma follows every entry but the last once the accumulated text is non-blank.
            if (index != model.educations!!.size - 1 && !temp.isBlank()) temp += ", "
            education = temp
        }

        viewHolder.educationView.text = education

        val experience = "${model.experience?.year} yrs. exp."
        viewHolder.experienceView.text = experience

        var languages = ""
        model.languages?.forEachIndexed { index, it ->
            languages += it.name
            if (index != model.languages!!.size - 1 && !languages.isBlank()) languages += ", "
        }
        viewHolder.languagesView.text = languages

        viewHolder.itemView.apply {
            // Clearing first stops a recycled card from showing the previous therapist's avatar
            // while the new one loads.
            Glide.with(context).clear(viewHolder.avatarView)
            Glide.with(context).load("https:${model.image}")
                .into(viewHolder.avatarView)
            setOnClickListener(
                PackageClickListener(
                    adapter = this@ObriTraAdapter,
                    variant = getActualPosition,
                    rawPosition = position,
                    model = model
                )
            )
        }
    }

    inner class TherapistPackageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: QuicksandTextView = itemView.findViewById(R.id.therapist_packages_item_name)
        val educationView: QuicksandTextView =
            itemView.findViewById(R.id.therapist_packages_item_education)
        val experienceView: QuicksandTextView =
            itemView.findViewById(R.id.therapist_packages_item_experience)
        val languagesView: QuicksandTextView =
            itemView.findViewById(R.id.therapist_packages_item_languages)
        val avatarView: AppCompatImageView =
            itemView.findViewById(R.id.therapist_packages_item_avatar)
    }
}
