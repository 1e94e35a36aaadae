package unnamed;

import android.view.View;

import features.habits.home.main.list.targets.TargetItem;

/**
 * Invokes the item's action with the item's own target; kinds 0 and 1 act the same, and any other
 * kind throws NullPointerException on click.
 */
public final class TargetClickListener implements View.OnClickListener {
    public final int kind;
    
    public final Object target;
    
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                TargetItem targetItem = (TargetItem) target;
                targetItem.action.invoke(targetItem.target);
                return;
            case 1:
                TargetItem targetItem2 = (TargetItem) target;
                targetItem2.action.invoke(targetItem2.target);
                return;
            default:
                throw null;
        }
    }
    
    public TargetClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
