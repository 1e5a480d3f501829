/*
 * Shows the s82 step: the screen title and one checkbox row per entry of the template's "list".
 * Each entry is wrapped as a TaskIn2Min, and one list of those tasks is built per view creation.
 * That same list goes to every row's MultiClickListener4 and to the SwitchingClickListener on
 * continue, so the done action works on the tasks the rows change. cueMap opens the menu through
 * ClickListener kind 5.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.callbacks2.MultiClickListener4
import app.ui.binding2.ItemMenuBinding
import app.ui.callbacks.SwitchingClickListener
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.TaskIn2Min
import com.dorrino.b2b.utils.LogHelper

/**
 * A template step (s82): the tasks the user wrote earlier (the template's "list"), each to be
 * ticked when it takes under two minutes (MultiClickListener4 toggles a row). Done
 * (SwitchingClickListener kind 8) keeps the tasks as the step's result; the menu is ClickListener
 * kind 5.
 */
class ReminderFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(ReminderFragment::class.java)

    var binding: ItemMenuBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ItemMenuBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val activity = activity as TemplateActivity
            activity.getScreenTitle()?.let { screen.titleText.text = it }
            // A missing or non-list "list" gives no rows; a null entry becomes a task with empty
            // text.
            val tasks = ArrayList((activity.templateData["list"] as? List<*>)?.map { TaskIn2Min(it?.toString() ?: "") } ?: emptyList())
            tasks.forEach { task ->
                val row = layoutInflater.inflate(R.layout.item_task_in_two_min, screen.container, false)
                row.findViewById<TextView>(R.id.include).text = task.text
                // Each row starts with the unchecked box.
                row.findViewById<ImageView>(R.id.divider_view).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.d_checkbox_unchecked))
                // Each row gets its own task and the shared list, with kind 9.
                row.setOnClickListener(MultiClickListener4(task, this, tasks, 9))
                screen.container.addView(row)
            }
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            screen.cueMap.setOnClickListener(ClickListener(this, 5))
            screen.continueButton.setOnClickListener(SwitchingClickListener(8, this, tasks))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
