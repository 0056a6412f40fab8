/*
 * A single shared factory that hands out service agents, reusing a pooled instance when one is
 * available and constructing a new one otherwise. Callers should run init first, then take a
 * service from a create method, use it, and pass it to the matching release method so it can be
 * reused. Pooled platform, upload and download agents receive the caller's session again on every
 * reuse. The event service is not pooled and comes from its own shared instance.
 */
package com.cn21.sdk.ecloud.netapi;

import android.content.Context;

import com.cn21.sdk.android.util.DLog;
import com.cn21.sdk.android.util.pool.SimpleObjectPool;
import com.cn21.sdk.ecloud.netapi.impl.DownloadServiceAgent;
import com.cn21.sdk.ecloud.netapi.impl.EventServiceAgent;
import com.cn21.sdk.ecloud.netapi.impl.FrontendServiceAgent;
import com.cn21.sdk.ecloud.netapi.impl.PlatformServiceAgent;
import com.cn21.sdk.ecloud.netapi.impl.UploadServiceAgent;

/**
 * 天翼云平台API服务工厂。
 * <p>
 * 使用单例模式提供，主要负责创建云平台操作的其它服务接口
 */
public final class ECloudServiceFactory {
	
	/**
	 * Built once when the class loads; get returns this same object on every call.
	 */
	public static final ECloudServiceFactory mInstance = new ECloudServiceFactory();
	
	public SimpleObjectPool<FrontendService> mFrontendServicePool = new SimpleObjectPool<FrontendService>(1);
	public SimpleObjectPool<PlatformService> mPlatformServicePool = new SimpleObjectPool<PlatformService>(1);
	public SimpleObjectPool<UploadService> mUploadServicePool = new SimpleObjectPool<UploadService>(1);
	public SimpleObjectPool<DownloadService> mDownloadServicePool = new SimpleObjectPool<DownloadService>(1);
	
	
	public static final ECloudServiceFactory get() {
		return mInstance;
	}

	/**
	 * 初始化天翼空间SDK的各项参数
	 * 
	 * @param context 应用Context上下文
	 * @param msAppKey 应用Key
	 * @param msAppSecret 应用Key对应的加密密钥
	 */
	public void init(final Context context, final String msAppKey, final String msAppSecret) {
		ECloudConfig.msAppKey = msAppKey;
		ECloudConfig.msAppSecret = msAppSecret;
		
		// Stores the application context rather than the caller's context, so the static field
		// does not keep an Activity alive; a null context throws NullPointerException here.
		SdkContext.mContext = context.getApplicationContext();
		// Clears any token and user info from an earlier init, so the SDK starts again with no
		// session.
		SdkContext.mAccessTokenBean = null;
		SdkContext.mCurrentUserInfo = null;
	}
	
	/**
	 * 创建前端服务。
	 * <p>
	 * 前端服务提供获取访问秘钥的方法。
	 * <p>
	 * 该方法创建前端服务，主要用于初次获取AccessToken
	 * 
	 * @return 前端服务接口对象
	 */
	public final FrontendService createSessionService() {
		// The cast only works if every object released into this pool is a FrontendServiceAgent;
		// releasing another FrontendService implementation makes a later acquire throw
		// ClassCastException.
		FrontendServiceAgent service = (FrontendServiceAgent) mFrontendServicePool.acquire();
		// A null from acquire is treated as an empty pool, so a new agent is built.
		if (service == null) {
			service = new FrontendServiceAgent();
			DLog.d(ECloudServiceFactory.class.getSimpleName(), "Create new FrontendService:" + service.toString());
		} else {
			DLog.d(ECloudServiceFactory.class.getSimpleName(), "Reuse FrontendService:" + service.toString());
		}
		return service;
	}
	
	/**
	 * 释放前端服务接口对象，放回对象池
	 * @param service 前端服务接口对象
	 */
	public final void releaseSessionService(final FrontendService service) {
		// toString runs before release, so passing null throws NullPointerException and nothing is
		// returned to the pool.
		DLog.d(ECloudServiceFactory.class.getSimpleName(), "Release FrontendService:" + service.toString());
		this.mFrontendServicePool.release(service);
	}
	
	/**
	 * 创建天翼云平台操作的服务接口。
	 * 
	 * @param session 凭证
	 * @return 云平台服务接口对象
	 */
	public final PlatformService createPlatformService(final Session session) {
		PlatformServiceAgent service = (PlatformServiceAgent) mPlatformServicePool.acquire();
		if (service == null) {
			service = new PlatformServiceAgent(session);
			DLog.d(ECloudServiceFactory.class.getSimpleName(), "Create new PlatformService:" + service.toString());
		} else {
			DLog.d(ECloudServiceFactory.class.getSimpleName(), "Reuse PlatformService:" + service.toString());
			// A reused agent was built or last reset with an earlier caller's session, so it is
			// given the session passed to this call.
			service.resetSession(session);
		}
		return service;
	}
	
	public final void releasePlatformService(final PlatformService service) {
		DLog.d(ECloudServiceFactory.class.getSimpleName(), "Release PlatformService:" + service.toString());
		this.mPlatformServicePool.release(service);
	}
	
	/**
	 * 创建天翼云平台事件服务接口。
	 * 
	 * @return 事件服务接口对象
	 */
	public final EventService createEventService() {
		// No pool and no release method: each call returns whatever EventServiceAgent.getInstance
		// supplies.
		return EventServiceAgent.getInstance();
	}
	
	/**
	 * 创建天翼云平台文件上传服务接口。
	 * 
	 * @param session 凭证
	 * @return 文件上传接口对象
	 */
	public final UploadService createUploadService(final Session session) {
		// Same acquire-or-create pattern as the platform service; the cast requires only
		// UploadServiceAgent objects to be released here.
		UploadServiceAgent service = (UploadServiceAgent) mUploadServicePool.acquire();
		if (service == null) {
			service = new UploadServiceAgent(session);
			DLog.d(ECloudServiceFactory.class.getSimpleName(), "Create new UploadService:" + service.toString());
		} else {
			DLog.d(ECloudServiceFactory.class.getSimpleName(), "Reuse UploadService:" + service.toString());
			service.resetSession(session);
		}
		return service;
	}
	
	public final void releaseUploadService(final UploadService service) {
		DLog.d(ECloudServiceFactory.class.getSimpleName(), "Release UploadService:" + service.toString());
		this.mUploadServicePool.release(service);
	}

	/**
	 * 创建天翼云平台文件下载服务接口。
	 * 
	 * @param session 凭证
	 * @return 文件下载接口对象
	 */
	public final DownloadService createDownloadService(final Session session) {
		// Same pattern again; only DownloadServiceAgent objects may be released into this pool, or
		// the cast fails.
		DownloadServiceAgent service = (DownloadServiceAgent) mDownloadServicePool.acquire();
		if (service == null) {
			service = new DownloadServiceAgent(session);
			DLog.d(ECloudServiceFactory.class.getSimpleName(), "Create new DownloadService:" + service.toString());
		} else {
			DLog.d(ECloudServiceFactory.class.getSimpleName(), "Reuse DownloadService:" + service.toString());
			service.resetSession(session);
		}
		return service;
	}
	
	public final void releaseDownloadService(final DownloadService service) {
		DLog.d(ECloudServiceFactory.class.getSimpleName(), "Release DownloadService:" + service.toString());
		this.mDownloadServicePool.release(service);
	}
	
}
