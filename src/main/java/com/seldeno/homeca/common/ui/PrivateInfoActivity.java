/*
 * Lets the merchant edit the three payment accounts and the pay type, then submit them. onCreate
 * fills the fields from HomecaApplication's BussinessInfo and fills the spinner from the pay_type
 * array. submitInfo checks the input and runs ModifyInfoTask with four parameters. onPreExecute
 * shows a progress message, and onPostExecute turns the INFO code of the reply into an update or a
 * toast. payType is shared among onCreate, submitInfo and onPostExecute.
 */
package com.seldeno.homeca.common.ui;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.homeca.common.bean.BussinessInfo;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.ModifyInfoTask;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.PayTypeSelectListener;
import unnamed.SubmitClickListener;
import unnamed.TextHelper;

/**
 * Edits the merchant's payment accounts and sends them with ModifyInfoTask; the local copy
 * is updated only on a "0" reply.
 */
public class PrivateInfoActivity extends BaseActivity {
	public EditText bestPayEdit;//翼支付账号
	public EditText aliPayEdit;//支付宝账号
	public EditText weixinEdit;//微信账号
	public Spinner payTypeSpinner;//支付方式选择
	public EditText confirmEdit;//再次输入翼支付账号
	public TextView submitText;//提交
	
	public BussinessInfo bussinessInfo;//商户信息
	
	/**
	 * Starts as the stored pay method; submitInfo sets it to "1" for the best_pay selection, sends
	 * it as "paytype", and onPostExecute saves it on success.
	 */
	public String payType;
	
	public AdapterView.OnItemSelectedListener payTypeListener = new PayTypeSelectListener(this);
	@Override
	public void onPreExecute(GenericTask task) {
		if(task instanceof ModifyInfoTask)
			showProgress(getString(R.string.modify_progress));
	}
	@Override
	public void onPostExecute(GenericTask task, Bundle result) {
		super.onPostExecute(task, result);
		// The RESULT entry must be present; only the first TaskResult constant (ordinal 0) is
		// handled, and any other result shows nothing.
		TaskResult rt = (TaskResult)result.getSerializable("RESULT");
		if(rt.ordinal() == 0){
			if(task instanceof ModifyInfoTask){
				// INFO is compared as a string: for example "12" shows para_format, "4" shows
				// weixin_zhimatch, and null or an unlisted code shows unknown_err.
				String info = result.getString("INFO");
				//0：修改成功 -1：访问出错 其它：修改失败
				if("0".equals(info)){
					//更新数据
					bussinessInfo.setBestPayAccount(bestPayEdit.getText().toString());
					// The values are read from the fields when the reply arrives, not when the
					// request was sent, so edits made while the task runs are the ones stored.
					bussinessInfo.setAliPayAccount(aliPayEdit.getText().toString());
					bussinessInfo.setWeiXinAccount(weixinEdit.getText().toString());
					bussinessInfo.setPayMethod(payType);
					Toast.makeText(this, getResources().getString(R.string.modifyed),Toast.LENGTH_LONG).show();
				}else if("-1".equals(info)){
					TextHelper.showToastRes(this,R.string.visit_wrong,this,Toast.LENGTH_LONG);
				}else if("12".equals(info)){
					TextHelper.showToastRes(this,R.string.para_format,this,Toast.LENGTH_LONG);
				}else if("10".equals(info)){
					TextHelper.showToastRes(this,R.string.modify_failed,this,Toast.LENGTH_LONG);
				}else if("20".equals(info)){
					TextHelper.showToastRes(this,R.string.error_256,this,Toast.LENGTH_LONG);
				}else if("4".equals(info)){
					TextHelper.showToastRes(this,R.string.weixin_zhimatch,this,Toast.LENGTH_LONG);
				}else{
					TextHelper.showToastRes(this,R.string.unknown_err,this,Toast.LENGTH_LONG);
				}
			}
		}
	}
	/**
	 * An empty best pay account stops submission with a toast. Only the best_pay selection sets
	 * payType to "1" and requires the confirm field to match; other selections keep the current
	 * payType. Example: best_pay with account "123" and confirm "124" shows st_account_nomatch and
	 * runs no task.
	 */
	public static void submitInfo(PrivateInfoActivity ac) {
		//提交
    	if ( TextHelper.isEmptyText(ac.bestPayEdit) )
    		Toast.makeText(ac, 
    				ac.getResources().getString(R.string.please_pay_account),
    				Toast.LENGTH_LONG).show();
    	else{
    		String seledType = ac.payTypeSpinner.getSelectedItem().toString();
    		String eText = ac.confirmEdit.getText().toString();
    		if(seledType.equals(ac.getString(R.string.best_pay))){
    			ac.payType = "1";
    			if(!ac.bestPayEdit.getText().toString().equals(eText)){
    				TextHelper.showToastRes(ac, R.string.st_account_nomatch, ac, Toast.LENGTH_LONG);
    				return;
    			}
    		}
    		Map<String,Object> param = new HashMap<String,Object>();
			// These key names are what ModifyInfoTask is given as parameters.
			param.put("yPayacc",ac.bestPayEdit.getText().toString());
			param.put("alipayacc",ac.aliPayEdit.getText().toString());
			param.put("weixacc", ac.weixinEdit.getText().toString());
			param.put("paytype",ac.payType);
			ac.runTask(ModifyInfoTask.class,param);
    	}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privateinfo);
		getSupportActionBar().setTitle(getResources().getString(R.string.modify_payinfo_title));
		
		// bussinessInfo must be non-null, since its getters fill the fields below and its setters
		// run on a successful reply.
		bussinessInfo = HomecaApplication.instance.getBi();
		
		bestPayEdit = (EditText)findViewById(R.id.bestPayEdit);
		aliPayEdit = (EditText)findViewById(R.id.aliPayEdit);
		weixinEdit = (EditText)findViewById(R.id.weixinEdit);
		confirmEdit = (EditText)findViewById(R.id.confirmEdit);
		
		//spinner
		payTypeSpinner = (Spinner)findViewById(R.id.payType);
		
		// payType starts from the stored method, so submitting a type other than best_pay sends
		// the stored method unless something else changes it.
		payType = bussinessInfo.getPayMethod();
		bestPayEdit.setText(bussinessInfo.getBestPayAccount());
		aliPayEdit.setText(bussinessInfo.getAliPayAccount());
		weixinEdit.setText(bussinessInfo.getWeiXinAccount());
		
		//spinner
		String []types = getResources().getStringArray(R.array.pay_type);
		// The spinner items are the pay_type strings; submitInfo compares the selected item
		// against the best_pay string, so that text must appear in the array for the confirm check
		// to ever apply.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,types);
		payTypeSpinner.setAdapter(adapter);
		payTypeSpinner.setOnItemSelectedListener(payTypeListener);
		
		submitText = (TextView)findViewById(R.id.submitText);
		submitText.setOnClickListener(new SubmitClickListener(this));
	}
}
