/*
 * Acts as a function value whose mode picks a mapping. Mode 0 and any unmatched mode cast the
 * argument to Int or TextFieldValue and return Unit. Mode 1 resolves a kotlinx serializer for a
 * KClass. Mode 2 returns a String's hashCode. A wrong argument type throws at the cast.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.listeners4

import kotlinx.serialization.serializerOrNull

public class MappingFunction(val mode: Int) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        when (this.mode) {
            0 -> {
                p0 as Int
                return Unit
            }
            1 -> {
                val classRef = p0 as kotlin.reflect.KClass<Any>
                val serializer = classRef.serializerOrNull()
                // A serializer found for the class wins; failing that, an interface gets a
                // PolymorphicSerializer, and any other class gives null.
                return (if (serializer != null) serializer else (if (classRef.java.isInterface) kotlinx.serialization.PolymorphicSerializer(classRef) else null))
            }
            2 -> {
                val item = p0 as String
                return item.hashCode()
            }
            else -> {
                p0 as androidx.compose.ui.text.input.TextFieldValue
                return Unit
            }
        }
    }
}
