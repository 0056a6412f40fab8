/*
 * Holds one device entry: an integer id, a name, an integer type code and a serial string, all as
 * public fields with final accessors. It can be filled with the no-argument constructor and the
 * setters, or all at once with the four-argument constructor.
 */
package com.seldeno.homeca.common.bean;

public class GetTxbDevicesResult {

    public final int getDevId() {
        return DevId;
    }

    public final String getDevName() {
        return DevName;
    }

    public final int getDevType() {
        return DevType;
    }

    public final String getTxbSn() {
        return TxbSn;
    }

    public final void setDevId(int devId) {
        DevId = devId;
    }

    public final void setDevName(String devName) {
        DevName = devName;
    }

    public final void setDevType(int devType) {
        DevType = devType;
    }

    public final void setTxbSn(String txbSn) {
        TxbSn = txbSn;
    }

    public int DevId;
    public String DevName;
    public int DevType;
    public String TxbSn;
    public GetTxbDevicesResult() {
    }
    /**
     * Takes its arguments as serial, type, id, name, which is not the order the fields are
     * declared in, so callers passing positional values must follow this order; each value goes
     * through its setter.
     */
    public GetTxbDevicesResult(String txbSn, int devType, int devId, String devName) {
        setTxbSn(txbSn);
        setDevType(devType);
        setDevId(devId);
        setDevName(devName);
    }


}
