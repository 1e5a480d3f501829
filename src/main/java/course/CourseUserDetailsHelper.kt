package course

/** Helper for the user's course details, created by the journal's service factory. */
class CourseUserDetailsHelper
