package co.ab180.airbridge.internal.di

import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

/**
 * Holds the registered modules and resolves a type to the instance of the most recently
 * registered binding that answers for it.
 */
internal class DependencyContainer {

    private val modules = CopyOnWriteArrayList<ModuleDefinition>()

    fun register(vararg definitions: ModuleDefinition) {
        modules.addAll(definitions)
    }

    fun unregister(definition: ModuleDefinition) {
        modules.remove(definition)
    }

    inline fun <reified T : Any> get(): T = get(T::class)

    fun <T : Any> get(type: Class<T>): T = get(type.kotlin)

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(type: KClass<T>): T {
        for (definition in modules.reversed()) {
            for (binding in definition.bindings.reversed()) {
                if (binding.answersFor(type)) {
                    return binding.get() as T
                }
            }
        }
        throw IllegalStateException("No binding registered for ${type.qualifiedName}")
    }

    /** The instances already made of every binding that answers for [type]. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getAll(type: Class<T>): List<T> {
        val requested = type.kotlin
        val result = mutableListOf<T>()
        for (definition in modules) {
            for (binding in definition.bindings) {
                if (binding.answersFor(requested)) {
                    binding.current()?.let { result.add(it as T) }
                }
            }
        }
        return result
    }
}
