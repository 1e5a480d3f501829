/*
 * Extension functions that can be chained, as in props.withBold(true).withMaxLines(2). Each step
 * works on the copy returned by the step before it, so only the final result carries every change.
 */
package app.textstyle

import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import app.quicksand.QuickSandTextProperties

// Builders for QuickSandTextProperties: each returns a copy with one option changed.

fun QuickSandTextProperties.withBold(bold: Boolean): QuickSandTextProperties = copy(isBold = bold)

/**
 * The spacing keeps its own unit, whether sp, em or unspecified. It is copied in as given.
 */
fun QuickSandTextProperties.withLetterSpacing(spacing: TextUnit): QuickSandTextProperties = copy(letterSpacing = spacing)

/**
 * A null align is stored as null in textAlign.
 */
fun QuickSandTextProperties.withTextAlign(align: TextAlign?): QuickSandTextProperties = copy(textAlign = align)

/**
 * No range is checked here, so any Int, including zero or a negative value, is copied into
 * maxLines.
 */
fun QuickSandTextProperties.withMaxLines(lines: Int): QuickSandTextProperties = copy(maxLines = lines)

fun QuickSandTextProperties.withOverflow(textOverflow: TextOverflow): QuickSandTextProperties = copy(overflow = textOverflow)

/** Link look: underlined. */
fun QuickSandTextProperties.withLinkStyle(): QuickSandTextProperties = copy(textDecoration = TextDecoration.Underline)
