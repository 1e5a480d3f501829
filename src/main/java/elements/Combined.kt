package elements

/** Two parts taken together, first then second. */
class Combined(@JvmField val first: Part, @JvmField val second: Part) : Part
