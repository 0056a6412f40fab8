/*
 * Each operation builds a bean or an ordered parameter map and sends it through request. request
 * wraps it as a query or a write condition and calls callService, which posts it and parses the
 * reply's root. The answer is then reduced to a ServiceResult by result or to an int by intCode,
 * or read field by field with text. setmAgent must supply the agent before any call, because its
 * URL is the endpoint. Logins also write the answer's session data into the application's shared
 * user, and bindDevice and changeDevice first query the camera to learn its server URL.
 */
package unnamed;

import android.content.Context;

import com.seldeno.homeca.common.bean.AWSXMLResult;
import com.seldeno.homeca.common.bean.BindDevice;
import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.ChangeDevice;
import com.seldeno.homeca.common.bean.ChangePassword;
import com.seldeno.homeca.common.bean.DelCameraParam;
import com.seldeno.homeca.common.bean.Device;
import com.seldeno.homeca.common.bean.FeedbackParam;
import com.seldeno.homeca.common.bean.FishBindParam;
import com.seldeno.homeca.common.bean.FishUnbindParam;
import com.seldeno.homeca.common.bean.FreeLoginParam;
import com.seldeno.homeca.common.bean.GetRegCode;
import com.seldeno.homeca.common.bean.GetResetCodeParm;
import com.seldeno.homeca.common.bean.ImeiLoginParam;
import com.seldeno.homeca.common.bean.QueryCameraCrmno;
import com.seldeno.homeca.common.bean.QueryCameraInfo;
import com.seldeno.homeca.common.bean.RegUser;
import com.seldeno.homeca.common.bean.ShareParm;
import com.seldeno.homeca.common.bean.TransfigurationParam;
import com.seldeno.homeca.common.bean.UnregDeviceParam;
import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.bean.Version;
import com.seldeno.homeca.common.bean.XiaoyuAcc;
import com.seldeno.homeca.common.bean.XiaoyuDevice;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.AgentWebService5000;
import com.seldeno.homeca.common.services.Agent;
import com.seldeno.homeca.common.services.CrmData;
import com.seldeno.homeca.common.services.IAgentWebService;
import com.seldeno.homeca.common.services.ServiceResult;
import com.seldeno.homeca.common.services.WrapCameraInfo;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Agent web service client: SOAP 1.1 to the agent's AgentService.asmx, method CallService with
 * code (operation: 01Rnn reads, 01Wnn writes), agentid (from getCodeAgentMap, else the center) and
 * xml (the GBK request document). The answer is the XML document
 * &lt;root&gt;&lt;head&gt;&lt;code/&gt;&lt;message/&gt;&lt;/head&gt;&lt;body&gt;...&lt;/body&gt;&lt;/root&gt;, code "1" meaning
 * success; list items are &lt;row&gt; elements. No answer gives code "8000".
 */
public class AgentWebServiceImpl implements IAgentWebService {
	/**
	 * SOAP namespace sent with every CallService call.
	 */
	public static final String NAMESPACE = "http://tempuri.org/";
	/**
	 * Set by setmAgent; callService reads its URL, so a call made before it is set throws
	 * NullPointerException.
	 */
	public Agent agent;
	/**
	 * Public and non-final, unlike the inline codes, so these three can be changed per instance or
	 * by a subclass.
	 */
	public String bindDeviceCode = "01W22";
	public String changeDeviceCode = "01W25";
	public String addShareCode = "01W08";

	@Override
	public void setmAgent(Agent agent) {
		this.agent = agent;
	}

	/**
	 * Agent id sent with an operation code; codes not in the map go with the center's id.
	 */
	public Map<String, String> getCodeAgentMap() {
		// Returns a new empty map on every call, so here every code goes with Agent.CENTER; a
		// subclass can override this to route codes to other agents.
		return new HashMap<String, String>();
	}

