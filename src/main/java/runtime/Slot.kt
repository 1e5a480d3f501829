package runtime

/** One slot a block runs against; it holds the value put in it, null when empty. */
class Slot(var value: Any? = null)
