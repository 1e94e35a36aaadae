/*
 * Callable as a plain () -> Unit, so it can be passed wherever a no-argument callback is taken.
 * Invoking it points the group's selection at label and clears the rest.
 */
package co.gallerel.design.widgets.option_label

import app.selection.labels.OptionLabelGroupManager
import app.selection.labels.SelectableLabel

class LabelSelectionAction(
    private val group : OptionLabelGroupManager<*>,
    private val label : SelectableLabel
) : () -> Unit {
    override fun invoke() {
        // The chosen label is only recorded here. Its own selected state is left as it is, and
        // every other key in labelValues is deselected.
        group.selectedLabel  = label
        group.labelValues.keys.filterNot { it == label }.map { it.deselect() }
    }
}
