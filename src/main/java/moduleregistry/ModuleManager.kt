package moduleregistry

import moduleevents.ModuleListener
import java.util.Collections

/** The modules registered to be started for every SDK instance, each once, in registration order. */
object ModuleManager {
    @JvmField
    val modules: MutableSet<ModuleListener> = Collections.synchronizedSet(LinkedHashSet())
}
