/*
 * Acts as one Function1 whose branch is fixed by the id given at construction, with receiver
 * holding the object that branch casts and uses. Id 0 builds a package view for an FqName and id 1
 * returns the enhanced member functions of a Java scope for a Name. Any other id above 3 looks up
 * a built-in class by Name. Id 2 adds a parameter to a function enhancement builder, and id 3
 * passes a string to a DispatchCallback. A receiver of the wrong type for its id fails the cast
 * when invoked.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.scope

import app.callbacks2.DispatchCallback
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.storage.MemoizedFunctionToNotNull
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaScope
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.jvm.functions.Function1
import collections.ListUtils
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtilsKt
import kotlin.reflect.jvm.internal.impl.load.kotlin.MethodSignatureMappingKt
import app.util.streams.DefaultOption
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder

class MemberResolver(
    @JvmField val receiver: Any?,
    @JvmField val id: Int
) : Function1<Any?, Any?> {

    /**
     * Runs the lambda body selected by [id] on [input].
     */
    override fun invoke(input: Any?): Any? {
        // Ids outside 0 to 3, negative ones included, all fall to the built-in class lookup in the
        // else branch.
        when (this.id) {
            0 -> {
                val fqName = input as FqName
                val moduleContext = this.receiver as ModuleDescriptorImpl
                val scopeCache =
                    moduleContext.storageManager
                val packageFragment =
                    moduleContext.packageViewDescriptorFactory.compute(moduleContext, fqName, scopeCache)
                return packageFragment
            }

            1 -> {

                // Extract owner from parameter.
                val name = input as Name
                val scopeOwner = this.receiver as LazyJavaScope
                val loader =
                    scopeOwner.declaredFunctions as MemoizedFunctionToNotNull<Name, *>
                // The memoized loader supplies the functions declared for this name, and later
                // calls with the same name go through its memo.
                val members = loader.invoke(name) as Collection<*>
                // The LinkedHashSet drops duplicate descriptors, keeps the loader's order and
                // gives later steps a mutable set.
                val unified: MutableSet<Any?> =
                    LinkedHashSet<Any?>(members)
                val groups: MutableMap<String, MutableList<Any?>> = LinkedHashMap<String, MutableList<Any?>>()
                for (item in unified) {
                    val memberDescriptor = item as SimpleFunctionDescriptor
                    // Grouping by JVM descriptor string puts functions that map to the same JVM
                    // signature into one group.
                    val key =
                        MethodSignatureMappingKt.computeJvmDescriptor(memberDescriptor, false, true)
                    var group = groups.get(key)
                    if (group == null) {
                        group = ArrayList<Any?>()
                        groups.put(key, group)
                    }
                    group.add(item)
                }
                val groupValues = groups.values
                for (group in groupValues) {
                    val list = group as List<*>
                    // Single-member groups stay as they are, and larger ones are narrowed to the
                    // most specific member of each overridable subgroup. Because removeAll runs
                    // before addAll, the kept members move to the end. For loader order a, b, c,
                    // where a and c share a descriptor and c is kept, the set becomes b, c.
                    if (list.size != 1) {
                        val filtered =
                            OverridingUtilsKt.selectMostSpecificInEachOverridableGroup(list as Collection<SimpleFunctionDescriptor>) { it }
                        unified.removeAll(list)
                        unified.addAll(filtered)
                    }
                }
                // The set is handed over before enhancement, so anything this call adds to it is
                // enhanced too.
                scopeOwner.computeNonDeclaredFunctions(unified as MutableSet<SimpleFunctionDescriptor>, name)
                val memberContextImpl = scopeOwner.c
                val resolved = memberContextImpl.components
                    .signatureEnhancement.enhanceSignatures(memberContextImpl, unified as MutableSet<SimpleFunctionDescriptor>)
                val members2 = ListUtils.toList(resolved)
                return members2
            }

            2 -> {
                val streamBuilder = input as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                val layerName = this.receiver as String
                // The receiver string is the first argument and DefaultOption.INSTANCE fills the
                // other two. The branch returns Unit because only the change to the builder
                // matters.
                streamBuilder.parameter(layerName, DefaultOption.INSTANCE, DefaultOption.INSTANCE)
                return Unit
            }

            3 -> {
                val message = input as String
                val handler = this.receiver as DispatchCallback
                handler.invoke(message)
                return Unit
            }

            else -> {

                // Resolve receiver scope.
                val identifier = input as Name
                val holder = this.receiver as KotlinBuiltIns
                val getBuiltInsModule = holder.builtInsModule
                // Only the kotlin built-ins package is searched.
                val builtInsPackage =
                    StandardNames.BUILT_INS_PACKAGE_FQ_NAME
                val memberScope =
                    getBuiltInsModule.getPackage(builtInsPackage).memberScope
                if (memberScope == null) {
                    BuiltInsHolder.reportError(11)
                    throw NullPointerException()
                }
                val builtInsScope = memberScope as MemberScope
                val contributed =
                    builtInsScope.getContributedClassifier(identifier, NoLookupLocation.FROM_BUILTINS)
                // A missing name raises an AssertionError with the full path, so looking up Foo
                // reports "Built-in class kotlin.Foo is not found".
                if (contributed == null) {
                    throw AssertionError(
                        "Built-in class "
                            .plus(builtInsPackage.child(identifier).toString())
                            .plus(" is not found")
                    )
                }
                // A classifier that exists but is not a class descriptor, such as a type alias,
                // also raises an AssertionError.
                if (contributed !is ClassDescriptor) {
                    throw AssertionError(
                        "Must be a class descriptor "
                            .plus(identifier)
                            .plus(", but was ")
                            .plus(contributed)
                    )
                }
                return contributed as ClassDescriptor
            }
        }
    }
}
