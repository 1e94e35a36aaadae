package co.gallerel.design.widgets;

import android.view.View;
import android.widget.FrameLayout;

import co.gallerel.design.R;

/**
 * Kind 0 is the less button and kind 1 the more button; each button is enabled only while it can
 * still move the value, and other kinds throw NullPointerException.
 */
public final class MoreOrLessClickListener implements View.OnClickListener {
    
    public final int kind;
    
    public final Object view;
    
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                int i = ((MoreOrLessView) this.view).value;
                // At 1 the value stays and less is disabled; at 2 it drops to 1 with a singular
                // label; above 2 it drops by one and stays plural.
                if (i != 1) {
                    if (i != 2) {
                        FrameLayout findCachedView =
                                (FrameLayout) ((MoreOrLessView) this.view).findCachedView(R.id.lessButtonContainer);
                        findCachedView.setEnabled(true);
                        MoreOrLessView moreOrLessView = (MoreOrLessView) this.view;
                        moreOrLessView.value--;
                        MoreOrLessView moreOrLessView2 = (MoreOrLessView) this.view;
                        // After a decrement the more button comes back once the value is below
                        // maxLimit.
                        if (moreOrLessView2.value < moreOrLessView2.maxLimit) {
                            FrameLayout findCachedView2 =
                                    (FrameLayout) moreOrLessView2.findCachedView(R.id.moreButtonContainer);
                            findCachedView2.setEnabled(true);
                        }
                        ((MoreOrLessView) this.view).updatePluralLabel();
                        return;
                    }
                    FrameLayout findCachedView3 =
                            (FrameLayout) ((MoreOrLessView) this.view).findCachedView(R.id.lessButtonContainer);
                    findCachedView3.setEnabled(false);
                    MoreOrLessView moreOrLessView3 = (MoreOrLessView) this.view;
                    moreOrLessView3.value--;
                    moreOrLessView3.updateSingularLabel();
                    return;
                }
                FrameLayout findCachedView4 =
                        (FrameLayout) ((MoreOrLessView) this.view).findCachedView(R.id.lessButtonContainer);
                findCachedView4.setEnabled(false);
                ((MoreOrLessView) this.view).updateSingularLabel();
                return;
            case 1:
                MoreOrLessView moreOrLessView4 = (MoreOrLessView) this.view;
                int i2 = MoreOrLessView.DEFAULT_VALUE;
                FrameLayout findCachedView5 =
                        (FrameLayout) moreOrLessView4.findCachedView(R.id.lessButtonContainer);
                // Less is enabled on every more click, even when the value does not change.
                findCachedView5.setEnabled(true);
                MoreOrLessView moreOrLessView5 = (MoreOrLessView) this.view;
                int i3 = moreOrLessView5.value;
                int i4 = moreOrLessView5.maxLimit;
                // The value only grows while below maxLimit.
                if (i3 < i4) {
                    moreOrLessView5.value++;
                }
                // More is disabled whenever the value equals maxLimit, whether or not this click
                // changed it.
                if (moreOrLessView5.value == i4) {
                    FrameLayout findCachedView6 =
                            (FrameLayout) moreOrLessView5.findCachedView(R.id.moreButtonContainer);
                    findCachedView6.setEnabled(false);
                }
                ((MoreOrLessView) this.view).updatePluralLabel();
                return;
            default:
                throw null;
        }
    }
    
    public MoreOrLessClickListener(int kind, Object view) {
        this.kind = kind;
        this.view = view;
    }
}
