package goalsinit

/** Lazy initializer of the goals broadcast keys; [kind] tells the call sites apart. */
class GoalsKeysInitializer(private val kind: Int) : () -> GoalsKeys {
    override fun invoke(): GoalsKeys = GoalsKeys()
}
