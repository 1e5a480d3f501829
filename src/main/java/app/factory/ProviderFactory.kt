package app.factory

/** A factory that builds its value from [source]. */
open class ProviderFactory(@JvmField val source: Any?)
