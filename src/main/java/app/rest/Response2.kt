package app.rest

/** The outcome of a network request: [ResponseSuccess] with its body or [ResponseFailure]. */
sealed interface Response2
