package app.journal.ui

/**
 * The Choose Template sheet's option actions (TemplateSheetContent): the first and second
 * options' clicks and the third option's info click. Each runs with no arguments when tapped.
 */
interface FirstOptionAction : () -> Unit

interface SecondOptionAction : () -> Unit

interface ThirdOptionInfoAction : () -> Unit
