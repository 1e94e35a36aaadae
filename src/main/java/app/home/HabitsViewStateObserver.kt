/*
 * Renders the home fragment's habits list and subtitle from each HabitsViewState. A Habits state
 * submits its groups with its own label, while an Empty state shows a placeholder and a subtitle
 * looked up from resources.
 */
package app.home

import android.widget.TextView
import app.home.presenter.HabitsViewState
import co.gallerel.home.R
import co.gallerel.home.main.presentation.HomeFragment
import androidx.lifecycle.Observer

class HabitsViewStateObserver(private val fragment: HomeFragment) : Observer<HabitsViewState> {

    /**
     * Null or any other state hits else and leaves the list and subtitle unchanged.
     */
    override fun onChanged(content: HabitsViewState?) {
        when (content) {
            is HabitsViewState.Habits -> {
                val habitsList = content.items
                fragment.habitsAdapter.submitList(habitsList.groups.toList())
                val subtitleLabel = fragment.findCachedViewById(R.id.homeSubtitleLabel) as TextView
                // The label text comes ready-made from the state, unlike the Empty branch's
                // resource lookup.
                subtitleLabel.text = habitsList.label
            }

            is HabitsViewState.Empty -> {
                val entity = content.entity
                // The empty state is submitted as a one-item list holding only the placeholder
                // entity.
                fragment.habitsAdapter.submitList(listOf(entity))
                val subtitleLabel = fragment.findCachedViewById(R.id.homeSubtitleLabel) as TextView
                // subtitleId goes to getString, so it must be a string resource id.
                subtitleLabel.text = fragment.getString(entity.subtitleId)
            }

            else -> {}
        }
    }
}

/**
 * File-private alias, so the Empty branch reads viewEntity as entity.
 */
private val HabitsViewState.Empty.entity get() = viewEntity
