package configs

/** One configuration entry: where its items come from and what builds its value. */
class ConfigEntry(val itemSource: ItemSource, val valueSource: ValueSource) {

    /** The items of an entry. */
    class ItemSource(val items: List<Any?>)

    /** Builds the value of an entry each time it is asked. */
    fun interface ValueSource {
        fun constructorImpl(): Any?
    }
}
