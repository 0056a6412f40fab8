/*
 * Fetches camera entries from the server at the configured address for this phone's stored serial,
 * lists them, and routes a tapped entry according to the integer "type" extra from the launching
 * intent. onCreate reads type first, because refreshTitle and choose both branch on it. The
 * fetched list is held in a field shared by the adapter's getView and by choose, and each row map
 * carries a "title" string and a VideoInfo under "vi". A null or empty result shows a toast and
 * finishes the activity.
 */
package com.selvenex.ipcam.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenex.ipcam.Util;
import com.selvenex.ipcam.VideoInfo;
import com.selvenex.ipcam.act.util.CC;
import com.selvenex.ipcam.act.util.ServiceForAccount;
import com.ixtevan.sjkd.xk.R;

import java.util.List;
import java.util.Map;

public class VideoListActivity extends Activity {

	private ListView m_ListView = null;
	private List<Map<String, Object>> list = null;
	private String ip_port;
	private String serial;
	/**
	 * Type 0 opens the alarm list for an entry, 1 opens live video, and any other value opens
	 * AlarmActivity; it defaults to 0 when the extra is absent.
	 */
	private int type = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.attr.actionButtonStyle);
		type = getIntent().getIntExtra("type", 0);
		this.refreshTitle();
		ServiceForAccount service = new ServiceForAccount(this);
		serial = service.getValueByKey( "PhoneSerial");
		ip_port = CC.config.getIp() + ":" + CC.config.getPort() + CC.config.getApp();
		list = Util.getVideoList(ip_port, serial, "");
		if (list != null && list.size() > 0) {
			m_ListView = (ListView) this.findViewById(R.bool.abc_config_closeDialogWhenTouchOutside);
			m_ListView.setDividerHeight(0);
			m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					VideoListActivity.this.choose(position);
				}
			});
			SimpleAdapter listAdapter = new SimpleAdapter(this, list, R.attr.actionBarSize, new String[] { "title" }, new int[] { R.bool.abc_action_bar_expanded_action_views_exclusive }) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// The super call binds "title" only; colour and icons are set again on every
					// call because a recycled row view would otherwise keep the previous row's
					// state.
					View v = super.getView(position, convertView, parent);
					VideoInfo vi = (VideoInfo) list.get(position).get("vi");
					TextView tv = (TextView) v.findViewById(R.bool.abc_action_bar_expanded_action_views_exclusive);
					ImageView iv = (ImageView) v.findViewById(R.id.edit);
					ImageView iv2 = (ImageView) v.findViewById(R.id.delete);
					// Status 0 counts as offline (grey text, off icons); any other value counts as
					// online.
					if (vi.getStatus() == 0) {
						tv.setTextColor(Color.GRAY);
						iv.setBackgroundResource(R.drawable.camera_off);
						iv2.setBackgroundResource(R.drawable.ic_media_stop);
					} else {
						tv.setTextColor(Color.WHITE);
						iv.setBackgroundResource(R.drawable.camera_on);
						iv2.setBackgroundResource(R.drawable.ic_media_play);
					}
					return v;
				}
			};
			m_ListView.setAdapter(listAdapter);
		} else {
			Toast.makeText(this, "当前没有可用资源，请稍后重试...", Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}

	private void refreshTitle() {
		ImageView image = (ImageView) this.findViewById(R.id.title_image);
		// The header image follows the same three-way split on type as choose.
		if (type == 0) {
			image.setImageResource(R.drawable.sd0);
		} else if (type == 1) {
			image.setImageResource(R.drawable.sd3);
		} else {
			image.setImageResource(R.array.open_close);
		}
	}

	private void choose(int position) {
		VideoInfo vi = (VideoInfo) list.get(position).get("vi");
		// For type 1, offline entries with status 0 only show a toast and never open video.
		if (type == 1) {
			if (vi.getStatus() == 0) {
				vi.getId();
				vi.getHomeinfo();
				Toast.makeText(this, "当前摄像头不在线...请稍后退出重试", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				intent.setClass(VideoListActivity.this, VideoActivity.class);
				intent.putExtra("vi", vi);
				this.startActivity(intent);
			}
		} else if (type == 0) {
			Intent intent = new Intent();
			intent.setClass(VideoListActivity.this, AlarmListActivity.class);
			// The alarm list receives only the ddns name and the title, while the other branches
			// pass the whole VideoInfo.
			intent.putExtra("ddns", vi.getDdnsname());
			intent.putExtra("title", vi.getTitle());
			this.startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setClass(VideoListActivity.this, AlarmActivity.class);
			intent.putExtra("vi", vi);
			this.startActivity(intent);
		}
	}
}
