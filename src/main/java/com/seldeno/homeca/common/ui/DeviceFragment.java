package com.seldeno.homeca.common.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.viewpagerindicator.TabPageIndicator;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import com.ixtevan.sjkd.xk.R;

/**
 * The camera's recordings in tabs (its SD card's, and its cloud's once the camera has cloud storage); each page loads its data when it is shown. The
 * camera comes as the argument "CAMERAION".
 */
@EFragment(R.layout.fragment_device)
public class DeviceFragment extends BaseFragment {
	/**
	 * Filled by view injection before afterViews runs; null until then.
	 */
	@ViewById(R.id.device_pager)
	public ViewPager viewPager;

	@ViewById(R.id.device_indicator)
	public TabPageIndicator indicator;

	public CameraInfo cameraInfo;

	@AfterInject
	public void afterInject() {
		// The arguments must hold a CameraInfo under "CAMERAION"; getCount reads its cloud field,
		// so a missing camera fails there.
		cameraInfo = (CameraInfo) getArguments().getSerializable("CAMERAION");
	}

	@AfterViews
	public void afterViews() {
		viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			BaseFragment shown, current;

			@Override
			public int getCount() {
				// The cloud tab exists only when the camera has cloud storage; otherwise the SD
				// card tab is the only page.
				return cameraInfo.getCloud() != null ? 2 : 1;
			}

			@Override
			public Fragment getItem(int position) {
				Fragment page = position == 0 ? new DeviceRecordFragment() : new CloudRecordFragment();
				// Both pages get this fragment's own arguments, so they read the same "CAMERAION"
				// camera.
				page.setArguments(getArguments());
				return page;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return getString(position == 0 ? R.string.deviceRecord : R.string.cloudRecord);
			}

			@Override
			public void setPrimaryItem(ViewGroup container, int position, Object object) {
				super.setPrimaryItem(container, position, object);
				// The primary page is only recorded here, because it may not be added yet; loading
				// waits for finishUpdate.
				current = (BaseFragment) object;
			}

			@Override
			public void finishUpdate(ViewGroup container) {
				super.finishUpdate(container);
				// The page shown loads once it has been created
				if (current != shown && current.isAdded()) {
					// A page not yet added is retried on the next finishUpdate. Going back to an
					// earlier tab counts as a change, so that page loads again.
					shown = current;
					shown.refreshData();
				}
			}
		});
		indicator.setViewPager(viewPager);
	}
}