	public AWSXMLResult callService(String code, String xml) {
		// A code missing from the map gives null, which is replaced by the center's id below.
		String agentId = getCodeAgentMap().get(code);
		AWSXMLResult result = new AWSXMLResult();
		// params keeps insertion order, so code, agentid and xml are passed in this order.
		result.xmlBody = HttpUtil.callWebService(agent.getmAgnetUrl(), NAMESPACE, "CallService",
				params("code", code, "agentid", agentId == null ? Agent.CENTER : agentId, "xml", xml));
		// An empty reply skips parsing and leaves root null.
		result.root = result.xmlBody.length() == 0 ? null : new XmlBuilder().getXmlRootElement(result.xmlBody);
		if (result.root == null) {
			// Without a root there is nothing to read: the code becomes the no-answer value, which
			// result maps to NET_NOT_CONNECT, and message stays null.
			result.code = "8000";
		} else {
			// text returns the first match in document order, which is the head's element given
			// the root, head, body layout.
			result.code = text(result.root, "code");
			result.message = text(result.root, "message");
		}
		return result;
	}

	/** Sends param as the query (01R) or write (01W) condition of the operation. */
	public AWSXMLResult request(String code, Object param) {
		// Example: "01R03" has 'R' at index 2 and is wrapped as a query; "01W22", or any code with
		// another character there, is wrapped as a write.
		return callService(code, code.charAt(2) == 'R' ? DeviceXmlBuilder.wrapQueryCondition(param)
				: DeviceXmlBuilder.wrapWriteCondition(param));
	}

