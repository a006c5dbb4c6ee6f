package base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the result tabs: r builds the tab's view, and the short helpers reach the activity,
 * the context, the resources and the strings.
 */
public abstract class BaseFragment extends Fragment {

    public abstract View r(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return r(inflater, container);
    }

    public final FragmentActivity g() {
        return requireActivity();
    }

    public final Context i() {
        return requireContext();
    }

    public final Resources l() {
        return getResources();
    }

    public final String m(int id) {
        return getString(id);
    }

    public final String n(int id, Object... args) {
        return getString(id, args);
    }
}
