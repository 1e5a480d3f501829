/*
 * Marks a cards UI handler as a kind of module info provider.
 */
package app.cards

import app.core3.ModuleInfoProvider as ModuleHandler

interface CardUIHandler : ModuleHandler
