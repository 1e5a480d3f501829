package co.ab180.airbridge.internal.di

import kotlin.reflect.KClass

/**
 * A group of bindings registered in a DependencyContainer together. Each binding is scoped: its
 * factory runs once, on first use, and that instance is given out until the module is
 * unregistered.
 */
internal class ModuleDefinition {

    val bindings: MutableList<Binding<*>> = mutableListOf()

    /** Binds [T] (and, through [alias], further types) to the instance [factory] makes. */
    inline fun <reified T : Any> scoped(noinline factory: () -> T): Binding<T> {
        val binding = Binding(T::class, factory)
        bindings.add(binding)
        return binding
    }
}

/** One scoped binding: the types it answers for and its lazily made instance. */
internal class Binding<T : Any>(val type: KClass<T>, private val factory: () -> T) {

    val types: MutableSet<KClass<*>> = linkedSetOf(type)

    @Volatile
    private var instance: T? = null

    /** Whether the instance has been made. */
    val isCreated: Boolean
        get() = instance != null

    fun answersFor(requested: KClass<*>): Boolean = types.any { it == requested }

    fun get(): T {
        instance?.let { return it }
        return synchronized(this) {
            instance ?: factory().also { instance = it }
        }
    }

    /** The instance if it has been made, else null. */
    fun current(): T? = instance
}

/** Builds a module from the bindings [block] declares. */
internal fun module(block: ModuleDefinition.() -> Unit): ModuleDefinition = ModuleDefinition().apply(block)

/** Lets the binding also answer for [types] (for example Closeable, so stop() can close it). */
internal fun <T : Any> Binding<T>.alias(vararg types: KClass<*>): Binding<T> {
    this.types.addAll(types)
    return this
}
