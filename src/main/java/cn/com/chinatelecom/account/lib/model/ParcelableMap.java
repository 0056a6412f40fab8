/*
 * Carries a request parameter map and an additional request header map across an Android Parcel.
 * writeToParcel writes the header map first and then the params map. CREATOR reads them back in
 * that same order into a new instance, so the two sequences must stay aligned.
 */
package cn.com.chinatelecom.account.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * 功能： 通过Parcel传递参数Map和附加请求头Map <br/>
 */
public class ParcelableMap implements Parcelable {

    /**
     * Raw, untyped maps; their entries must be types that Parcel.writeMap can serialise.
     */
    public Map params, additionalHeaders;

    /**
     * Used by CREATOR, which fills both fields straight after construction.
     */
    public ParcelableMap() {
        super();
    }

    public ParcelableMap(Map additionalHeaders, Map params) {
        this.additionalHeaders = additionalHeaders;
        this.params = params;
    }

    public Map getAdditionalHeaders() {
        return additionalHeaders;
    }

    public Map getParams() {
        return params;
    }

    public void setAdditionalHeaders(Map additionalHeaders) {
        this.additionalHeaders = additionalHeaders;
    }

    public void setParams(Map params) {
        this.params = params;
    }

    public static final Creator CREATOR = new Creator() {

        public ParcelableMap createFromParcel(Parcel source) {
            ParcelableMap map = new ParcelableMap();
            // readHashMap always yields a HashMap, whatever Map implementation was written. Map's
            // class loader is used to resolve the stored values.
            map.additionalHeaders = source.readHashMap(Map.class.getClassLoader());
            map.params = source.readHashMap(Map.class.getClassLoader());
            return map;
        }

        @Override
        public ParcelableMap[] newArray(int size) {
            return new ParcelableMap[size];
        }
    };

    /**
     * 0 means the parcel contains no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(additionalHeaders);
        dest.writeMap(params);
    }

}
