package app.selection.labels

/**
 * Keeps at most one label of the group selected and maps each label to its value.
 */
class OptionLabelGroupManager<T> {

    private var selectedLabel: SelectableLabel? = null
    private val labelValues = mutableMapOf<SelectableLabel, T>()

    /**
     * Each label's listener routes to selectLabel; a label passed twice keeps only its latest
     * value.
     */
    fun setLabels(list: List<Pair<SelectableLabel, T>>) {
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
