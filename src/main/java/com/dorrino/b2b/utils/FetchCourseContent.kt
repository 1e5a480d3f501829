package com.dorrino.b2b.utils

import com.dorrino.b2b.model.TemplateModel

/**
 * Loads the content [contentId] of a course day in [locale] from the content bank (the earlier
 * store of course content, read for content not served through fetchCourseContentV3) and hands its
 * template to [onLoad] on the main thread: true with the template (null when no document matches),
 * false with null when the read failed. The documents map as in the V3 load.
 */
fun fetchCourseContent(locale: String, contentId: String, onLoad: (success: Boolean, data: TemplateModel?) -> Unit) =
    fetchTemplate("content_bank", locale, contentId, onLoad)
