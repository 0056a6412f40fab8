/*
 * Filters the CRM product list from the application's agent web service down to products that can
 * still take a camera, editing the list inside the returned result in place.
 */
package com.seldeno.homeca.common.services;

import android.text.TextUtils;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.ixtevan.sjkd.xk.HomecaApplication;

import unnamed.CrmBindDeviceImpl;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BindDevice5000 extends CrmBindDeviceImpl {
	@Override
	public ServiceResult getCrmList() {
		IAgentWebService agentWebService = HomecaApplication.instance
				.getAgentFactory().getAgentWebService();
		ServiceResult result = agentWebService.getCrmList();
		if(result.getResultCode() == TaskResult.OK){
			@SuppressWarnings("unchecked")
			List<CrmData> list =(List<CrmData>) ((Map<String, Object>) result.getReturnData()).get("list");
			Iterator<CrmData> lt =list.iterator();
			while(lt.hasNext()){
				CrmData cd = lt.next();
				// A product whose limit is below 1 is always dropped.
				if(cd.getTerminalsLimit() < 1){
					lt.remove();
				}else{
					// The personal camera list must be non-null whenever a product has a limit of
					// 1 or more.
					List<CameraInfo> lc =HomecaApplication.instance
							.getCameraInfoList(CameraInfo.CameraType.PERSONAL);
					boolean needRemove = false;
					// Counts personal cameras that belong to this product, compared
					// case-insensitively, on top of its existing bindedcnt; once the count reaches
					// the limit the product is removed, so a limit of 2 with three matching
					// cameras is removed at the second match.
					for(CameraInfo cameraInfo : lc){
						if(!needRemove){
							if(!TextUtils.isEmpty(cameraInfo.getCamerabelongto()) 
									&& cameraInfo.getCamerabelongto().equalsIgnoreCase(cd.getCrmProductID())){
								cd.setBindedcnt(cd.getBindedcnt() + 1);
								if(cd.getBindedcnt() >= cd.getTerminalsLimit()){
									lt.remove();
									needRemove = true;
								}
							}
						}else{
							break;
						}
						
									
					}
				}
				
			}
		}
		return result;
	}

}
