/*
 * Three daily access states; the code gives only their names and order.
 */
package app.library.model

enum class DailyAccessStatus {
    FREE_ACCESS,
    INTRO_VIDEO,
    BODY_OF_THE_COURSE
}
