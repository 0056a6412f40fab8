/*
 * Shows the demo camera list as the single page of a ViewPager, filled by an inner
 * FragmentPagerAdapter.
 */
package com.seldeno.homeca.common.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.ixtevan.sjkd.xk.R;

import unnamed.IconProvider;

/**
 * This activity shows the demo video list in a ViewPager.
 *
 * Extends BaseActivity.
 *
 */

public class DemoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        getSupportActionBar().setTitle(getString(R.string.demo_video));
        VideoPagerAdapter demoPagerAdapter = new VideoPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        ViewPager mViewPager = findViewById(R.id.demo_container);
        mViewPager.setAdapter(demoPagerAdapter);

    }

    /**
     * Adapter for the single demo page; getIconResId returns 0 and getPageTitle returns null for
     * every index, so the page has no icon or title.
     */
    class VideoPagerAdapter extends FragmentPagerAdapter implements IconProvider{
        public VideoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getIconResId(int index) {
            return 0;
        }

        /**
         * Builds a new fragment each time the pager asks; the position is not used.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;

            // The only page is a video list showing the demo cameras
            fragment = new VideoListFragment();
            Bundle args= new Bundle();
            // Passes the camera type as a serializable argument under the key CAMERATYPE, which
            // the fragment can read after creation.
            args.putSerializable("CAMERATYPE", CameraInfo.CameraType.DEMO);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public int getCount() {
            // With a count of 1 the pager only asks getItem for position 0.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }
}
