package location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.dorrino.b2b.components.profileRevamp.model.City

/**
 * Lists the cities of the loaded geography (CallbackAdapter kind 19 hands the list over, sets
 * [isGeographyLoaded] and calls [updateCities]).
 */
class CitySelectionFragment : Fragment() {

    /** The geography loaded for the picker; null until loaded or when loading gave nothing. */
    var geographyList: List<*>? = null

    var isGeographyLoaded: Boolean = false

    private var listView: ListView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = ListView(requireContext())
        listView = list
        updateCities()
        return list
    }

    override fun onDestroyView() {
        listView = null
        super.onDestroyView()
    }

    /** Shows the loaded cities by name; before the view exists the list is shown once it is made. */
    fun updateCities() {
        val list = listView ?: return
        val names = if (isGeographyLoaded) {
            geographyList.orEmpty().mapNotNull { item -> if (item is City) item.name else item?.toString() }
        } else {
            emptyList()
        }
        list.adapter = ArrayAdapter(list.context, android.R.layout.simple_list_item_1, names)
    }
}
