package core.model

/** Whether a visit is the user's first or a returning one (serial names "New" / "Returning"). */
enum class VisitType {
    NEW,
    RETURNING,
}
