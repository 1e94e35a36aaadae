/*
 * A label that can be selected or deselected and reports user selection.
 */
package app.selection.labels

interface SelectableLabel {
    fun setOnSelectListener(listener: () -> Unit)
    fun deselect()
    fun select()
}
