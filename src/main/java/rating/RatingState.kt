package rating

/** A rating bar's state: the [rating] shown and a [pending] value not yet applied. */
class RatingState {
    var rating: Float = 0f
    var pending: Float? = null

    companion object {
        /** Puts the rating back to no stars. */
        @JvmStatic
        fun resetRating(state: RatingState) {
            state.rating = 0f
        }
    }
}
