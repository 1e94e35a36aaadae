package app.selection.labels

/**
 * Keeps at most one label of the group selected and maps each label to its value.
 */
class OptionLabelGroupManager<T> {

    internal var selectedLabel: SelectableLabel? = null
    internal val labelValues = mutableMapOf<SelectableLabel, T>()

    /**
     * Each label's listener routes to selectLabel.
     */
    fun setLabels(list: Map<SelectableLabel, T>) {
        list.map { (label, value) ->
            labelValues[label] = value
            label.setOnSelectListener { selectLabel(label) }
        }
    }
    /**
     * Null until some label has been selected.
     */
    fun getSelectedValue(): T? = selectedLabel?.let { labelValues[it] }

    // Selects the given label and deselects every other label of the group.
    fun selectLabel(label: SelectableLabel) {
        selectedLabel = label
        label.select()

        labelValues.keys.filter { it != label }.map { it.deselect() }
    }
}