	/**
	 * Builds an ordered map from alternating key and value arguments, leaving out pairs whose
	 * value is null so optional fields are simply not sent. Example: params("a", 1, "b", null)
	 * gives {a=1}. An odd count throws ArrayIndexOutOfBoundsException, and a non-String key with a
	 * non-null value throws ClassCastException.
	 */
	public static Map<String, Object> params(Object... keyValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keyValues.length; i += 2)
			if (keyValues[i + 1] != null)
				map.put((String) keyValues[i], keyValues[i + 1]);
		return map;
	}

	/**
	 * Text of the first descendant with the tag, at any depth, including nested text, or null when
	 * there is none.
	 */
	public static String text(Element e, String tag) {
		NodeList list = e.getElementsByTagName(tag);
		return list.getLength() == 0 ? null : list.item(0).getTextContent();
	}

	/**
	 * Code "1" maps to OK and the no-answer code to NET_NOT_CONNECT. Anything else, null included,
	 * maps to FAILED, and the answer's message is set as the result's message.
	 */
	public static ServiceResult result(AWSXMLResult xml) {
		ServiceResult result = new ServiceResult();
		result.setMsg(xml.message);
		result.setResultCode("1".equals(xml.code) ? TaskResult.OK
				: "8000".equals(xml.code) ? TaskResult.NET_NOT_CONNECT : TaskResult.FAILED);
		return result;
	}

	/**
	 * A null or non-numeric code gives 0.
	 */
	public static int intCode(AWSXMLResult xml) {
		try {
			return Integer.parseInt(xml.code);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Parses a leading yyyy-MM-dd date; null input or unparseable text gives null.
	 */
	public static Date date(String s) {
		try {
			return s == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(s);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Logs in with the given type; on a success code (101, 102, 103, 114) the application's user
	 * takes the account and the session data of the answer. Returns the answer's code.
	 */
	public String login(String loginType, String userId, String password) {
		// The application's user object: its imei is sent, and on success its fields are
		// overwritten in place.
		User user = HomecaApplication.instance.getUser_2();
		AWSXMLResult xml = request("01R01", params("logintype", loginType, "usercelid", userId,
				"password", password, "imei", user.getImei()));
		// Any other code leaves the user unchanged; the caller decides from the returned code.
		if ("101".equals(xml.code) || "102".equals(xml.code) || "103".equals(xml.code) || "114".equals(xml.code)) {
			user.setLoginType(loginType);
			user.setUsername(userId);
			user.setPassword(password);
			// A field missing from the answer is set to null, replacing the earlier value.
			user.setSessionid(text(xml.root, "sessionid"));
			user.setUserType(text(xml.root, "usertype"));
			user.setServicetype(text(xml.root, "servicetype"));
			user.setAgentid(text(xml.root, "agentid"));
			user.setPwdexpired(text(xml.root, "pwdexpired"));
			user.setPwdneedmodify(text(xml.root, "pwdneedmodify"));
		}
		return xml.code;
	}

	@Override
	public String login0(String userId, String password) {
		// Each loginN passes its own type; login1 and login2 pass a null password, which params
		// leaves out of the request.
		return login("0", userId, password);
	}

	@Override
	public String login1(String s) {
		return login("1", s, null);
	}

	@Override
	public String login2(String s) {
		return login("2", s, null);
	}

	@Override
	public String login20(String w, String a) {
		return login("20", w, a);
	}

	@Override
	public String login3(String userId, String password) {
		return login("3", userId, password);
	}

	@Override
	public String login4(String userId, String password) {
		return login("4", userId, password);
	}

	@Override
	public ServiceResult freeLogin(String imei) {
		// result reduces the answer to OK, NET_NOT_CONNECT or FAILED; the other operations that
		// return result(request(...)) work the same way.
		return result(request("01W03", new FreeLoginParam(imei)));
	}

	@Override
	public ServiceResult regUser(Context context, RegUser regUser) {
		return result(request("01W01", regUser));
	}

	/** On success the data is the device id that the server keeps for this phone. */
	@Override
	public ServiceResult regImeiLogin(Context context, String crmid, String crmproductid, String imei) {
		AWSXMLResult xml = request("01W02", new ImeiLoginParam(crmid, crmproductid, imei));
		ServiceResult result = result(xml);
		// The returned imei is read only on OK, so other outcomes carry no data.
		if (result.getResultCode() == TaskResult.OK)
			result.setReturnData(text(xml.root, "imei"));
		return result;
	}

	@Override
	public String getUpdateInfo(User user) {
		AWSXMLResult xml = request("01R11", params("usercelid", user.getUsername()));
		// Any code but "1" gives null, the same value as a successful answer without an info
		// element.
		return "1".equals(xml.code) ? text(xml.root, "info") : null;
	}

	/** Null when the server gives no version. */
	@Override
	public Version getVersionInfo() {
		AWSXMLResult xml = request("01R02", params("versiontype", Version.VERSIONTYPE));
		if (!"1".equals(xml.code))
			return null;
		Version version = new Version();
		version.VersionNo = text(xml.root, "VersionNo");
		version.Url = text(xml.root, "Url");
		version.FileName = text(xml.root, "FileName");
		version.Critcalupdate = text(xml.root, "Critcalupdate");
		return version;
	}

	/**
	 * Shared by the share and password operations, whose callers put different values into the
	 * "password" and "value" fields. It returns the answer code, or 0 if that code is not numeric;
	 * cameraInfo must not be null.
	 */
	public int cameraCall(String code, User user, String password, String value, CameraInfo cameraInfo) {
		return intCode(request(code, params("usercelid", user.getUsername(), "password", password,
				"value", value, "camerain", cameraInfo.getCamerain())));
	}

	@Override
	public int addShare(User user, String oauserId, String userId, CameraInfo cameraInfo) {
		// oauserId is sent as "password" and userId as "value".
		return cameraCall(addShareCode, user, oauserId, userId, cameraInfo);
	}

	@Override
	public int delShare(User user, String sharePassword, String myPassword, CameraInfo addCameraInfo) {
		return cameraCall("01W09", user, sharePassword, myPassword, addCameraInfo);
	}

	@Override
	public int modifyNickName(User user, String sharePassword, String myPassword, CameraInfo addCameraInfo) {
		return cameraCall("01W10", user, sharePassword, myPassword, addCameraInfo);
	}

	@Override
	public int modifyViewPw(User user, String viewsharePassword, String oauserId, CameraInfo addCameraInfo) {
		return cameraCall("01W11", user, viewsharePassword, oauserId, addCameraInfo);
	}

	@Override
	public int modifySharePw(User user, String sharePassword, String viewsharePassword, CameraInfo addCameraInfo) {
		return cameraCall("01W12", user, sharePassword, viewsharePassword, addCameraInfo);
	}

	@Override
	public int disableAccount(User user) {
		// A null session id is left out of the request by params.
		return intCode(request("01W18", params("usercelid", user.getUsername(), "sessionid", user.getSessionid())));
	}

	@Override
	public int logout(User user) {
		return intCode(request("01W17", params("usercelid", user.getUsername(), "sessionid", user.getSessionid())));
	}

	@Override
	public ServiceResult unregDevice(UnregDeviceParam unregDeviceParam) {
		return result(request("01W15", unregDeviceParam));
	}

	@Override
	public ServiceResult transfiguration(TransfigurationParam transfigurationParam) {
		return result(request("01W16", transfigurationParam));
	}

	@Override
	public ServiceResult delCamera(Context context, DelCameraParam delCameraParam) {
		return result(request("01W14", delCameraParam));
	}

	/** On success the data is the camera's WrapCameraInfo. */
	@Override
	public ServiceResult queryCameraInfo(Context context, QueryCameraInfo queryCameraInfo) {
		AWSXMLResult xml = request("01R04", queryCameraInfo);
		ServiceResult result = result(xml);
		if (result.getResultCode() == TaskResult.OK) {
			// text searches the whole answer, so each field comes from the first matching element
			// anywhere in it.
			WrapCameraInfo info = new WrapCameraInfo();
			info.cameraserverurl = text(xml.root, "cameraserverurl");
			info.camerasn = text(xml.root, "camerasn");
			info.equipadmin = text(xml.root, "equipadmin");
			info.equippass = text(xml.root, "equippass");
			info.supportservice = text(xml.root, "supportservice");
			result.setReturnData(info);
		} else if (result.getResultCode() == TaskResult.FAILED) {
			// FAILED is reported as QUERYCAMERAINFO_FAILED, while NET_NOT_CONNECT keeps its code.
			result.setResultCode(TaskResult.QUERYCAMERAINFO_FAILED);
		}
		return result;
	}

	@Override
	public ServiceResult getCameraList(User param1, CameraInfo.CameraType param2) {
		// Asks for page 1 with no uname; the null otherSet is left out of the request.
		return getCameraList(param1, param2, 1, null);
	}

	/**
	 * One page of the user's cameras of the given type (cameraStatus carries the page number). On
	 * success the data is a map: "data" the cameras, "tp" the number of pages. A personal camera
	 * marked shared="1" is one shared with the user.
	 */
	@Override
	public ServiceResult getCameraList(User user, CameraInfo.CameraType cameraType, int cameraStatus, String otherSet) {
		// cameraStatus is sent as "page", otherSet as "uname", and cameraType as its enum name.
		AWSXMLResult xml = request("01R03", params("usercelid", user.getUsername(), "sessionid", user.getSessionid(),
				"cameratype", cameraType.name(), "page", cameraStatus, "uname", otherSet));
		ServiceResult result = result(xml);
		if (result.getResultCode() == TaskResult.OK) {
			List<CameraInfo> list = new ArrayList<CameraInfo>();
			// Each row element becomes one CameraInfo, in document order; a tag missing from a row
			// leaves that field null.
			NodeList rows = xml.root.getElementsByTagName("row");
			for (int i = 0; i < rows.getLength(); i++) {
				Element e = (Element) rows.item(i);
				CameraInfo c = new CameraInfo();
				c.camerain = text(e, "camerain");
				c.camerasn = text(e, "camerasn");
				c.cameraserverurl = text(e, "cameraserverurl");
				c.access_code = text(e, "access_code");
				c.saccessCode = text(e, "saccessCode");
				c.equipadmin = text(e, "equipadmin");
				c.equippass = text(e, "equippass");
				c.supportservice = text(e, "supportservice");
				c.camerabelongto = text(e, "camerabelongto");
				// Missing or unparseable dates become null.
				c.activedate = date(text(e, "activedate"));
				c.deactivedate = date(text(e, "deactivedate"));
				// Example: when PERSONAL is requested, a row with shared="1" is typed
				// PERSONALSHARE; any other requested type is kept whatever shared says.
				c.cameraType = cameraType == CameraInfo.CameraType.PERSONAL && "1".equals(text(e, "shared"))
						? CameraInfo.CameraType.PERSONALSHARE : cameraType;
				list.add(c);
			}
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("data", list);
			String tp = text(xml.root, "tp");
			// A missing page count counts as one page; a non-numeric one throws
			// NumberFormatException out of this method.
			data.put("tp", tp == null ? 1 : Integer.parseInt(tp));
			result.setReturnData(data);
		}
		return result;
	}

	@Override
	public List<String> getShareAccountList(String crmid) {
		// On any code but "1" the list is empty, just as it is for a successful answer with no
		// account elements.
		AWSXMLResult xml = request("01R05", new QueryCameraInfo(crmid));
		List<String> list = new ArrayList<String>();
		if ("1".equals(xml.code)) {
			NodeList accounts = xml.root.getElementsByTagName("account");
			for (int i = 0; i < accounts.getLength(); i++)
				list.add(accounts.item(i).getTextContent());
		}
		return list;
	}

	/** On success the data is "true" when sharing is on. */
	@Override
	public ServiceResult shareConfigRead(String oauserid) {
		AWSXMLResult xml = request("01R06", new QueryCameraInfo(oauserid));
		ServiceResult result = result(xml);
		if (result.getResultCode() == TaskResult.OK)
			result.setReturnData(text(xml.root, "shareon"));
		return result;
	}

	@Override
	public ServiceResult shareConfigWrite(String oauserId, boolean allow) {
		ShareParm parm = new ShareParm();
		// The account id is carried in ShareParm's camerain field.
		parm.camerain = oauserId;
		parm.shareon = allow;
		return result(request("01W13", parm));
	}

	@Override
	public ServiceResult changePassword(String account) {
		// The current password is the one a successful login stored on the shared user; the
		// argument is sent as the new password.
		User user = HomecaApplication.instance.getUser_2();
		return result(request("01W07", params("usercelid", user.getUsername(), "password", user.getPassword(),
				"newpassword", account)));
	}

	@Override
	public ServiceResult modifyPassword(Context context, ChangePassword changePassword) {
		return result(request("01W06", changePassword));
	}

	@Override
	public ServiceResult getResetCode(Context context, String reset) {
		return result(request("01W04", new GetResetCodeParm(reset)));
	}

	@Override
	public ServiceResult getRegCode(Context context, GetRegCode getRegCode) {
		return result(request("01W05", getRegCode));
	}

	/** On success the data is the camera's order number. */
	@Override
	public ServiceResult queryCameraCrmno(Context context, String UserId, String CustId, String CrmId) {
		AWSXMLResult xml = request("01R07", new QueryCameraCrmno(UserId, CustId, CrmId));
		ServiceResult result = result(xml);
		if (result.getResultCode() == TaskResult.OK)
			result.setReturnData(text(xml.root, "crmno"));
		return result;
	}

	/** The account's products at its agent (01R36), read as the API agent reads them. */
	@Override
	public ServiceResult getCrmList() {
		// A new instance is made on each call and given only this agent; code fields changed on
		// this object are not carried over.
		AgentWebServiceImpl service = new AgentWebService5000();
		service.setmAgent(agent);
		return service.getCrmList();
	}

	@Override
	public ServiceResult feedback(String userid, String content) {
		return result(request("01W19", new FeedbackParam(userid, content)));
	}

	@Override
	public ServiceResult fishBind(String tel, String sn, String uuid, String info) {
		return result(request("01W20", new FishBindParam(tel, sn, uuid, info)));
	}

	@Override
	public ServiceResult fishUnBind(String tel, String sn) {
		return result(request("01W21", new FishUnbindParam(tel, sn)));
	}

	@Override
	public ServiceResult fishFetchAccount(String tel) {
		AWSXMLResult xml = request("01R08", params("usercelid", tel));
		ServiceResult result = result(xml);
		if (result.getResultCode() == TaskResult.OK) {
			XiaoyuAcc acc = new XiaoyuAcc();
			acc.setUsercelid(text(xml.root, "usercelid"));
			acc.setRoom(text(xml.root, "room"));
			acc.setRoomName(text(xml.root, "roomname"));
			acc.setRoomPsw(text(xml.root, "roompsw"));
			// usertype must be present and numeric on OK, otherwise parseInt throws out of this
			// method.
			acc.setUsertype(Integer.parseInt(text(xml.root, "usertype")));
			result.setReturnData(acc);
		}
		return result;
	}

	/** The bills (rows of crmcustid, crmproductid, userid) of an account. */
	@Override
	public ServiceResult fishBillList(String sn) {
		AWSXMLResult xml = request("01R10", params("usercelid", sn));
		ServiceResult result = result(xml);
		if (result.getResultCode() == TaskResult.OK) {
			// An OK answer without rows gives an empty list, not null.
			List<CrmData> list = new ArrayList<CrmData>();
			NodeList rows = xml.root.getElementsByTagName("row");
			for (int i = 0; i < rows.getLength(); i++) {
				Element e = (Element) rows.item(i);
				CrmData bill = new CrmData();
				bill.CrmCustID = text(e, "crmcustid");
				bill.CrmProductID = text(e, "crmproductid");
				bill.UserID = text(e, "userid");
				list.add(bill);
			}
			result.setReturnData(list);
		}
		return result;
	}

	/** The video-call devices (rows of xiaoyuno, nickname, nemono) bound to an account. */
	@Override
	public ServiceResult fishFetchDevList(String tel) {
		AWSXMLResult xml = request("01R09", params("usercelid", tel));
		ServiceResult result = result(xml);
		if (result.getResultCode() == TaskResult.OK) {
			List<XiaoyuDevice> list = new ArrayList<XiaoyuDevice>();
			NodeList rows = xml.root.getElementsByTagName("row");
			for (int i = 0; i < rows.getLength(); i++) {
				Element e = (Element) rows.item(i);
				XiaoyuDevice device = new XiaoyuDevice();
				device.deviceSN = text(e, "xiaoyuno");
				device.displayName = text(e, "nickname");
				device.nemoNumber = text(e, "nemono");
				list.add(device);
			}
			result.setReturnData(list);
		}
		return result;
	}

	/**
	 * Binds the camera once its DDNS server is known; a failed camera query is returned as is.
	 */
	@Override
	public ServiceResult bindDevice(Context context, Device device) {
		ServiceResult result = queryCameraInfo(context, new QueryCameraInfo(device.getCameraIn()));
		if (result.getResultCode() == TaskResult.OK) {
			// This changes the caller's device: its DDNS is set even if the bind that follows
			// fails.
			device.setDdns(((WrapCameraInfo) result.getReturnData()).getCameraserverurl());
			BindDevice bind = new BindDevice();
			bind.camerain = device.getCameraIn();
			bind.usercelid = device.getUserCelId();
			bind.cameranickname = device.getCameraNickName();
			bind.access_code = device.getAccessCode();
			// Bypasses request: the bean is wrapped by wrapvioViolation and sent under
			// bindDeviceCode.
			AWSXMLResult xml = callService(bindDeviceCode, DeviceXmlBuilder.wrapvioViolation(bind));
			result = result(xml);
			// This answer code is reported as BINDED rather than FAILED, and the answer's message
			// is kept.
			if ("205".equals(xml.code))
				result.setResultCode(TaskResult.BINDED);
		}
		return result;
	}

	@Override
	public ServiceResult changeDevice(Context context, ChangeDevice changeDevice) {
		// The new camera is queried; on success its server URL is set on changeDevice before the
		// write, and a failed query is returned without writing.
		ServiceResult result = queryCameraInfo(context, new QueryCameraInfo(changeDevice.getCamerainnew()));
		if (result.getResultCode() == TaskResult.OK) {
			changeDevice.setServerurl(((WrapCameraInfo) result.getReturnData()).getCameraserverurl());
			result = result(callService(changeDeviceCode, DeviceXmlBuilder.wrapWriteCondition(changeDevice)));
		}
		return result;
	}
}
