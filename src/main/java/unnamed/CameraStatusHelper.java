package unnamed;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.selvenex.ipcam.Util;

/**
 * Reads a camera's online state from the DDNS server ("1" online, "0" offline); without an answer
 * the state stays unknown.
 */
public class CameraStatusHelper {

	public static void getStatus(CameraInfo info) {
		String ret = HttpUtil.httpGet("http://" + Util.selvenex_cn + Util.ddns_server_status + info.getPureCamerain(), null);
		// A null reply becomes empty, so it maps to -1.
		ret = ret == null ? "" : ret.trim();
		info.setviStatus(ret.startsWith("1") ? 1 : ret.startsWith("0") ? 0 : -1);
	}
}
