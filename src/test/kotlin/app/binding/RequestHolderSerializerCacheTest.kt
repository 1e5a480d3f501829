package app.binding

import kotlin.reflect.KClass
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.serializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** The parametrized serializer cache: one factory call per class and argument list, a failure kept like a result. */
class RequestHolderSerializerCacheTest {
    @Suppress("UNCHECKED_CAST")
    @Test
    fun eachClassAndArgumentsAskTheFactoryOnceAndAFailureIsKept() {
        // The factory takes the argument list as an ArrayList, as kotlinx hands over the mapped type arguments.
        val calls = mutableListOf<String>()
        val cache = RequestHolder { kClass, args ->
            calls += "${kClass.simpleName}$args"
            if (kClass == Set::class) error("no serializer") else String.serializer()
        }
        val list = List::class as KClass<Any>
        val set = Set::class as KClass<Any>
        val first = cache.get(list, arrayListOf(typeOf<String>()))
        assertSame(first.getOrNull(), cache.get(list, arrayListOf(typeOf<String>())).getOrNull())
        cache.get(list, arrayListOf(typeOf<Int>()))
        assertTrue(cache.get(set, arrayListOf(typeOf<String>())).isFailure)
        assertTrue(cache.get(set, arrayListOf(typeOf<String>())).isFailure)
        assertEquals(listOf("List[kotlin.String]", "List[kotlin.Int]", "Set[kotlin.String]"), calls)
    }
}
