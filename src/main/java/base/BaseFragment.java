/*
 * g returns the attached activity and throws IllegalStateException when the fragment is not
 * attached.
 */
package base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the result tabs: g reaches the activity that the tab is attached to.
 */
public abstract class BaseFragment extends Fragment {

    public final FragmentActivity g() {
        return requireActivity();
    }
}
