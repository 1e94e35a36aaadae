/*
 * A closed set of four label color styles, each a singleton.
 */
package app.calendar

sealed class LabelColor {
    object DarkLabelColor : LabelColor()
    object TintedLabelColor : LabelColor()
    object LightLabelColor : LabelColor()
    object SolidLabelColor : LabelColor()
}
