package co.gallerel.home.history.presentation;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;


/**
 * Kind 0 opens the premium screen from the history fragment's activity; kind 1 reloads history
 * data in the view model's scope; other kinds throw NullPointerException.
 */
public final class PremiumClickListener implements View.OnClickListener {
    public final int kind;
    
    public final Object fragment;
    
    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                FragmentActivity requireActivity = ((HistoryFragment) fragment).requireActivity();
                String valueOf = String.valueOf(2);
                String str = "co.gallerel.home.premium.presentation.PremiumActivity";
                // The target is addressed by class name, so renaming or moving that activity
                // breaks this launch without a compile error.
                Intent className = new Intent().setClassName(requireActivity.getPackageName(), str);
                className.putExtra("extra-string", valueOf);
                // The request is made on the activity, so the result comes to the activity's
                // onActivityResult with code 12345.
                requireActivity.startActivityForResult(className, 12345);
                return;
            case 1:
                HistoryFragment historyFragment = (HistoryFragment) fragment;
                int i = HistoryFragment.DEFAULT_INDEX;
                HistoryViewModel viewModel = historyFragment.getViewModel();
                viewModel.retrieveData();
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
