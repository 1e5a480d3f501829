package app.ui.binding2

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

import java.util.LinkedHashMap

import androidx.viewbinding.ViewBinding as BindingRoot
import deserialization.ClassDescriptorResult
import deserialization.ClassFinder
import deserialization.ClassIds
import descriptors.SourceMarker
import names.ClassId
import proto.ClassProto
import proto.PackageProto
import resolve.NameResolver
import versions.BinaryVersion

/**
 * Depending on [kind], the fields hold either the views of a layout or the state used
 * to look up classes of a package by their id (kind 4).
 */
class ClassResolver : BindingRoot, ClassFinder {
    @JvmField
    val kind: Int
    @JvmField
    val nameResolver: Any
    @JvmField
    val metadataVersion: Any
    @JvmField
    val onLoad: Any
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

    override fun findClass(classId: ClassId): ClassDescriptorResult? {
        // Unknown ids return null before onLoad runs, so the callback fires only for classes this
        // package contains.
        val classProto = (classesById as LinkedHashMap<*, *>)[classId] as ClassProto? ?: return null

        (onLoad as Function1<ClassId, Unit>).invoke(classId)

        // Every class found here reports no source element.
        val source = SourceMarker.NO_SOURCE
        return ClassDescriptorResult(
            nameResolver as NameResolver,
            classProto,
            metadataVersion as BinaryVersion,
            source
        )
    }

    /**
     * All kinds cast to ConstraintLayout, so on a kind 4 instance, where this field holds a
     * NameResolver, the cast throws.
     */
    override fun getRoot(): View = when (kind) {
        0 -> nameResolver as ConstraintLayout
        1 -> nameResolver as ConstraintLayout
        2 -> nameResolver as ConstraintLayout
        else -> nameResolver as ConstraintLayout
    }

    constructor(
        packageProto: PackageProto,
        nameResolver: NameResolver,
        metadataVersion: BinaryVersion,
        onLoad: (ClassId) -> Unit
    ) {
        kind = 4
        this.nameResolver = nameResolver
        this.metadataVersion = metadataVersion
        this.onLoad = onLoad
        // Each class is keyed by the ClassId built from its name index; if two classes map to the
        // same id, associateBy keeps the later one.
        val classesInFile: Iterable<ClassProto> = packageProto.classList
        classesById = classesInFile.associateBy { ClassIds.classIdOf(nameResolver, it.fqName) }
    }

    /**
     * Unlike the first constructor, the button goes into onLoad and the container into
     * metadataVersion.
     */
    constructor(root: ConstraintLayout, button: QuicksandButton, container: LinearLayout, label: TextView) {
        kind = 2
        nameResolver = root
        onLoad = button
        metadataVersion = container
        classesById = label
    }
}
