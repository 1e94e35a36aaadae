/*
 * On click, scrolls the daily mood list so the item at the stored position sits at the helper's
 * current offset, through the helper's layout manager. Kinds 0 and 1 behave identically, and any
 * other kind throws NullPointerException.
 */
package app.home;

import android.view.View;

import co.gallerel.home.main.presentation.DailyMoodRecyclerViewHelper;

public final class DailyMoodClickListener implements View.OnClickListener {
    public final int kind;
    
    public final int position;
    
    public final Object helper;
    
    @Override
    public final void onClick(View view) {
        switch (kind) {
            // The offset is read at click time, cast to Number and truncated toward zero as an
            // int, so 24.7f becomes a 24-pixel offset from the list's start edge.
            case 0:
                ((DailyMoodRecyclerViewHelper) helper).getLayoutManager().scrollToPositionWithOffset(position,
                        (int) ((Number) ((DailyMoodRecyclerViewHelper) helper).offset.getValue()).floatValue());
                return;
            case 1:
                ((DailyMoodRecyclerViewHelper) helper).getLayoutManager().scrollToPositionWithOffset(position,
                        (int) ((Number) ((DailyMoodRecyclerViewHelper) helper).offset.getValue()).floatValue());
                return;
            default:
                throw null;
        }
    }
    
    public DailyMoodClickListener(int kind, int position, Object helper) {
        this.kind = kind;
        this.position = position;
        this.helper = helper;
    }
}
