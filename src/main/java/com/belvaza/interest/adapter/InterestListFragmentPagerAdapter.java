package com.belvaza.interest.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvaza.interest.fragment.InterestCircleListFragment;
import com.belvaza.interest.model.InterestCircleTypeModle.DataEntity.CircleTypeinfo;

import java.util.List;

/** One page of circles for each circle type, titled with the type's name. */
public class InterestListFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<CircleTypeinfo> types;

    public InterestListFragmentPagerAdapter(FragmentManager manager, List<CircleTypeinfo> types) {
        super(manager);
        this.types = types;
    }

    @Override
    public Fragment getItem(int position) {
        return InterestCircleListFragment.newInstance(types.get(position).getId());
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return types.get(position).getName();
    }
}
