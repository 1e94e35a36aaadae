/*
 * A closed set of three label background styles, each a singleton.
 */
package app.calendar

sealed class LabelBackground {
    object PlainLabelBackground : LabelBackground()
    object TintedLabelBackground : LabelBackground()
    object SolidLabelBackground : LabelBackground()
}
