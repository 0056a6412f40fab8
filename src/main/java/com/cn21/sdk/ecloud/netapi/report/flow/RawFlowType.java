/*
 * Marks a raw traffic event as upload or download, each with an integer code.
 */
package com.cn21.sdk.ecloud.netapi.report.flow;

/**
 * 流量上报类型
 */
public enum RawFlowType {
    // 上传类型
    UP(0),
    // 下载类型
    DOWN(1);

    RawFlowType (int nativeInt) {
        this.nativeInt = nativeInt;
    }

    public final int nativeInt;
}
