package resourcecards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import handlers.ResourceClickHandler

/** The key of a resource card in a lazy list: the resource itself when it can be saved, else its identity. */
class ResourceKey : (Any?) -> Any {
    override fun invoke(item: Any?): Any = when (item) {
        is String, is Int, is Long -> item
        else -> System.identityHashCode(item)
    }
}

/** Key of the card at an index: the selector's key of the resource there. */
class ResourceKeyAdapter(private val selector: (Any?) -> Any, private val items: List<*>, val kind: Int) : (Int) -> Any {
    override fun invoke(index: Int): Any = selector(items[index])
}

/** Content type of the card at an index: none, every card is of the same kind. */
class ResourceContentType(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}

/** One resource card: the resource's text; a click hands the resource to [onClick]. */
@Composable
fun ResourceCard(resource: Any?, onClick: ResourceClickHandler) {
    Text(
        text = resource.toString(),
        modifier = Modifier.fillMaxWidth().clickable { onClick.onResourceClick(resource) }.padding(16.dp),
    )
}

/** The card at an index (compiled form: item scope, index, composer, changed). */
class ResourceCardItem(private val items: List<*>, private val handler: ResourceClickHandler) :
    Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val resource = items[index]
        val content: @Composable () -> Unit = { ResourceCard(resource, handler) }
        (content as Any as (Composer, Int) -> Unit)(composer, 0)
    }
}
