package com.selvenex.ipcam;

import java.io.Serializable;

import unnamed.TextHelper;

public class VideoInfo implements Serializable {
	/**
	 * Changing this value makes previously serialized instances unreadable.
	 */
	public static final long serialVersionUID = 1L;

	public String ddnsname;

	public String title;// 用户自定义的视频名
	// 用户在视频设备上面设置的login user
	// 用户名
	public String username;// DDNS登陆的用户名
	// 密码
	public String password;// DDNS登陆的密码
	// 视频设备IP
	public String ip;
	// 视频设备网络端口
	public int port;

	public int webPort;
	public int rtmpPort;

	public String type;// II型视频还是III型视频

	public int deviceTypeId;
	public int factoryTypeId;
	public int linkTypeId;

	/**
	 * Constructors that do not set these keep status at 0 and channelId at 1.
	 */
	public int status = 0;
	public int id;
	public String homeinfo;
	public int channelId = 1;

	public String stun = null;
	public String turn = null;

	public String ddnsServer = null;
	public String tcpServer = null;
	public int tcpPort;

	public boolean blocalconnect = false;
	public boolean bDistributeType = false;

	/**
	 * The key and IV are stored and returned by reference. Changes made to an array through a
	 * getter are visible to every holder.
	 */
	public byte[] mKey = null;
	public byte[] mIV = null;
	public int decoderType = 0;

	/**
	 * Leaves ddnsname, deviceTypeId, status, id, homeinfo and ddnsServer at their defaults.
	 */
	public VideoInfo(String title, String username, String password,
			String ip, int port, int webPort, int rtmpPort, int factoryTypeId,
			int linkTypeId) {
		super();
		this.title = title;
		this.username = username;
		this.password = password;
		this.ip = ip;
		this.port = port;
		this.webPort = webPort;
		this.rtmpPort = rtmpPort;
		this.factoryTypeId = factoryTypeId;
		this.linkTypeId = linkTypeId;
	}

	/**
	 * ddnsServer is stored as given here, so a value without a scheme stays without one.
	 */
	public VideoInfo(String ddnsname, String title, String username,
			String password, String ip, int port, int status, int id,
			String homeinfo, int webPort, int rtmpPort, int deviceTypeId,
			int factoryTypeId, int linkTypeId, String ddnsServer) {
		super();
		this.ddnsname = ddnsname;
		this.title = title;
		this.username = username;
		this.password = password;
		this.ip = ip;
		this.port = port;
		this.status = status;
		this.id = id;
		this.homeinfo = homeinfo;
		this.webPort = webPort;
		this.rtmpPort = rtmpPort;
		this.deviceTypeId = deviceTypeId;
		this.factoryTypeId = factoryTypeId;
		this.linkTypeId = linkTypeId;
		this.ddnsServer = ddnsServer;
	}

	public VideoInfo() {

	}

	/**
	 * linkTypeId 2 makes MediaFetchFactory build the RayComm P2P fetcher. ddnsServer is stored
	 * unprefixed, as in the other constructors.
	 */
	public VideoInfo(String ddnsServer, String ddnsName, String userName,
			String pwd) {
		this.linkTypeId = 2;
		this.ddnsServer = ddnsServer;
		this.ddnsname = ddnsName;
		this.username = userName;
		this.password = pwd;
	}

	/**
	 * A null argument leaves this object unchanged. Only credentials, ip, ports, status, the three
	 * type ids and ddnsServer are copied. Title, ddnsname, id, homeinfo, channelId, stun, turn,
	 * tcp settings, modes, key, IV and decoderType keep their own values.
	 */
	public void copy(VideoInfo videoInfo) {
		if (videoInfo == null)
			return;

		this.username = videoInfo.username;
		this.password = videoInfo.password;
		this.ip = videoInfo.ip;
		this.port = videoInfo.port;
		this.status = videoInfo.status;
		this.webPort = videoInfo.webPort;
		this.rtmpPort = videoInfo.rtmpPort;
		this.deviceTypeId = videoInfo.deviceTypeId;
		this.factoryTypeId = videoInfo.factoryTypeId;
		this.linkTypeId = videoInfo.linkTypeId;
		this.ddnsServer = videoInfo.ddnsServer;

	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDdnsname() {
		return ddnsname;
	}

	public void setDdnsname(String ddnsname) {
		this.ddnsname = ddnsname;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getWebPort() {
		return webPort;
	}

	public void setWebPort(int webPort) {
		this.webPort = webPort;
	}

	public int getRtmpPort() {
		return rtmpPort;
	}

	public void setRtmpPort(int rtmpPort) {
		this.rtmpPort = rtmpPort;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getDeviceTypeId() {
		return deviceTypeId;
	}

	public void setDeviceTypeId(int deviceTypeId) {
		this.deviceTypeId = deviceTypeId;
	}

	public int getLinkTypeId() {
		return linkTypeId;
	}

	public void setLinkTypeId(int linkTypeId) {
		this.linkTypeId = linkTypeId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getHomeinfo() {
		return homeinfo;
	}

	public void setHomeinfo(String homeinfo) {
		this.homeinfo = homeinfo;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public int getFactoryTypeId() {
		return factoryTypeId;
	}

	public void setFactoryTypeId(int factoryTypeId) {
		this.factoryTypeId = factoryTypeId;
	}

	public String getDdnsServer() {
		return ddnsServer;
	}

	public void setDdnsServer(String ddnsServer) {
		if (ddnsServer.startsWith("http://")
				|| ddnsServer.startsWith("https://"))
			this.ddnsServer = ddnsServer;
		else
			this.ddnsServer = TextHelper.concatStrings("http://", ddnsServer);
	}

	public String getTcpServer() {
		return tcpServer;
	}

	public void setTcpServer(String tcpServer) {
		this.tcpServer = tcpServer;
	}

	public int getTcpPort() {
		return tcpPort;
	}

	public void setTcpPort(int tcpPort) {
		this.tcpPort = tcpPort;
	}

	public void setStun(String stun) {
		this.stun = stun;
	}

	public String getStun() {
		return stun;
	}

	public void setTurn(String turn) {
		this.turn = turn;
	}

	public String getTurn() {
		return turn;
	}

	public boolean getConnectMode() {
		return blocalconnect;
	}

	public void setConnectMode(boolean blocalconnect) {
		this.blocalconnect = blocalconnect;
	}

	public boolean GetDistributeType() {
		return bDistributeType;
	}

	public void SetDistributeType(boolean bDistributeType) {
		this.bDistributeType = bDistributeType;
	}

	public byte[] getEncryptKey() {
		return mKey;
	}

	public void setEncryptKey(byte[] mKey) {
		this.mKey = mKey;
	}

	public byte[] getEncryptIV() {
		return mIV;
	}

	public void setEncryptIV(byte[] mIV) {
		this.mIV = mIV;
	}

	public int getDecoderType() {
		return decoderType;
	}

	public void setDecoderType(int decoderType) {
		this.decoderType = decoderType;
	}
}
