package app.ui.listeners2

import android.widget.CompoundButton
import com.dorrino.b2b.model.ScreenResult23Model

class TodoCheckListener(private val adapter: ListFragment, private val todoItem: ScreenResult23Model) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        // A checked item takes the list's current state value, an unchecked one is reset to 0
        adapter.f[adapter.f.indexOf(todoItem)].state = if (isChecked) adapter.e else 0L
    }
}
