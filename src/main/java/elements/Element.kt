package elements

/** An element made of the items of one configuration entry (see configs.ConfigEntry). */
class Element(val items: List<Any?>)
