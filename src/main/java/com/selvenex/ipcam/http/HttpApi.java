package com.selvenex.ipcam.http;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The DDNS server's device lookups made before a camera is opened, and the relay's address query.
 */
public interface HttpApi {
	/**
	 * These calls yield Call<String>, so the Retrofit instance needs a converter that produces
	 * String, such as ToStringConverterFactory.
	 */
	@GET("ddns/Device!toGetDevice.action")
	Call<String> getDeviceInfo(@Query("bean.ddns") String uid, @Query("linkType") String linkType, @Query("oper") String oper);

	@GET("ddns/Device!toGetServer.action")
	Call<String> getTcpServer(@Query("ddns") String uid);

	@GET("ddns/Device!toGetTcpInfo.action")
	Call<String> getTcpInfo(@Query("ddns") String uid);
}
