package app.rows

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of row_prompt_list_item: its root, which holds the promptText view. */
class RowPromptListItemBinding(val owner: ConstraintLayout) : ViewBinding {
    override fun getRoot(): ConstraintLayout = owner
}
