package app.scope

import app.callbacks2.DispatchCallback
import app.util.Unit
import app.util.bits.PackageScope
import app.util.builtins.BuiltInsHolder
import app.util.builtins.BuiltInsPackage
import app.util.cache.ScopeCache
import app.util.context.ComponentContainer
import app.util.descriptors.ClassDescriptor
import app.util.descriptors.MemberDescriptor
import app.util.fqname.FqName
import app.util.fqname.Identifier
import app.util.functions.Function1
import collections.ListUtils
import app.util.lookup.LookupLocation
import app.util.overrides.OverrideFilter
import app.util.scopes.DescriptorSelector
import app.util.scopes.ScopeOwner
import app.util.signatures.NameResolver
import app.util.streams.DefaultOption
import app.util.streams.StreamRegistry

class MemberResolver(
    @JvmField val receiver: Any?,
    @JvmField val id: Int
) : Function1<Any?, Any?> {

    /**
     * Runs the lambda body selected by [id] on [input].
     */
    override fun invoke(input: Any?): Any? {
        // The id picks which body runs and so what type receiver and input must have; a mismatched
        // pair throws ClassCastException.
        when (this.id) {
            0 -> {
                val fqName = input as FqName
                val moduleContext = this.receiver as ModuleContext
                val scopeCache =
                    moduleContext.scopeCache
                val packageFragment =
                    moduleContext.packageFactory.create(moduleContext, fqName, scopeCache)
                return packageFragment
            }

            1 -> {

                // Extract owner from parameter.
                val name = input as Identifier
                val scopeOwner = this.receiver as ScopeOwner
                val loader =
                    scopeOwner.scopeLoader as ScopeCache.ScopeLoader
                val members = loader.invoke(name) as Collection<*>
                // LinkedHashSet drops duplicate members while keeping the loader's order.
                val unified: MutableSet<Any?> =
                    LinkedHashSet<Any?>(members)
                val groups: MutableMap<String, MutableList<Any?>> = LinkedHashMap<String, MutableList<Any?>>()
                for (item in unified) {
                    val memberDescriptor = item as MemberDescriptor
                    // Members whose signatures match fall into one group, in first-seen order.
                    val key =
                        NameResolver.signature(memberDescriptor, 2)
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
                    // Only groups with more than one member are filtered for overrides; single
                    // members stay as they are.
                    if (list.size != 1) {
                        val filtered =
                            OverrideFilter.filter(list, DescriptorSelector)
                        // The whole group is removed before the filtered survivors are added back,
                        // so the survivors move to the end of the iteration order.
                        unified.removeAll(list)
                        unified.addAll(filtered)
                    }
                }
                // The deduplicated set is cached before resolving, so the cache holds descriptors,
                // not resolved results.
                scopeOwner.cacheMembers(unified, name)
                val memberContextImpl = scopeOwner.context
                val resolved = (memberContextImpl.container as ComponentContainer)
                    .resolver.resolve(memberContextImpl, unified)
                val members2 = ListUtils.toList(resolved)
                return members2
            }

            2 -> {
                val streamBuilder = input as StreamRegistry.ClassEntry.StreamBuilder
                val layerName = this.receiver as String
                streamBuilder.add(layerName, DefaultOption.INSTANCE, DefaultOption.INSTANCE)
                return Unit.UnitValue
            }

            3 -> {
                val message = input as String
                val handler = this.receiver as DispatchCallback
                handler.invoke(message)
                return Unit.UnitValue
            }

            else -> {

                // Resolve receiver scope.
                val identifier = input as Identifier
                val holder = this.receiver as BuiltInsHolder
                val getBuiltInsModule = holder.getModule()
                val builtInsPackage =
                    BuiltInsPackage.fqName
                val memberScope =
                    getBuiltInsModule.getPackage(builtInsPackage).getMemberScope()
                // A missing member scope is reported before throwing, so the error is recorded
                // even though the caller only sees an NPE.
                if (memberScope == null) {
                    BuiltInsHolder.reportError(11)
                    throw NullPointerException()
                }
                val builtInsScope = memberScope as PackageScope
                val contributed =
                    builtInsScope.getContributedClassifier(identifier, LookupLocation.FROM_BUILTINS)
                if (contributed == null) {
                    throw AssertionError(
                        "Built-in class "
                            .plus(builtInsPackage.child(identifier).toString())
                            .plus(" is not found")
                    )
                }
                // A classifier found under this name that isn't a class, such as a type alias, is
                // treated as a broken built-ins setup rather than returned.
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
