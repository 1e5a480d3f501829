package app.collection

import java.util.Collections

/** A map whose reads and writes are synchronized on the map itself. */
class SynchronizedCache<K, V> : MutableMap<K, V> by Collections.synchronizedMap(HashMap<K, V>())
