package app.home

import android.widget.TextView
import app.home.presenter.HabitsViewState
import co.gallerel.home.R
import co.gallerel.home.main.presentation.HomeFragment
import app.scope.r_2

class HomeHeaderObserver(private val fragment: HomeFragment) : r_2<HabitsViewState> {

    /**
     * Null or any other state hits else and leaves the list and subtitle unchanged.
     */
    override fun a(content: HabitsViewState?) {
        when (content) {
            is HabitsViewState.Content -> {
                val section = content.section
                fragment.habitsAdapter.n(section.items.toList())
                val subtitleLabel = fragment.findCachedViewById(R.id.homeSubtitleLabel) as TextView
                subtitleLabel.text = section.subtitle
            }

            is HabitsViewState.Empty -> {
                val entity = content.entity
                // The empty state is submitted as a one-item list holding only the placeholder
                // entity.
                fragment.habitsAdapter.n(listOf(entity))
                val subtitleLabel = fragment.findCachedViewById(R.id.homeSubtitleLabel) as TextView
                // title2 goes to getString, so it must be a string resource id.
                subtitleLabel.text = fragment.getString(entity.title2)
            }

            else -> {}
        }
    }
}
