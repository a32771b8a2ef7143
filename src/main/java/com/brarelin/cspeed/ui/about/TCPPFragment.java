/*
 * Shows a tabbed pager. ViewPager2 gets a TermsPagerAdapter built on this fragment, and
 * TabLayoutMediator links the tab strip to the pager through TabTitlesAndTrimCallback, which
 * receives the root view.
 */
package com.brarelin.cspeed.ui.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.fragments.TabTitlesAndTrimCallback;
import app.ui.fragments.TermsPagerAdapter;

import com.brarelin.cspeed.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.lang.ref.WeakReference;

public final class TCPPFragment extends Fragment {
    public final WeakReference<TCPPFragment> fragmentRef;

    public TCPPFragment() {
        super();
        // The weak reference points at this fragment itself and is set once in the constructor.
        this.fragmentRef = new WeakReference<>(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tc_and_pp, container, false);

        ViewPager2 viewPager = root.findViewById(R.id.view_pager);
        TabLayout tabLayout = root.findViewById(R.id.tab_layout);

        TCPPFragment fragment = this.fragmentRef.get();
        // While onCreateView runs, the fragment is strongly reachable, so get() returns this and
        // the adapter is always created here.
        viewPager.setAdapter(fragment == null ? null : new TermsPagerAdapter(fragment));

        // attach needs the pager's adapter to be set already, so it comes after setAdapter.
        new TabLayoutMediator(
            tabLayout,
            viewPager,
            new TabTitlesAndTrimCallback(root)
        ).attach();
        return root;
    }

}
