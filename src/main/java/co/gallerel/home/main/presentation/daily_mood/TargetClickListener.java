/*
 * On click, passes the entity's day to the entity's track-mood action, reading both at click time.
 * Kinds 0 and 1 behave identically, and other kinds throw NullPointerException.
 */
package co.gallerel.home.main.presentation.daily_mood;

import android.view.View;


public final class TargetClickListener implements View.OnClickListener {
    public final int kind;
    
    public final Object target;
    
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                DailyMoodViewEntity targetItem = (DailyMoodViewEntity) target;
                targetItem.getTrackMoodAction().invoke(targetItem.getDay());
                return;
            case 1:
                DailyMoodViewEntity targetItem2 = (DailyMoodViewEntity) target;
                targetItem2.getTrackMoodAction().invoke(targetItem2.getDay());
                return;
            default:
                throw null;
        }
    }
    
    /**
     * The target is stored untyped and only cast to DailyMoodViewEntity on click, so an object of
     * another type fails then with ClassCastException.
     */
    public TargetClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
