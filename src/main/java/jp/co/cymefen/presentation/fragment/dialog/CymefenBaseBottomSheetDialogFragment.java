package jp.co.cymefen.presentation.fragment.dialog;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import q5.CompositeDisposable;

/**
 * Base bottom sheet whose Rx subscriptions are all cleared when its view is destroyed.
 */
public class CymefenBaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
    private CompositeDisposable _disposables = new CompositeDisposable();

    public final void dispose() {
        getDisposables().dispose();
    }

    // A disposed container can't take new subscriptions, so a fresh one is created on demand.
    public final CompositeDisposable getDisposables() {
        if (_disposables.isDisposed()) {
            _disposables = new CompositeDisposable();
        }
        return _disposables;
    }

    @Override
    public void onDestroyView() {
        // Subscriptions are cleared before the superclass tears the view down, so no callback
        // reaches a view being removed.
        dispose();
        super.onDestroyView();
    }
}
