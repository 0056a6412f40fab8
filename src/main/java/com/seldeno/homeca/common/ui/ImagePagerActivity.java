/*
 * Pages through a list of file paths, with one ImageView per page, created and removed as the
 * pager asks. Each page shows the ".jpg" next to the file, so a ".mp4" shows its thumbnail, and a
 * tap on a ".mp4" page opens PlayActivity. The title follows the page shown.
 */
package com.seldeno.homeca.common.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtevan.sjkd.xk.R;

import java.io.File;
import java.util.List;

/**
 * Pages through the gallery's files ("MEDIAFILES", from "MEDIAFILEPOSTION"): a picture shows, a
 * recording shows its thumbnail and plays when tapped.
 */
public class ImagePagerActivity extends BaseActivity {
	public ViewPager pager;
	public List<String> files;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		files = (List<String>) getIntent().getSerializableExtra("MEDIAFILES");
		pager = new ViewPager(this);
		// The pager is created in code, so it is given an id, which the platform needs to save a
		// view's state.
		pager.setId(R.id.container);
		setContentView(pager);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setTitle(new File(files.get(position)).getName());
			}
		});
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return files.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is the view itself.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				final String file = files.get(position);
				ImageView image = new ImageView(ImagePagerActivity.this);
				// "x.mp4" becomes "x.jpg", and "x.jpg" stays as it is. decodeFile returns null for
				// a missing or unreadable file, which leaves the page blank.
				image.setImageBitmap(BitmapFactory.decodeFile(file.replace(".mp4", ".jpg")));
				if (file.endsWith(".mp4"))
					image.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							PlayActivity.intentTo(ImagePagerActivity.this, file, new File(file).getName());
						}
					});
				// The same view is added to the container and returned, so isViewFromObject
				// matches it.
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		int position = getIntent().getIntExtra("MEDIAFILEPOSTION", 0);
		pager.setCurrentItem(position);
		// onPageSelected may not fire for the starting page, so the title is set here too.
		setTitle(new File(files.get(position)).getName());
	}
}
