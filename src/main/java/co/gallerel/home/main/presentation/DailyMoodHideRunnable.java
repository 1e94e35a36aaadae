package co.gallerel.home.main.presentation;

import android.view.View;

/**
 * Kind 0 hides the start scroll button and kind 1 the end one; View.GONE means the button also
 * frees its layout space. Other kinds throw NullPointerException.
 */
public final class DailyMoodHideRunnable implements Runnable {
    public final int kind;
    
    public final Object helper;
    
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((DailyMoodRecyclerViewHelper) helper).scrollButtonStart.setVisibility(View.GONE);
                return;
            case 1:
                ((DailyMoodRecyclerViewHelper) helper).scrollButtonEnd.setVisibility(View.GONE);
                return;
            default:
                throw null;
        }
    }
    
    public DailyMoodHideRunnable(int kind, Object helper) {
        this.kind = kind;
        this.helper = helper;
    }
}
