package app.callbacks4

import app.dashboard.cards.ProviderSelectionCallback
import app.mood2.EmotionModel
import tracker.insights.TrackerRevampViewModel
import com.dorrino.b2b.network.model.TeleConsultationAssignedProvidersModel

/**
 * kind picks the branch and fixes how first and second are cast; kinds 1 and else return a value,
 * the others return Unit.
 */
class ProviderActionRunner(
  val kind: Int,
  val first: Any,
  val second: Any
) : Function0<Any> {
    override fun invoke(): Any {
        when(kind) {
            0 -> {
                val p0 = second as TeleConsultationAssignedProvidersModel
                (first as ProviderSelectionCallback).invoke(p0.uuid, p0.providerType)
            }
            1 -> {
                val context = first as Li.i_2
                val owner = second as Ji.b_2
                return (context.a as Li.c_2).o.e.i(owner.a).s()
            }
            2 -> {
                val viewModel = first as TrackerRevampViewModel
                val emotion = second as EmotionModel
                val emotionName = emotion.name
                val emotions = viewModel.emotions
                // first throws NoSuchElementException when no emotion has this name; the later
                // index lookups then never run on a missing name.
                val selectedEmotion = emotions.first { it.name == emotionName }
                val index = emotions.indexOfFirst { it.name == emotionName }
                val current = emotions[emotions.indexOfFirst { it.name == emotionName }]
                val wasSelected = selectedEmotion.isEmotionSelected
                // The list slot is replaced with a toggled copy rather than changing the item in
                // place.
                emotions[index] = current.copy(isEmotionSelected = !wasSelected)
                val selectedNames = viewModel.selectedEmotions
                // selectedEmotions mirrors the flag: the name is added when turning on and removed
                // when turning off.
                if (!wasSelected) {
                    selectedNames.add(selectedEmotion.name)
                } else {
                    selectedNames.remove(selectedEmotion.name)
                }
            }
            else -> {
                val descriptor = first as Mi.k_2
                val supertypeDescriptor = second as zi.e_2
                val context = descriptor.j
                val components = context.a as Li.c_2
                // Same components, copied into a fresh context
                val copiedComponents = Li.c_2(
                    components.a, components.b, components.c, components.d, components.e, components.f,
                    components.h, components.i, components.j, components.k, components.l, components.m_2,
                    components.n, components.o, components.p, components.q, components.r, components.s,
                    components.t, components.u, components.v, components.w
                )
                val copiedContext = Li.i_2(copiedComponents, context.b as Li.k_2, context.c as Vh.i_2<*>)
                return Mi.k_2(copiedContext, descriptor.e_5(), descriptor.h, supertypeDescriptor)
            }
        }
        return Unit
    }
}
