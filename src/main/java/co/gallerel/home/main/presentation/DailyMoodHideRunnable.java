package co.gallerel.home.main.presentation;


/**
 * Kind 0 hides the start scroll button and kind 1 the end one; 8 is View.GONE, so the button also
 * frees its layout space. Other kinds throw NullPointerException.
 */
public final class DailyMoodHideRunnable implements Runnable {
    public final int kind;
    
    public final Object helper;
    
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((DailyMoodRecyclerViewHelper) helper).scrollButtonStart.setVisibility(8);
                return;
            case 1:
                ((DailyMoodRecyclerViewHelper) helper).scrollButtonEnd.setVisibility(8);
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
