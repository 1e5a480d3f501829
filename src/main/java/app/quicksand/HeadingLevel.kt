package app.quicksand

/**
 * The text sizes of the Quicksand styles; each has its own font size and line height resource
 * (TextComponents.StyledText).
 */
enum class HeadingLevel {
    SMALL,
    LabelMedium,
    BodySmall,
    LabelLarge,
    BodyMedium,
    Normal,
    BodyLarge,
    DisplaySmall,
    DisplayMediumLarge,
    HeadlineSmall
}
