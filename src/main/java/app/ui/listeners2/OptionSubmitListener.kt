/*
 * Handles the submit click on the options screen. It checks that at least one option is selected
 * or that the none-of-these item is flagged, then stores the choice in the activity's template
 * data and opens the next fragment.
 */
package app.ui.listeners2

import android.view.View
import android.widget.FrameLayout
import app.ui.binding2.ImageTextItemBinding
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.paramsMapToString
import kotlin.jvm.internal.Ref

class OptionSubmitListener(
    val selectedOptions: Ref.ObjectRef<HashSet<String>>,
    val noneOfThese: ImageTextItemBinding,
    val fragment: OptionsAdapter,
    val params: HashMap<String, Any?>,
    val list: ArrayList<Any?>
) : View.OnClickListener {
    override fun onClick(it: View?) {
        try {
            var disable = false
            try {
                // Copies the shared set to test whether it is empty; if that throws, the error is
                // logged and the click does nothing.
                if (ArrayList(selectedOptions.element).isEmpty()) {
                   disable = true
                }
            }catch (e:Exception){
                LogHelper.e(fragment.logTag,"Exception",e)
                return
            }
            val bgContainerLocal= noneOfThese.content as FrameLayout

            // The none-of-these view's tag holds a Boolean flag; the error toast appears only when
            // nothing is selected and the flag is false.
            if (disable && !(bgContainerLocal.tag as Boolean)) {
                Utils.showCustomToast(fragment.activity, paramsMapToString(params["s108_error"]))

            } else {
                fragment.act.templateData["none_of_those"]=bgContainerLocal!!.tag as Boolean
                // With the flag set, the list given at construction is stored instead of the
                // selections; s108_user_list gets the set object itself, not a copy.
                fragment.act.templateData["selected_list"]= if (!(bgContainerLocal.tag as Boolean)) ArrayList(selectedOptions.element) else list
                fragment.act.templateData["s108_user_list"] = selectedOptions.element
                fragment.act.openFragment(TemplateFragment4())
            }
        }catch (e:Exception){
            LogHelper.e(fragment.logTag,"Exception",e)
        }
    }
}
