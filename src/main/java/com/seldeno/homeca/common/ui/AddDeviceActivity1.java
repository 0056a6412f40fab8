/*
 * Lists the CRM entries available for binding so the user can pick one. onCreate attaches an
 * adapter over an empty list and asks the bind service for the CRM list. When a GetCrmListTask
 * finishes OK, the list stored under "list" in the result's "INFO" map replaces crmList and the
 * adapter is refreshed. Item clicks go to CrmItemClickListener, which is given this activity.
 */
package com.seldeno.homeca.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.GetCrmListTask;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.CrmData;
import com.seldeno.homeca.common.services.IBindDevice;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.CrmItemClickListener;

public class AddDeviceActivity1 extends BaseActivity {
	
	public BaseAdapter adapter;
	
	/**
	 * Replaced as a whole when results arrive; the adapter reads this field on every call, so it
	 * picks up the new list.
	 */
	public List<CrmData> crmList;
	
	public ListView listView;
	
	public LayoutInflater inflater;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crm_list);
		
		IBindDevice bindDevice = HomecaApplication.instance.getAgentFactory().getBindDevice();
		
		getSupportActionBar().setTitle(bindDevice.getBindName(this));
		
		inflater = LayoutInflater.from(this);
		
		listView = (ListView)findViewById(R.id.crm_list);
		adapter = new CrmListAdapter();
		// Assigned before the list view is given the adapter, so getCount does not find it null.
		crmList = new ArrayList<>();
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CrmItemClickListener(this));
		
		bindDevice.getCrmList(this, taskManager, this);
		
	}
	
	@Override
	public void onPreExecute(GenericTask task) {
		
		if(task instanceof GetCrmListTask) {
			showProgress(getString(R.string.activity_crm_msg));
		}
		
	}
	
	@Override
	public void onPostExecute(GenericTask task, Bundle result) {
		
        super.onPostExecute(task, result);

		// Every task result bundle carries its TaskResult under "RESULT".
		TaskResult taskResult = (TaskResult)result.getSerializable("RESULT");
		
		switch(taskResult) {
		case OK: {
			if(task instanceof GetCrmListTask) {
				Map resultInfo = (Map)result.getSerializable("INFO");
				List list = (List)resultInfo.get("list");
				// A missing list keeps the entries already shown.
				if(list != null) {
					crmList = list;
				}
				adapter.notifyDataSetChanged();
			}
        }break;
		default:
			break;
		}

	}
	
    public class CrmListAdapter extends BaseAdapter {

        public int getCount() {

            return crmList.size();

        }

        public Object getItem(int position) {

            return crmList.get(position);

        }

        public long getItemId(int position) {

            return position;

        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.layout_activity_crm_list_item, parent, false);
                holder = new ViewHolder();
                // The title view is found by the support library's title id, so the item layout
                // must use that id.
                holder.titleText = (TextView)convertView.findViewById(android.support.v4.R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            String crmid = crmList.get(position).getCrmProductID();
            String crmText = null;
            // An id of the form A|B shows both parts through two format strings joined by a comma;
            // for example, "123|456" fills device_crm_no with 123 and device_crm_no_1 with 456.
            if(crmid.contains("|")) {
                String[] crms = crmid.split("\\|");
                crmText = getString(R.string.device_crm_no, crms[0]) + "," + getString(R.string.device_crm_no_1, crms[1]); 
            } else {
                crmText = getString(R.string.device_crm_no, crmid);
            }
            holder.titleText.setText(crmText);
            return convertView;
        }

        private class ViewHolder {
    
            public TextView titleText;
    
        }

    }
	
}
