/*
 * Common contract for every service type: read, reset or commit a parameter object, and abort the
 * service or query whether it was aborted.
 */
package com.cn21.sdk.ecloud.netapi;

import com.cn21.sdk.ecloud.netapi.param.BasicServiceParams;

public interface ECloudService<ServParam extends BasicServiceParams> {
	
	void getParams(final ServParam baseParams);
	
	void resetParams(final ServParam baseParams);
	
	void commitParams(final ServParam baseParams);
	
	boolean isAborted();
	
	void abortService();
}
