/*
 * Either binds a layout's root and three child views, or, for kind 4, indexes a package fragment's
 * class protos by ClassId and serves them as ClassData. The kind-4 constructor builds the index
 * once. findClassData then looks up that map, calls the load callback on each hit and wraps the
 * proto with the stored name resolver and metadata version.
 */
package app.ui.binding2

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

import java.util.LinkedHashMap

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt

/**
 * Depending on [kind], the fields hold either the views of a layout or the state used
 * to look up classes of a package by their id (kind 4).
 */
class ClassResolver : androidx.viewbinding.ViewBinding, ClassDataFinder {
    @JvmField
    val kind: Int
    @JvmField
    val nameResolver: Any
    @JvmField
    val metadataVersion: Any
    @JvmField
    val onLoad: Any
    /**
     * For kind 4, maps each ClassId to its class proto, keyed with the same name resolver that
     * later goes into every ClassData.
     */
    @JvmField
    val classesById: Any

    constructor(
        root: ConstraintLayout,
        child: View,
        primaryText: QuicksandTextView,
        secondaryText: QuicksandTextView,
        kind: Int
    ) {
        this.kind = kind
        nameResolver = root
        metadataVersion = child
        onLoad = primaryText
        classesById = secondaryText
    }

    /**
     * Returns null without calling onLoad when the id is not indexed. On a hit, onLoad runs before
     * the ClassData is built, so every repeated lookup of the same id calls it again.
     */
    override fun findClassData(classId: ClassId): ClassData? {
        val classProto = (classesById as LinkedHashMap<*, *>)[classId] as ProtoBuf.Class? ?: return null

        (onLoad as Function1<ClassId, Unit>).invoke(classId)

        val source = SourceElement.NO_SOURCE
        return ClassData(
            nameResolver as NameResolver,
            classProto,
            metadataVersion as BinaryVersion,
            source
        )
    }

    override fun getRoot(): View = when (kind) {
        0 -> nameResolver as ConstraintLayout
        1 -> nameResolver as ConstraintLayout
        2 -> nameResolver as ConstraintLayout
        else -> nameResolver as ConstraintLayout
    }

    constructor(
        packageProto: ProtoBuf.PackageFragment,
        nameResolver: NameResolver,
        metadataVersion: BinaryVersion,
        onLoad: (ClassId) -> Unit
    ) {
        kind = 4
        this.nameResolver = nameResolver
        this.metadataVersion = metadataVersion
        this.onLoad = onLoad
        val classesInFile: Iterable<ProtoBuf.Class> = packageProto.class_List
        // associateBy keeps the last proto when two resolve to the same ClassId and returns a
        // LinkedHashMap in file order, which matches the cast in findClassData.
        classesById = classesInFile.associateBy { NameResolverUtilKt.getClassId(nameResolver, it.fqName) }
    }

    /**
     * Kind 2 puts the button in onLoad and the container in metadataVersion, the opposite slots
     * from where the five-argument constructor puts its second and third views.
     */
    constructor(root: ConstraintLayout, button: QuicksandButton, container: LinearLayout, label: TextView) {
        kind = 2
        nameResolver = root
        onLoad = button
        metadataVersion = container
        classesById = label
    }
}
