/*
 * Steps a MoreOrLessView's value on click. Kind 0 decrements it no lower than 1, and kind 1
 * increments it no higher than maxLimit. Each click enables or disables the two button containers
 * at those edges and refreshes the label in singular or plural form. Other kinds throw
 * NullPointerException.
 */
package co.gallerel.design.widgets;

import android.view.View;

import co.gallerel.design.R;

public final class MoreOrLessClickListener implements View.OnClickListener {
    
    public final int kind;
    
    public final MoreOrLessView view;
    
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                int value = this.view.value;
                // At 1, the value is left unchanged. At 2, it drops to 1, the less button is
                // disabled and the singular label is shown. Above 2, for example 5 with maxLimit
                // 5, it becomes 4, both buttons are enabled and the plural label is shown.
                if (value != 1) {
                    if (value != 2) {
                        this.view.findChildView(R.id.lessButtonContainer).setEnabled(true);
                        this.view.value--;
                        if (this.view.value < this.view.maxLimit) {
                            this.view.findChildView(R.id.moreButtonContainer).setEnabled(true);
                        }
                        this.view.updatePluralLabel();
                        return;
                    }
                    this.view.findChildView(R.id.lessButtonContainer).setEnabled(false);
                    this.view.value--;
                    this.view.updateSingularLabel();
                    return;
                }
                this.view.findChildView(R.id.lessButtonContainer).setEnabled(false);
                this.view.updateSingularLabel();
                return;
            case 1:
                this.view.findChildView(R.id.lessButtonContainer).setEnabled(true);
                int maxLimit = this.view.maxLimit;
                // The value never passes maxLimit. Reaching it, as from 4 to 5 with maxLimit 5,
                // disables the more button.
                if (this.view.value < maxLimit) {
                    this.view.value++;
                }
                if (this.view.value == maxLimit) {
                    this.view.findChildView(R.id.moreButtonContainer).setEnabled(false);
                }
                this.view.updatePluralLabel();
                return;
            default:
                throw null;
        }
    }
    
    public MoreOrLessClickListener(int kind, MoreOrLessView view) {
        this.kind = kind;
        this.view = view;
    }
}
