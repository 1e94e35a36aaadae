package app.habit.reminder;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Passes the item to the callback as a HabitReminderViewEntity; kinds 0 and 1 act the same, and any
 * other kind throws NullPointerException on click.
 */
public final class FunctionClickListener implements View.OnClickListener {
    public final int kind;
    
    public final Object callback;
    public final Object item;
    
    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                ((Function1) callback).invoke((HabitReminderViewEntity) item);
                return;
            case 1:
                ((Function1) callback).invoke((HabitReminderViewEntity) item);
                return;
            default:
                throw null;
        }
    }

    public FunctionClickListener(int kind, Object callback, Object item) {
        this.kind = kind;
        this.callback = callback;
        this.item = item;
    }
}
