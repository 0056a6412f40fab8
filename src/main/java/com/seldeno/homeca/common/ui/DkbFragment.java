/*
 * A tabbed page. Once the views are bound, setupViews attaches DkbPagerAdapter to the pager and
 * links the tab indicator to it. The adapter takes its page count and titles from the pageTitles
 * array. Position 0 gives DkbFragment31_, position 1 gives DkbFragment32_, and every later
 * position gives DkbFragment33_, each passed the same camerain value.
 */
package com.seldeno.homeca.common.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.seldeno.homeca.common.util.ui.IndexViewPager;
import com.viewpagerindicator.TabPageIndicator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

@EFragment(2131361877)
public class DkbFragment extends BaseFragment {

	@ViewById
	public TabPageIndicator tabIndicator;

	@ViewById
	public IndexViewPager viewPager;

	@FragmentArg
	public String camerain;
	
	@StringArrayRes
	public String[] pageTitles;
	
	public FragmentPagerAdapter pagerAdapter;
	
	@AfterViews
	public void setupViews() {
		pagerAdapter = new DkbPagerAdapter(getFragmentManagerAuto());
		viewPager.setAdapter(pagerAdapter);
		// The pager must already have its adapter here, because TabPageIndicator reads the pages
		// and titles from it.
		tabIndicator.setViewPager(viewPager);
	}


	class DkbPagerAdapter extends FragmentPagerAdapter {

		public DkbPagerAdapter(final FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The number of tabs equals the length of the title array, so adding a title adds a
			// page.
			return pageTitles.length;
		}

		@Override
		public Fragment getItem(final int position) {
			switch (position) {
			case 0:
				return DkbFragment31_.builder().camerain(camerain).build();
			case 1:
				return DkbFragment32_.builder().camerain(camerain).build();
			default:
				// With four titles, for example, positions 2 and 3 both get a DkbFragment33_.
				return DkbFragment33_.builder().camerain(camerain).build();
			}
		}

		@Override
		public CharSequence getPageTitle(final int position) {
			return pageTitles[position];
		}

	}


}
