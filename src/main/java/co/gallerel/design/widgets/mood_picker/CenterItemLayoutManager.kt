package co.gallerel.design.widgets.mood_picker

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/**
 * 화면 중앙에서 멀어질수록 아이템을 작게 표시하는 LinearLayoutManager입니다.
 */
internal class CenterItemLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false) {

    /**
     * 이 함수는 RecyclerView가 스크롤될 때 호출됩니다.
     * 스크롤에 따라 각 아이템의 크기를 조정하여 현재 화면 중앙에 있는 아이템을 강조합니다.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Scaling reads child positions after the parent's work on this call, so super runs first.
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        val mid = width / 2.0f
        val minDistance = 0.0f
        // Distances are capped at maxDistance, so any child that far from mid or farther gets the minimum
        // scale of 0.5.
        val maxDistance = 0.8f * mid

        for (i in 0 until childCount) {
            val child = getChildAt(i)!!

            val childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f
            val distance = min(maxDistance, abs(mid - childMid))

            // With mid 500, maxDistance is 400, so a child 200 away scales to 1 - 0.5 * 200 / 400 = 0.75,
            // and a centred child stays at 1.0.
            val scale = 1f - 0.5f * (distance - minDistance) / (maxDistance - minDistance)
            child.scaleX = scale
            child.scaleY = scale
        }
        return scrolled
    }

    /**
     * 이 함수는 아이템들이 배치될 때 호출됩니다.
     * 보이는 첫 번째 및 마지막 아이템의 크기를 조정합니다.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        val firstPosition = findFirstVisibleItemPosition()
        val lastPosition = findLastVisibleItemPosition()

        val firstChild = findViewByPosition(firstPosition)
        val lastChild = findViewByPosition(lastPosition)

        // Both edge children get 0.5, the same minimum the scroll formula gives, and ?. skips a
        // child that is null.
        firstChild?.scaleX = 0.5f
        firstChild?.scaleY = 0.5f
        lastChild?.scaleX = 0.5f
        lastChild?.scaleY = 0.5f
    }
}
