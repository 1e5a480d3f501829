/*
 * Runs one of four actions chosen by kind on its two stored values, returning Any so one type
 * covers both value-producing and side-effect callbacks. Kind 0 sends a provider's uuid and type
 * to a selection callback, kind 1 resolves a built-in class type, kind 2 toggles an emotion in a
 * view model, and any other kind copies a lazy Java class descriptor. Kinds 0 and 2 fall through
 * to return Unit.
 */
package app.callbacks4

import app.dashboard.cards.ProviderSelectionCallback
import app.mood2.EmotionModel
import tracker.insights.TrackerRevampViewModel
import com.dorrino.b2b.network.model.TeleConsultationAssignedProvidersModel
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaResolverCache
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor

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
                val context = first as LazyJavaResolverContext
                val owner = second as JavaAnnotationDescriptor
                // Looks up the built-in class with the same fully qualified name as the
                // annotation, through the module's built-ins, and returns its default type.
                return context.components.module.builtIns.getBuiltInClassByFqName(owner.fqName).defaultType
            }
            2 -> {
                val viewModel = first as TrackerRevampViewModel
                val emotion = second as EmotionModel
                val emotionName = emotion.name
                val emotions = viewModel.emotions
                // Matches by name: first throws if no emotion has this name, and with duplicate
                // names only the earliest entry is toggled.
                val selectedEmotion = emotions.first { it.name == emotionName }
                val index = emotions.indexOfFirst { it.name == emotionName }
                val current = emotions[emotions.indexOfFirst { it.name == emotionName }]
                val wasSelected = selectedEmotion.isEmotionSelected
                // Replaces the entry with a copy that has the flipped flag, then keeps
                // selectedEmotions in step by adding the name on select and removing it on
                // deselect.
                emotions[index] = current.copy(isEmotionSelected = !wasSelected)
                val selectedNames = viewModel.selectedEmotions
                if (!wasSelected) {
                    selectedNames.add(selectedEmotion.name)
                } else {
                    selectedNames.remove(selectedEmotion.name)
                }
            }
            else -> {
                val descriptor = first as LazyJavaClassDescriptor
                val supertypeDescriptor = second as ClassDescriptor
                // Same components with an empty resolver cache, copied into a fresh context: the
                // descriptor's own copy does this (its context is private to it).
                return descriptor.`copy$descriptors_jvm`(JavaResolverCache.EMPTY, supertypeDescriptor)
            }
        }
        return Unit
    }
}
