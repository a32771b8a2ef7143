/*
 * Intro page made through newInstance, which stores the page position in the arguments.
 * onCreateView reads the position back to pick which text to show.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brarelin.cspeed.R;

/** One page of the intro: the terms or the privacy text. */
public final class TermsPageFragment extends Fragment {
    public static TermsPageFragment newInstance(int position) {
        TermsPageFragment page = new TermsPageFragment();
        Bundle args = new Bundle();
        // Unlike constructor fields, arguments are restored when the fragment is recreated, so the
        // position is kept here.
        args.putInt("position", position);
        page.setArguments(args);
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Position 0 gives terms_text and any other gives privacy_text; requireArguments throws if
        // the page was not made through newInstance.
        View root = inflater.inflate(R.layout.page_terms, container, false);
        ((TextView) root.findViewById(R.id.terms_text))
                .setText(requireArguments().getInt("position") == 0 ? R.string.terms_text : R.string.privacy_text);
        return root;
    }
}
