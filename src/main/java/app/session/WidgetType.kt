package app.session

/** A widget's type is one of the template's widget kinds (the view factory switches on TemplateTypes). */
typealias WidgetType = TemplateTypes
