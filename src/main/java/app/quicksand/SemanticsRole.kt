package app.quicksand

/**
 * What a Quicksand text is for; each role is drawn at one of the text sizes (HeadingLevel).
 */
enum class SemanticsRole(val level: HeadingLevel) {
    DISPLAY(HeadingLevel.DisplayMediumLarge),
    H1(HeadingLevel.HeadlineSmall),
    H2(HeadingLevel.DisplaySmall),
    H3(HeadingLevel.BodyLarge),
    H4(HeadingLevel.BodyMedium),
    H5(HeadingLevel.Normal),
    H6(HeadingLevel.BodySmall),
    BUTTON(HeadingLevel.LabelLarge),
    LABEL(HeadingLevel.LabelMedium),
    HELP(HeadingLevel.SMALL)
}
