/*
 * Shows one device's alarm records page by page, with the device given by the "ddns" intent extra.
 * Each refresh empties the shared list, has Util.getAlarmList fill it with page curPage of
 * pageSize entries and return the total count, then notifies the adapter and recomputes the page
 * label. The buttons clear the records on the server, reload the page, or move to the next or
 * previous page.
 */
package com.selvenex.ipcam.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenex.ipcam.Util;
import com.selvenex.ipcam.act.util.CC;
import com.ixtevan.sjkd.xk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlarmListActivity extends Activity {
	private ListView m_ListView = null ;
	/**
	 * Number of records requested per page.
	 */
	private static int pageSize =7 ;
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>() ;
	private String ddns = null ;
	private int total = 0 ;
	private SimpleAdapter adapter = null ;
	private int pageCount = 1 ;
	private int curPage = 1 ;
	private TextView textV= null ;
	private String ip_port ;
	private OnClickListener listener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			switch( v.getId() ) {
			case R.id.btn_clear :
				clear() ;
				break ;
			case R.id.btn_refresh :
				myrefresh() ;
				break ;
			case R.id.iv_next :
				next() ;
				break ;
			case R.id.iv_prev :
				previous() ;
				break ;
			}
		}
	} ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_list);
		ddns = getIntent().getStringExtra("ddns") ;
		((TextView)this.findViewById(R.id.tv_top)).setText("报警记录-"+this.getIntent().getStringExtra("title")) ;
		ip_port = CC.config.getIp()+":"+CC.config.getPort()+CC.config.getApp() ;
        m_ListView = (ListView)findViewById(R.id.lv_pager);
        m_ListView.setDividerHeight(0);
		adapter = new SimpleAdapter(
					this,list,R.layout.alarmitem,new String[] { "show"},new int[] {R.id.tv_top });
		m_ListView.setAdapter(adapter);
		textV = (TextView)this.findViewById(R.id.tv_page) ;
		this.findViewById(R.id.btn_clear).setOnClickListener(listener);
		this.findViewById(R.id.btn_refresh).setOnClickListener(listener);
		this.findViewById(R.id.iv_next).setOnClickListener(listener);
		this.findViewById(R.id.iv_prev).setOnClickListener(listener);
		refresh() ; 
	}
	
	private void updatePageShow(){
		// Ceiling division: a total of 15 gives 14/7+1 = 3 pages, and a total of 0 gives -1/7+1 =
		// 1, because Java integer division truncates toward zero.
		pageCount = (total-1)/pageSize+1 ;
		textV.setText(curPage+"/"+pageCount);
	}
	
	private void refresh(){
		list.clear();
		// The list is filled in place because the adapter holds this same list object.
		total = Util.getAlarmList(ip_port, ddns, list, curPage, pageSize) ;
		adapter.notifyDataSetChanged() ;
		updatePageShow() ;
	}
	
	
	private void previous(){
		// Stays on page 1 at the start but still reloads it.
		if ( curPage > 1 ){
			--curPage ;
		}
		refresh() ;
	}
	
	private void next(){
		// Bounded by the pageCount computed at the last refresh.
		if ( curPage < pageCount){
			curPage++ ;  
			refresh() ;
		}
	}
	
	private void clear(){
		if ( Util.clearAlarmList(ip_port, ddns) ) {
			Toast.makeText(AlarmListActivity.this, "清除记录成功...", Toast.LENGTH_SHORT).show() ;
			// Returns to the first page, since the old page number may exceed the new page count.
			curPage = 1 ;
			refresh() ;
		} else {
			Toast.makeText(AlarmListActivity.this, "清除记录失败，请稍后重试...", Toast.LENGTH_SHORT).show() ;
		}
	}

	private void myrefresh(){
		refresh() ;
		Toast.makeText(AlarmListActivity.this, "刷新记录成功...", Toast.LENGTH_SHORT).show() ;
	}
}
