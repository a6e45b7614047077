/*
 * Builds a two-tab pager inside a fragment. The ViewPager gets an adapter over the child fragment
 * manager, and the TabLayout takes its tabs and titles from that adapter. Position 0 creates a
 * LeavesInProgressFragment and every other position an ApprovedLeavesFragment.
 */
package com.jalrivo.gramadarsini.LeaveManagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalrivo.gramadarsini.ApprovedLeavesFragment;
import com.jalrivo.gramadarsini.LeavesInProgressFragment;
import com.jalrivo.gramadarsini.R;

/**
 * The leaves a head has to decide: the pending ones and the approved ones, each in a tab.
 */
public class RequestedLeavesTabFragment extends Fragment {
    /**
     * Its length sets the page count and its order sets the tab titles, so adding a page needs an
     * entry here and a branch in getItem.
     */
    private static final String[] TITLES = {"In Progress", "Approved"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.leavestabs, container, false);
        ViewPager viewPager = root.findViewById(R.id.viewpager);
        // The child fragment manager ties the pages to this fragment's lifecycle.
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new LeavesInProgressFragment() : new ApprovedLeavesFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) root.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set once the view exists, while the fragment is attached to its activity.
        getActivity().setTitle("Leaves");
    }
}
