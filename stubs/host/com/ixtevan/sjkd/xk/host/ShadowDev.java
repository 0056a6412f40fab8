// Stand-in for the camera itself: the camera SDK's native methods in com.caldatra.dev (libipcsdk),
// which can't run here, as a Robolectric shadow (with "com.caldatra" in instrumentedPackages). A
// camera is a device and is not rebuilt: each camera of the running Backend gets a Device keeping
// its own state (user and password, PTZ and preset commands, alarm, OSD, talk and listen, Wi-Fi,
// recording, stream quality, firmware version and update), and an opened session sends a few small placeholder H.264 frames while it plays.
package com.ixtevan.sjkd.xk.host;

import com.caldatra.dev;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(dev.class)
public class ShadowDev {
	/** One camera's own state. */
	public static class Device {
		public String user, password, osd = "", wifiSsid, wifiPassword, version = "V1.0.0", updateVersion = "V1.1.0";
		public int alarm, recordState, talkBytes, passwordResult, updateStatus, stream;
		public boolean playing, listening, talking;
		/** PTZ commands as "standard cmd param", "preset cmd id" or "zoom value". */
		public final List<String> commands = new CopyOnWriteArrayList<String>();
		/** The recordings on its SD card, and what was asked of the one played: "play name", "pause 1", "seek 30", "stop". */
		public final List<Record> records = new CopyOnWriteArrayList<Record>();
		public final List<String> vod = new CopyOnWriteArrayList<String>();
		public Record played;
	}

	/** A recording: its file name, start ("yyyy-MM-dd HH:mm:ss"), size in bytes and length in seconds. */
	public static class Record {
		public String name, time;
		public int size, length;

		public Record(String name, String time, int size, int length) {
			this.name = name;
			this.time = time;
			this.size = size;
			this.length = length;
		}
	}

	/** H.264 parameter sets and a key frame of a 64x48 picture, then a placeholder P frame. */
	static final byte[] KEY_FRAME = { 0, 0, 0, 1, 0x67, 0x42, (byte) 0xC0, 0x0A, (byte) 0xDA, 0x11, (byte) 0xE4, 0, 0, 0, 1, 0x68,
			(byte) 0xCE, 0x3C, (byte) 0x80, 0, 0, 0, 1, 0x65, (byte) 0x88, (byte) 0x84, 0x00, 0x33 };
	static final byte[] FRAME = { 0, 0, 0, 1, 0x41, (byte) 0x9A, 0x02, 0x04 };

	static final Map<Long, Device> sessions = new ConcurrentHashMap<Long, Device>();
	static long nextSession = 1;

	@RealObject
	dev real;
	Thread sender;

	/** The device of a camera of the running backend. */
	public static Device device(String uid) {
		Backend backend = Backend.running;
		Backend.Camera camera = null;
		for (Backend.Camera c : backend.cameras)
			if (c.camerain.equals(uid))
				camera = c;
		if (camera == null)
			return null;
		Device d = backend.devices.get(uid);
		if (d == null) {
			d = new Device();
			d.user = camera.equipadmin;
			d.password = camera.equippass;
			backend.devices.put(uid, d);
		}
		return d;
	}

	/** Opens a session on an online camera whose user and password match: its handle, else 0. */
	@Implementation
	protected long OpenCamera(String turnServer, int turnPort, String stunServer, int stunPort, String localIp, int localPort,
			String uid, int remotePort, String user, String password, int encMode, int channel) {
		Device d = device(uid);
		if (d == null || !isOnline(uid) || !eq(d.user, user) || !eq(d.password, password))
			return 0;
		synchronized (ShadowDev.class) {
			sessions.put(nextSession, d);
			real.onEventMessage(1, 0, null);
			return nextSession++;
		}
	}

	static boolean isOnline(String uid) {
		for (Backend.Camera c : Backend.running.cameras)
			if (c.camerain.equals(uid))
				return c.online;
		return false;
	}

	static boolean eq(String a, String b) {
		return a == null ? b == null || b.isEmpty() : a.equals(b);
	}

	@Implementation
	protected int CloseCamera(long session) {
		StopRealPlay(session);
		return sessions.remove(session) == null ? 0 : 1;
	}

