package pairs

/** The object built from two parts (app.binding.TypedHolder's factory role provides both). */
class PairOut(val first: PairPart, val second: PairPart)
