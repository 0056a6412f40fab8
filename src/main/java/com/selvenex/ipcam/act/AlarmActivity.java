/*
 * Lets the user set a camera's alarm mode and its weekly hour-by-hour arming schedule. onCreate
 * reads the VideoInfo passed in the intent and looks up an AlarmSet for it, closing at once if
 * there is none; otherwise it loads an AlarmConfig from the server and builds one list row per
 * weekday. Tapping a day opens a shared dialog of 24 hour cells: bolckValue1 keeps the hours as
 * loaded and bolckValue2 the toggled ones, and OK copies only the changed hours into config. The
 * OK button then sends config to the device through alarmSet, and afterwards to the server.
 */
package com.selvenex.ipcam.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenex.ipcam.AlarmConfig;
import com.selvenex.ipcam.AlarmSet;
import com.selvenex.ipcam.Util;
import com.selvenex.ipcam.VideoInfo;
import com.selvenex.ipcam.act.util.CC;
import com.selvenex.ipcam.act.util.ServiceForAccount;
import com.ixtevan.sjkd.xk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmActivity extends Activity {
	
	private Button openButton = null ;
	private Button scheduleButton = null ;
	private AlarmConfig config = null ;
	private List<Map<String, Object>> list = null ;
	private SimpleAdapter adapter = null ;
	
	/**
	 * Index 0..6 here is the same day index passed to config.isScheduled, with Sunday at 0.
	 */
	private int[] weekResArray = {
			R.string.sunday,
			R.string.monday,
			R.string.tuesday,
			R.string.wednesday,
			R.string.thursday,
			R.string.friday,
			R.string.saturday
	} ;
	
	private ListView listView = null ;
	private View textBoxView = null ;
	/**
	 * The day row whose dialog is open; updateSchedule writes its hours to this day.
	 */
	private int curIndex = 0 ;
	private TextView dlgTitleView = null  ;
	/**
	 * Hour cells 0..23 of the dialog layout, looked up once and reused for every day.
	 */
	private View[] dlgViewArray = new View[24] ;
	
	/**
	 * bolckValue1 is the day's schedule when the dialog opened and bolckValue2 the working copy;
	 * updateSchedule compares the two.
	 */
	private boolean[] bolckValue1 = new boolean[24] ;
	private boolean[] bolckValue2 = new boolean[24] ;
	
	
	private String serial ;
	private String domain ;
	private String ip_port ;
	private VideoInfo vi ;
	private AlarmSet alarmSet = null ;
	
	private OnClickListener listener = new OnClickListener(){

		@Override
		public void onClick(View v) {
			switch ( v.getId() ) {
			case R.id.btn_ok :
				set() ;
				break ;
			case R.id.iv_recv :
				openClick() ;
				break ;
			case R.id.iv_snd :
				openClick2() ;
				break ;
			case R.id.btn_cancel :
				myfinish() ;
				break ;
			}
		}
		
	} ;
	
	private OnClickListener scheduleTimeClick = new OnClickListener(){

		@Override
		public void onClick(View view) {
			// The tag is the hour index 0..23 set in initTextBoxView.
			final int timeblock = (Integer)view.getTag() ;
			// Only the working copy changes here; config is untouched until the dialog's OK.
			bolckValue2[timeblock] = ! bolckValue2[timeblock] ;
			
			if ( bolckValue2[timeblock] ) {
				view.setBackgroundColor(R.color.abc_search_url_text_pressed);
			} else {
				view.setBackgroundColor(0);
			}
		}
	} ;
	
	
	private void myfinish(){
		AlarmActivity.this.finish() ;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm);
		vi = (VideoInfo)this.getIntent().getSerializableExtra("vi") ;
		domain = vi.getDdnsname() ;
		// A null result means the device gets no alarm settings, so the activity finishes before
		// any list is built.
		alarmSet = AlarmSet.getAlarmSet(vi, CC.config) ;
		if ( alarmSet != null ) {
			initUI( vi.getTitle() ) ;
			serial = (new ServiceForAccount(this)).getValueByKey("PhoneSerial") ;
			ip_port = CC.config.getIp()+":"+CC.config.getPort()+CC.config.getApp() ;
			config = Util.getAlarmConfig(ip_port,serial,domain) ;
			// Order matters: initList needs config, and refreshStatus uses the buttons from initUI
			// and listView from initList.
			initList() ;
			refreshStatus() ;
		} else {
			Toast.makeText(AlarmActivity.this, "该设备不支持告警设置", Toast.LENGTH_SHORT).show();
			this.finish();
		}
		
	}
	
	private void initUI( String title ){
		((TextView)findViewById(R.id.tv_top)).setText(title) ;
		
		findViewById(R.id.btn_ok).setOnClickListener(listener) ;
		findViewById(R.id.btn_cancel).setOnClickListener(listener) ;
		openButton = (Button)findViewById(R.id.iv_recv);
		scheduleButton = (Button)findViewById(R.id.iv_snd) ;
		openButton.setOnClickListener(listener);
		scheduleButton.setOnClickListener(listener) ;
	}


	private void initList(){
		list = new ArrayList<Map<String, Object>>(7);
		for ( int i=0; i<7; i++ ) {
			Map<String, Object> map = new HashMap<String, Object>() ;
			map.put("day", this.getResources().getString(weekResArray[i]));
			int count = 0 ;
			// Counts the day's scheduled hours for the summary; hours 8 through 17 give count 10
			// and the per-hour title, while 0 and 24 get their own titles.
			for ( int j=0; j<24; j++ ) {
				if ( config.isScheduled(i, j)) {
					++count ;
				}
			}
			if ( count == 0 ) {
				map.put("title", "暂未选择任何时间段") ;
			} else if ( count == 24 ) {
				map.put("title", "已选择全天时段") ;
			} else {
				map.put("title", "已选择"+count+"小时的时间段");
			}
			
			list.add(map) ;
		}
		
		listView = (ListView)findViewById(R.id.lv_pager);
		listView.setDividerHeight(0);
		// Binds "day" to tv_device and "title" to tv_top in each row.
		adapter = new SimpleAdapter(
				this,list,R.layout.alarm_list_item,
				new String[] { "day","title" }, 
				new int[] {R.id.tv_device,R.id.tv_top });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				changeSchedule(index) ;
				
			}
		});
		
	}
	
	private void refreshStatus(){
        Log.d("status", "s="+config.getStatus());
        // Status -1 shows both buttons off and hides the list, 0 lights only the first button, and
        // 1 lights both and shows the list; any other value leaves the views as they are.
        switch( config.getStatus() ) {
        case -1 :
        	openButton.setBackgroundResource(R.drawable.g0); 
        	scheduleButton.setBackgroundResource(R.drawable.g0);
        	listView.setVisibility(View.INVISIBLE) ;
        	break ;
        case 0 :
        	openButton.setBackgroundResource(R.drawable.g1);
        	scheduleButton.setBackgroundResource(R.drawable.g0);
        	listView.setVisibility(View.INVISIBLE) ;
        	break ;
        case 1 :
        	openButton.setBackgroundResource(R.drawable.g1);
        	scheduleButton.setBackgroundResource(R.drawable.g1);
        	listView.setVisibility(View.VISIBLE);
        	break ;
        }
    }
	
	/**
	 * Toggles between -1 and 0; from 1 it also goes to -1.
	 */
	private void openClick() {
        if( config.getStatus() == -1 ) {
            config.setStatus(0);
        } else {
            config.setStatus(-1) ;
        }
		refreshStatus(); 
	}
	
	/**
	 * Toggles between 1 and 0; from -1 it goes straight to 1.
	 */
	private void openClick2() {
        if( config.getStatus() == 1 ) {
            config.setStatus( 0 );
        } else {
            config.setStatus( 1 );
        }
		refreshStatus(); 
	}
	
	private void changeSchedule(int index){
		curIndex = index ;
		// The dialog view is inflated on the first tap and kept for every later one.
		if ( textBoxView == null ) {
			initTextBoxView() ;
		}
		// The data must be refreshed before showDialog, because showDialog(0) builds the dialog
		// only on its first call and later reuses it with the same textBoxView.
		initDlgData( index ) ;
		AlarmActivity.this.showDialog(0) ;
	}
	
	private void initDlgData( int index ){
		dlgTitleView.setText( weekResArray[index] );
		for ( int i=0; i<24; i++ ) {
			if ( config.isScheduled(index, i)) {
				dlgViewArray[i].setBackgroundColor(R.color.abc_search_url_text_pressed);
				// Both copies start equal, so updateSchedule sees no change unless a cell is
				// toggled.
				bolckValue2[i] = bolckValue1[i] = true ;
			} else {
				dlgViewArray[i].setBackgroundColor(0);
				bolckValue2[i] = bolckValue1[i] = false ;
			}
		}
	}
	
	private void initTextBoxView(){
		// Inflated without a parent because it becomes the AlertDialog's content view.
		textBoxView = LayoutInflater.from(this).inflate(R.layout.sche , null);
		dlgTitleView = (TextView)textBoxView.findViewById(R.id.tv_top);
		dlgViewArray[0] = textBoxView.findViewById(R.id.iv00);
		dlgViewArray[1] = textBoxView.findViewById(R.id.iv01);
		dlgViewArray[2] = textBoxView.findViewById(R.id.iv02);
		dlgViewArray[3] = textBoxView.findViewById(R.id.iv03);
		dlgViewArray[4] = textBoxView.findViewById(R.id.iv04);
		dlgViewArray[5] = textBoxView.findViewById(R.id.iv05);
		dlgViewArray[6] = textBoxView.findViewById(R.id.iv06);
		dlgViewArray[7] = textBoxView.findViewById(R.id.iv07);
		dlgViewArray[8] = textBoxView.findViewById(R.id.iv08);
		dlgViewArray[9] = textBoxView.findViewById(R.id.iv09);
		dlgViewArray[10] = textBoxView.findViewById(R.id.iv10);
		dlgViewArray[11] = textBoxView.findViewById(R.id.iv11);
		dlgViewArray[12] = textBoxView.findViewById(R.id.iv12);
		dlgViewArray[13] = textBoxView.findViewById(R.id.iv13);
		dlgViewArray[14] = textBoxView.findViewById(R.id.iv14);
		dlgViewArray[15] = textBoxView.findViewById(R.id.iv15);
		dlgViewArray[16] = textBoxView.findViewById(R.id.iv16);
		dlgViewArray[17] = textBoxView.findViewById(R.id.iv17);
		dlgViewArray[18] = textBoxView.findViewById(R.id.iv18);
		dlgViewArray[19] = textBoxView.findViewById(R.id.iv19);
		dlgViewArray[20] = textBoxView.findViewById(R.id.iv20);
		dlgViewArray[21] = textBoxView.findViewById(R.id.iv21);
		dlgViewArray[22] = textBoxView.findViewById(R.id.iv22);
		dlgViewArray[23] = textBoxView.findViewById(R.id.iv23);
		
		// Each tag holds the hour index that scheduleTimeClick reads back.
		for ( int i=0; i<24; i++ ) {
			dlgViewArray[i].setTag(i) ;
			dlgViewArray[i].setOnClickListener(scheduleTimeClick) ;
		}
		
	}
	
	/**
	 * Writes to the device first; if that fails, the server is not contacted. Each of the three
	 * outcomes gets its own toast.
	 */
	private void set(){
		if ( alarmSet.alarmSet(config) ) {
			if ( Util.setAlarmConfig(ip_port, serial, domain, config) ) {
				Toast.makeText(AlarmActivity.this, "设置成功...", Toast.LENGTH_SHORT).show() ;
			} else {
				Toast.makeText(AlarmActivity.this, "连接服务器出错，请重试...", Toast.LENGTH_SHORT).show() ;
			}
		} else {
			Toast.makeText(AlarmActivity.this, "连接设备出错，请重试...", Toast.LENGTH_SHORT).show() ;
		}
	}
	
	private void updateSchedule(){
		boolean flag= false ;
		for ( int i=0; i<24; i++ ) {
			if ( bolckValue1[i] != bolckValue2[i] ) {
				config.setScheduled(curIndex, i, bolckValue2[i]);
				flag= true ;
			}
		}
		// The summary is rebuilt only if some hour changed, using the same thresholds as initList.
		if ( flag ) {
			int count = 0 ;
			for ( int j=0; j<24; j++ ) {
				if ( config.isScheduled(curIndex, j)) {
					++count ;
				}
			}
			// The row map is changed in place, and notifyDataSetChanged redraws the row from it.
			Map<String, Object> map = list.get(curIndex);
			if ( count == 0 ) {
				map.put("title", "暂未选择任何时间段") ;
			} else if ( count == 24 ) {
				map.put("title", "已选择全天时段") ;
			} else {
				map.put("title", "已选择"+count+"小时的时间段");
			}
			adapter.notifyDataSetChanged() ;
		}	
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is ignored. OK applies the toggles through updateSchedule, and Cancel drops them,
		// since initDlgData resets both arrays on the next open.
		return new AlertDialog.Builder(AlarmActivity.this)
			.setTitle("设置布防时间段")
			.setView(textBoxView)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					updateSchedule();
				}
			})
			.setNegativeButton(android.R.string.cancel,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					
				}
			}).create();
	}
}
