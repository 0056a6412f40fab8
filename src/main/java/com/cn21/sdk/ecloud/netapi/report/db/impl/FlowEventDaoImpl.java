/*
 * Stores, reads, updates and deletes rows of the "flow" table through a ReportDBHelper. Each
 * method opens a writable database, does its work and closes the handle in finally, so there is no
 * call order to keep beyond construction. Errors are caught and printed, and they show as a false
 * result or a short or empty list rather than an exception. Query results carry the _id,
 * retry_times and insert_time columns, which the insert methods never set, so callers can later
 * update or delete rows by id.
 */
package com.cn21.sdk.ecloud.netapi.report.db.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cn21.sdk.ecloud.netapi.report.bean.FlowBean;
import com.cn21.sdk.ecloud.netapi.report.db.ReportDBHelper;
import com.cn21.sdk.ecloud.netapi.report.db.dao.FlowEventDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量事件数据库操作类
 */
public class FlowEventDaoImpl implements FlowEventDao {
	/**
	 * Every method gets its handle from this helper. The third constructor lets several DAOs share
	 * one helper, as ReportDaoImpl does.
	 */
	public ReportDBHelper dbHelper;
	public FlowEventDaoImpl(Context context){
		dbHelper = new ReportDBHelper(context);
	}
	
	public FlowEventDaoImpl(Context context, String reportName){
		dbHelper = new ReportDBHelper(context, reportName);
	}
	
	public FlowEventDaoImpl(ReportDBHelper dbHelper){
		this.dbHelper = dbHelper;
	}
	
	@Override
	public boolean addFlowEvent(FlowBean bean){
		// This stays false unless the insert yields a row id, because SQLiteDatabase.insert
		// returns -1 on failure.
		boolean isAddSuccess = false;
		SQLiteDatabase db = null;
		try { 
			db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("app_key", bean.appKey);
			values.put("user_account", bean.userAccount);
			values.put("network_access_mode", bean.networkAccessMode);
			values.put("telecoms_operator", bean.telecomsOperator);
			values.put("upload_dataflow", bean.uploadDataFlow);		
			values.put("upload_file_count", bean.uploadFileCount);		
			values.put("download_dataflow", bean.downloadDataFlow);		
			values.put("download_file_count", bean.downloadFileCount);		
			if(db.insert("flow", null, values) > -1){
				isAddSuccess = true;
			};
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// db is still null if getWritableDatabase threw, so there is nothing to close.
			if(null != db){
				db.close();
			}
		}
		return isAddSuccess;
	}
	
	@Override
	public boolean addFlowEvents(List<FlowBean> data){
		SQLiteDatabase db = null;
		try { 
			db = dbHelper.getWritableDatabase();
			// All rows of the batch commit together, or none do if an exception escapes the loop.
			db.beginTransaction();
			FlowBean bean = null;
			ContentValues values = null;
			for(int i = 0,len = data.size(); i < len; i++){
				bean = data.get(i);
				values = new ContentValues();
				values.put("app_key", bean.appKey);
				values.put("user_account", bean.userAccount);
				values.put("network_access_mode", bean.networkAccessMode);
				values.put("telecoms_operator", bean.telecomsOperator);
				values.put("upload_dataflow", bean.uploadDataFlow);		
				values.put("upload_file_count", bean.uploadFileCount);		
				values.put("download_dataflow", bean.downloadDataFlow);		
				values.put("download_file_count", bean.downloadFileCount);
				// The return value is ignored, and SQLiteDatabase.insert reports a failed row as
				// -1 rather than throwing, so one bad row does not stop the others or change the
				// true result.
				db.insert("flow", null, values);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
	        // finally still runs, and endTransaction without setTransactionSuccessful rolls the
	        // batch back. A null list fails here too, on data.size().
	        return false;
		} finally{
			if(null != db){
				// endTransaction commits only because setTransactionSuccessful ran; it must come
				// before close. An empty list commits nothing and returns true.
				db.endTransaction();
				db.close();
			}
		}
		return true;
	}
	
	@Override
	public List<FlowBean> queryFlowEvents(String userAccount){
		List<FlowBean> result = new ArrayList<FlowBean>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getWritableDatabase();
			String sql = null;
			// A null or empty account leaves the selection null, so every row in the table is
			// returned.
			if(!TextUtils.isEmpty(userAccount)){
				sql = "user_account" + "=?";
				cursor = db.query("flow", null, sql, new String[]{userAccount}, null, null, 
						"insert_time"+" desc");
			}else{
				cursor = db.query("flow", null, sql, null, null, null, 
						"insert_time"+" desc");
			}
			// If reading a row throws, the rows already added are still returned.
			while(null != cursor && cursor.moveToNext()){
				FlowBean bean = new FlowBean();
				bean.id = cursor.getInt(cursor.getColumnIndex("_id"));
				bean.userAccount = cursor.getString(cursor.getColumnIndex("user_account"));
				bean.appKey = cursor.getString(cursor.getColumnIndex("app_key"));
				bean.networkAccessMode = cursor.getString(cursor.getColumnIndex("network_access_mode"));
				bean.telecomsOperator = cursor.getString(cursor.getColumnIndex("telecoms_operator"));
				bean.uploadDataFlow = cursor.getLong(cursor.getColumnIndex("upload_dataflow"));
				bean.uploadFileCount = cursor.getInt(cursor.getColumnIndex("upload_file_count"));
				bean.downloadDataFlow = cursor.getLong(cursor.getColumnIndex("download_dataflow"));
				bean.downloadFileCount = cursor.getInt(cursor.getColumnIndex("download_file_count"));
				bean.retryTimes = cursor.getInt(cursor.getColumnIndex("retry_times"));
				bean.insertTime = cursor.getString(cursor.getColumnIndex("insert_time"));
				result.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(null != cursor){
				cursor.close();
			}
			if(null != db){
				db.close();
			}
		}
		return result;
	}
	
	@Override
	public boolean updateRetryTimes(int id, int retryTimes){
		SQLiteDatabase db = null;
		boolean isSuccess = false;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("retry_times", retryTimes);
			// id is bound as a string argument, and success means at least one row matched that
			// _id.
			isSuccess = db.update("flow", values, "_id"+"=?", 
					new String[]{id+""}) >= 1;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(null != db){
				db.close();
			}
		}
		return isSuccess;
	}
	
	@Override
	public boolean deleteFlowEvent(int[] index){
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			StringBuilder builder = new StringBuilder();
			// Joins the ids with commas, e.g. {3, 7} gives "3,7" and runs "delete from flow where
			// _id in (3,7);".
			for(int i = 0,len = index.length; i < len; i++){
				builder.append(index[i]);
				if(i != len-1){
					builder.append(",");
				}
			}
			db.execSQL("delete from flow where _id in "+"("+builder.toString()+");");
			// true means the statement ran, not that any row matched.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(null != db){
				db.close();
			}
		}
		return false;
	}
	
}
