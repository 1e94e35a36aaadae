/*
 * Kind 0 shows a bottom sheet asking to confirm archiving the habit, and kind 1 shows a bottom
 * sheet about editing habits. Both sheets are shown through the activity's support fragment
 * manager. Other kinds throw NullPointerException.
 */
package co.gallerel.home.habit_create.presentation;

import android.view.View;

import app.alert.AlertBottomSheet;
import app.habit.create.ui.AboutEditingHabitsBottomSheet;
import co.gallerel.home.R;

public final class CreateHabitClickListener implements View.OnClickListener {
    public final int kind;
    
    public final Object activity;
    
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CreateHabitActivity createHabitActivity = (CreateHabitActivity) activity;
                // The title, message and both button texts come from string resources. The archive
                // button is paired with an ArchiveHabitBottomSheetCallback bound to the activity,
                // and the cancel text is paired with null.
                AlertBottomSheet alertBottomSheet =
                        new AlertBottomSheet(createHabitActivity.getString(R.string.kArchiveHabitConfirmationTitle),
                        createHabitActivity.getString(R.string.kArchiveHabitConfirmationMessage),
                        createHabitActivity.getString(R.string.kArchiveHabit),
                        new ArchiveHabitBottomSheetCallback(createHabitActivity),
                        createHabitActivity.getString(R.string.kCancel), null);
                // Each sheet is added under its own fragment tag, so the archive sheet and the
                // about sheet can be told apart in the fragment manager.
                alertBottomSheet.show(createHabitActivity.getSupportFragmentManager(), "archive-habit-sheet");
                return;
            case 1:
                CreateHabitActivity createHabitActivity2 = (CreateHabitActivity) activity;
                AboutEditingHabitsBottomSheet aboutEditingHabitsBottomSheet = new AboutEditingHabitsBottomSheet();
                aboutEditingHabitsBottomSheet.show(createHabitActivity2.getSupportFragmentManager(), "about-habit-sheet");
                return;
            default:
                throw null;
        }
    }
    
    public CreateHabitClickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
