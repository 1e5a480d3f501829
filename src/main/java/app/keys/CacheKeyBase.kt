package app.keys

/** Base of the keys values are cached under; a key's identity is its data (equals/hashCode). */
abstract class CacheKeyBase
