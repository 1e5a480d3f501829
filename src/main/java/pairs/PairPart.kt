package pairs

/** One of the two parts a [PairOut] is built from. */
interface PairPart
