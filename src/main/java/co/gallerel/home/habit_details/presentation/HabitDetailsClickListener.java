/*
 * Runs the details entity's complete action (kind 0) or its undo action (kind 1) and then finishes
 * the details activity, so the action runs before the screen closes. Other kinds throw
 * NullPointerException.
 */
package co.gallerel.home.habit_details.presentation;

import android.view.View;

import app.habit.details.HabitDetailViewEntity;

public final class HabitDetailsClickListener implements View.OnClickListener {
    public final int kind;
    
    public final Object activity;
    
    public final Object details;
    
    @Override
    public final void onClick(View view) {
        switch (kind) {
            // The action is read from the entity at click time, not when the listener is built.
            case 0:
                ((HabitDetailViewEntity) details).completeAction.invoke();
                ((HabitDetailsActivity) activity).finish();
                return;
            case 1:
                ((HabitDetailViewEntity) details).undoAction.invoke();
                ((HabitDetailsActivity) activity).finish();
                return;
            default:
                throw null;
        }
    }
    
    public HabitDetailsClickListener(int kind, Object activity, Object details) {
        this.kind = kind;
        this.activity = activity;
        this.details = details;
    }
}
