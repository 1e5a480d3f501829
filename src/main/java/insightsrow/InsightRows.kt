package insightsrow

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.text.DateFormat
import java.util.Calendar

/** The key of an insight entry in a lazy list: the entry itself when it can be saved, else its identity. */
class InsightKey : (Any?) -> Any {
    override fun invoke(item: Any?): Any = when (item) {
        is String, is Int, is Long -> item
        else -> System.identityHashCode(item)
    }
}

/** One text row of an insights list. */
@Composable
fun InsightRowText(text: String) {
    Text(text = text, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp))
}

/** Runs [content] with the given composer: the call of a composable from compiled-form code. */
@Suppress("UNCHECKED_CAST")
internal fun runComposable(content: @Composable () -> Unit, composer: Composer) {
    (content as Any as (Composer, Int) -> Unit)(composer, 0)
}

/** The rows of today's insights: one per entry, under the day they are for. */
object TodayInsightsRow {

    /** Key of the row at an index: the selector's key of the entry there. */
    class Key(private val selector: (Any?) -> Any, private val items: List<*>) : (Int) -> Any {
        override fun invoke(index: Int): Any = selector(items[index])
    }

    /** Content type of the row at an index: none, every row is of the same kind. */
    class ContentType(private val items: List<*>) : (Int) -> Any? {
        override fun invoke(index: Int): Any? = null
    }

    /** The row at an index (compiled form: item scope, index, composer, changed): the entry's text and day. */
    class Item(private val items: List<*>, private val day: Calendar) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
        override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
            val text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(day.time) + ": " + items[index]
            runComposable({ InsightRowText(text) }, composer)
        }
    }
}

/** The rows of the insights list while its entries load: an entry's text, or a loading line for it. */
object LoadingInsightsRow {

    /** Whether the entries are still loading; the rows show a loading line meanwhile. */
    class LoadingState {
        var isLoading by mutableStateOf(true)
    }

    /** Key of the row at an index: the selector's key of the entry there. */
    class Key(private val selector: (Any?) -> Any, private val items: List<*>) : (Int) -> Any {
        override fun invoke(index: Int): Any = selector(items[index])
    }

    /** Content type of the row at an index: none, every row is of the same kind. */
    class ContentType(private val items: List<*>) : (Int) -> Any? {
        override fun invoke(index: Int): Any? = null
    }

    /** The row at an index (compiled form): the entry's text once loaded, else a loading line. */
    class Item(
        private val items: List<*>,
        private val viewModel: insights.InsightsViewModel,
        private val state: LoadingState,
    ) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
        override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
            val item = items[index]
            runComposable({ InsightRowText(if (state.isLoading) "…" else item.toString()) }, composer)
        }
    }
}
