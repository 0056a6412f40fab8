/*
 * Shows a fixed two-row list whose titles and subtitles are string resources looked up by name at
 * runtime, with item clicks handled by ItemClickListener.
 */
package com.seldeno.homeca.common.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.R;
import android.widget.ListView;

import com.ixtevan.sjkd.xk.HomecaApplication_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TextHelper;
import unnamed.OpenCloudAdapter;
import unnamed.ItemClickListener;

public class OpenCloudListActivity extends BaseActivity {

	public List<Map<String, String>> listItems;
	public ListView list;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(2131361939);

		getSupportActionBar().setTitle(getString(2131624672));
		

		
		list = (ListView) findViewById(2131231195);
		// 标题与副标题
		listItems = new ArrayList<Map<String, String>>();
		Resources res =getResources();
		Map<String, String> map;
		String title, subTitle;
		// i takes the values 1 and 2, giving subtitle names opencloudST1 and opencloudST2, with
		// title names built by TextHelper.concatInt. Each name must exist as a string in the app
		// package, since getIdentifier returns 0 for an unknown name.
		for (int i = 1; i < 3; i++) {
			map = new HashMap<String, String>();
			title = TextHelper.concatInt("opencloudT", i);
			subTitle = "opencloudST" + i;
			int resId = res.getIdentifier(title, "string",HomecaApplication_
							.instance.getPackageName());
			map.put("title", res.getString(resId));
			resId = res.getIdentifier(subTitle, "string",
					HomecaApplication_
							.instance.getPackageName());
			map.put("subTitle", res.getString(resId));
			listItems.add(map);
		}
		// The adapter binds each map's "title" and "subTitle" values to the two row views, in the
		// same order.
		OpenCloudAdapter listItemAdapter = new OpenCloudAdapter(this,this,listItems, 2131361940,new String[] { "title","subTitle" }, new int[] { R.id.title, 2131231438 });
		list.setAdapter(listItemAdapter);
		list.setOnItemClickListener(new ItemClickListener(this));

	}// onCreate

	
}
