/*
 * Kind 0 opens the premium screen from the history fragment's host activity. Kind 1 asks the
 * fragment's view model to retrieve its data again. Other kinds throw NullPointerException.
 */
package co.gallerel.home.history.presentation;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;


public final class PremiumClickListener implements View.OnClickListener {
    public final int kind;
    
    public final Object fragment;
    
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                FragmentActivity activity = ((HistoryFragment) fragment).requireActivity();
                String featurePosition = String.valueOf(2);
                String premiumActivityName = "co.gallerel.home.premium.presentation.PremiumActivity";
                // The premium activity is addressed by class name inside the app's own package.
                // The feature position 2 is passed as a string extra, and any result returns to
                // the activity under request code 12345.
                Intent intent = new Intent().setClassName(activity.getPackageName(), premiumActivityName);
                intent.putExtra("extra-string", featurePosition);
                activity.startActivityForResult(intent, 12345);
                return;
            case 1:
                HistoryFragment historyFragment = (HistoryFragment) fragment;
                historyFragment.getViewModel().retrieveData();
                return;
            default:
                throw null;
        }
    }
    
    public PremiumClickListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