	/** Sends frames (and audio while listening) every 40 ms until stopped: 0 when it starts. */
	@Implementation
	protected int StartRealPlay(long session, int channel) {
		final Device d = sessions.get(session);
		if (d == null)
			return -1;
		d.playing = true;
		real.onEventMessage(3, 0, "0,64,48,256,25");
		sender = new Thread() {
			public void run() {
				for (int i = 0; d.playing && !isInterrupted(); i++) {
					byte[] f = i % 25 == 0 ? KEY_FRAME : FRAME;
					real.onVideoData(0, f, f.length);
					if (d.listening)
						real.onAudioData(0, new byte[320], 320);
					try {
						Thread.sleep(40);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		sender.setDaemon(true);
		sender.start();
		return 0;
	}

	@Implementation
	protected int StopRealPlay(long session) {
		Device d = sessions.get(session);
		if (d == null)
			return -1;
		d.playing = false;
		if (sender != null)
			sender.interrupt();
		return 0;
	}

	@Implementation
	protected int StartListenIn(long session) {
		return audio(session, true, true);
	}

	@Implementation
	protected int StopListenIn(long session) {
		return audio(session, true, false);
	}

	@Implementation
	protected int StartTalk(long session) {
		return audio(session, false, true);
	}

	@Implementation
	protected int StopTalk(long session) {
		return audio(session, false, false);
	}

	/** Turns listening (else talking) on or off: 1, or 0 without a session. */
	int audio(long session, boolean listen, boolean on) {
		Device d = sessions.get(session);
		if (d == null)
			return 0;
		if (listen)
			d.listening = on;
		else
			d.talking = on;
		return 1;
	}

	@Implementation
	protected int SendVoiceData(long session, byte[] data, int length) {
		Device d = sessions.get(session);
		if (d == null || !d.talking)
			return 0;
		d.talkBytes += length;
		return 1;
	}

	@Implementation
	protected int PTZCtrlStandard(long session, int cmd, int param) {
		return command(session, "standard " + cmd + " " + param);
	}

	@Implementation
	protected int PTZCtrlPreset(long session, int cmd, int preset) {
		return command(session, "preset " + cmd + " " + preset);
	}

	@Implementation
	protected int PTZZoom(long session, int zoom) {
		return command(session, "zoom " + zoom);
	}

	int command(long session, String command) {
		Device d = sessions.get(session);
		if (d == null)
			return 0;
		d.commands.add(command);
		return 1;
	}

	@Implementation
	protected int SetAlarmStatus(long session, int status) {
		Device d = sessions.get(session);
		if (d == null)
			return 0;
		d.alarm = status;
		return 1;
	}

	@Implementation
	protected int QueryCameraStatus(long session) {
		Device d = sessions.get(session);
		return d == null ? 0 : d.alarm;
	}

	@Implementation
	protected int SetCameraOsd(long session, String osd) {
		Device d = sessions.get(session);
		if (d == null)
			return 0;
		d.osd = osd;
		return 1;
	}

	@Implementation
	protected int setRecordState(long session, int state) {
		Device d = sessions.get(session);
		if (d == null)
			return 0;
		d.recordState = state;
		return 1;
	}

	/** Answers with event 19: the recording state. */
	@Implementation
	protected int QueryRecordStatus(long session) {
		Device d = sessions.get(session);
		if (d == null)
			return 0;
		real.onEventMessage(19, 0, String.valueOf(d.recordState));
		return 1;
	}

	@Implementation
	protected int VODModifyPassword(long session, String password) {
		Device d = sessions.get(session);
		if (d == null)
			return 0;
		d.password = password;
		d.passwordResult = 1;
		real.onEventMessage(12, 0, null);
		return 1;
	}

	@Implementation
	protected int VODGetModifyPasswordResult(long session) {
		Device d = sessions.get(session);
		return d == null ? 0 : d.passwordResult;
	}

	/** Starts the camera's Wi-Fi scan: 1 while a session is open. */
	@Implementation
	protected int GetWifiList(long session) {
		return sessions.containsKey(session) ? 1 : 0;
	}

	@Implementation
	protected int SetWifi(long session, String ssid, String password, int encMode, int authMode, int keyId, int mask) {
		Device d = sessions.get(session);
		if (d == null)
			return 0;
		d.wifiSsid = ssid;
		d.wifiPassword = password;
		return 1;
	}

	/** Answers with event 18: the recordings of the day asked for, as {"array":[{"NAME","TIME","SIZE"}]}. */
	@Implementation
	protected int VODSearch(long session, short type, String start, String end, short flag, short order) throws Exception {
		Device d = sessions.get(session);
		if (d == null)
			return 0;
		org.json.JSONArray array = new org.json.JSONArray();
		for (Record r : d.records)
			if (r.time.startsWith(start.substring(0, 10)))
				array.put(new org.json.JSONObject().put("NAME", r.name).put("TIME", r.time.substring(11)).put("SIZE", r.size));
		real.onEventMessage(18, 0, new org.json.JSONObject().put("array", array).toString());
		return 1;
	}

	@Implementation
	protected int VODStartPlayRecord(long session, String name) {
		Device d = sessions.get(session);
		if (d != null)
			for (Record r : d.records)
				if (r.name.equals(name)) {
					d.played = r;
					return vod(session, "play " + name);
				}
		return 0;
	}

	@Implementation
	protected int VODPauseResumePlayRecord(long session, int pause) {
		return vod(session, "pause " + pause);
	}

	@Implementation
	protected int VODSeekPlayRecordDouble(long session, double seconds) {
		return vod(session, "seek " + (int) seconds);
	}

	@Implementation
	protected int VODStopPlayRecord(long session) {
		return vod(session, "stop");
	}

	@Implementation
	protected int VODGetRecordTotalTime(long session) {
		Device d = sessions.get(session);
		return d == null || d.played == null ? 0 : d.played.length;
	}

	int vod(long session, String command) {
		Device d = sessions.get(session);
		if (d == null || d.played == null)
			return 0;
		d.vod.add(command);
		return 1;
	}
}
