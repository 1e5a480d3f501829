package state

/** A value that readers observe; [value] is what it holds now. */
class ObservedValue<T>(@Volatile var value: T)
