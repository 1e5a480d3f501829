package androidx.navigation.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavBackStackEntry
import kotlin.reflect.KClass

// A composable destination in the compiled form the code builds it in: route class without a type
// map, content as a compiled composable lambda (scope, entry, composer, changed).

fun ComposeNavigatorDestinationBuilder(
    navigator: ComposeNavigator,
    route: KClass<*>,
    content: (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Any?,
): ComposeNavigatorDestinationBuilder =
    ComposeNavigatorDestinationBuilder(navigator, route, emptyMap()) { entry -> content(this, entry, currentComposer, 0) }
