/*
 * Draws the editable goals card in Compose and gives compiled callers an entry point to it.
 * invokeGoalsRevampCardEditable runs the composable through callComposable with the composer it is
 * given; the changed flags it receives are not passed on.
 */
package app.ui.actions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.journal.ui.CardActions
import app.quicksand.ContentText
import app.quicksand.CourseTitleText

/**
 * An editable goals card: the title and description, and a row with the call-to-action text
 * (primary action) and an edit link (secondary action).
 */
@Composable
fun GoalsRevampCardEditable(
    title: CharSequence,
    description: CharSequence,
    ctaText: String,
    primaryAction: CardActions.PrimaryAction,
    secondaryAction: CardActions.SecondaryAction
) {
    // 16 dp of padding on every side; the title and the description stack above the action row.
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        CourseTitleText(text = title.toString())
        // This Spacer has no size of its own, only 4 dp of top padding, and that padding is the
        // gap between the title and the description.
        Spacer(modifier = Modifier.padding(top = 4.dp))
        ContentText(text = description.toString())
        Row(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
            // weight(1f) gives the CTA text all the width the Edit link leaves free, which pushes
            // Edit to the end of the row.
            ContentText(
                modifier = Modifier.weight(1f).clickable { primaryAction() },
                bold = true,
                text = ctaText
            )
            // A tap on Edit runs the secondary action; the label is fixed here and is not taken
            // from a parameter.
            ContentText(modifier = Modifier.clickable { secondaryAction() }, text = "Edit")
        }
    }
}

/** GoalsRevampCardEditable in compiled form, as ComposeInvoker restarts it. */
fun invokeGoalsRevampCardEditable(
    title: CharSequence,
    description: CharSequence,
    ctaText: String,
    primaryAction: CardActions.PrimaryAction,
    secondaryAction: CardActions.SecondaryAction,
    composer: Composer,
    changed: Int
) = callComposable(composer) { GoalsRevampCardEditable(title, description, ctaText, primaryAction, secondaryAction) }
