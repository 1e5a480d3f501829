package app.templates

/**
 * The info item of a template step's menu opens the template's past results, the screen its help
 * button opens as well (TemplateFragment: the goal's logs under the screen's title).
 */
typealias TemplateStepInfoFragment = app.ui.listeners2.TemplateFragment
