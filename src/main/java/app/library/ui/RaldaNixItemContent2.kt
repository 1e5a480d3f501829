/*
 * Renders one lazy-list row for the model at the given index. Posts whose post_type is one of
 * three quote-style values get RaldaNixQuoteCard and all other posts get RaldaNixItemCard. Both
 * cards pass their click argument to onAction, so a null onAction makes taps do nothing. A spacer
 * below each card separates the rows.
 */
package app.library.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.callbacks.DispatchCallback
import com.dorrino.b2b.R
import com.dorrino.b2b.model.RaldaNixModel
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.callComposable
import kotlin.jvm.internal.Lambda

/**
 * Implements the four-argument lazy item lambda (scope, index, composer, changed), so a lazy list
 * can call one instance for every index.
 */
class RaldaNixItemContent2(
	private val models: SnapshotStateList<RaldaNixModel>,
	private val onAction: DispatchCallback?
) : Lambda<Unit>(4), (LazyItemScope, Int, Composer, Int) -> Unit {
	override fun invoke(
		scope: LazyItemScope,
		index: Int,
		composer: Composer,
		changed: Int
	) {
		// The index comes from the lazy list and must be within models, or the list lookup throws
		// IndexOutOfBoundsException.
		val model = models[index]

		callComposable(composer) { Column(
			modifier = Modifier
				.fillMaxWidth(1f)
				.padding(horizontal = dimensionResource(R.dimen.grid_2)),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			// Quotes, tips and therapist posts use the quote card layout
			val isQuoteLike =
				model.post_type in arrayOf("Quotes", "Tips", "Therapist says")
			// The match is exact and case-sensitive: "Tips" selects the quote card, while "tips"
			// or any unlisted type falls through to RaldaNixItemCard.
			if (isQuoteLike) {
				RaldaNixQuoteCard(
					item = model,
					isViewAllItemCard = true,
					onCardClick = { onAction?.invoke(it) }
				)
			} else {
				RaldaNixItemCard(
					item = model,
					isViewAllItemCard = true,
					onCardClick = { onAction?.invoke(it) }
				)
			}
			// The gap uses the same grid_2 dimension as the horizontal padding.
			Spacer(modifier = Modifier.height(dimensionResource(R.dimen.grid_2)))
		} }
	}
}
