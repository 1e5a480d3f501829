package app.templates

/**
 * The info item of a template detail's menu opens the template's past results (TemplateFragment:
 * the goal's logs under the screen's title).
 */
typealias TemplateDetailInfoFragment = app.ui.listeners2.TemplateFragment
