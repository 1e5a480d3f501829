package screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A card showing the message it was given under the "message" argument. The binding is held only
 * while the view exists; clearing the message (MiscTaskRunnable kind 9) finds it null afterwards.
 */
class TextCardFragment : Fragment() {

    var binding: TextCardBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val card = TextCardBinding.inflate(inflater, container, false)
        binding = card
        return card.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.messageText?.text = arguments?.getString("message") ?: ""
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
