// Stand-in for the chat-share service (WeiXinService.asmx, SOAP "Action" with a type and JSON data),
// which can't be had here: it keeps the time-limited shares of cameras in memory. Type 1 adds a share,
// 2 gets a user's share of a camera (an ended share is gone), 3 modifies one, 4 closes one by id.
// Backend answers its calls.
package com.ixtevan.sjkd.xk.host;

import com.google.gson.Gson;

import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareService {
	public static class Share {
		public String Id, UserCelId, SharePassword, CameraIn, CameraName, Ddns;
		public Date StartTime, EndTime;
	}

	public final List<Share> shares = new CopyOnWriteArrayList<Share>();
	private final Gson gson = new Gson();

	synchronized String call(int type, String data) {
		if (type == 4)
			return answer(shares.remove(find(data)), data);
		Share s = gson.fromJson(data, Share.class);
		s.UserCelId = Backend.running.userId(s.UserCelId);
		if (type == 2) {
			for (Share k : shares)
				if (k.UserCelId.equals(s.UserCelId) && k.CameraIn.equals(s.CameraIn) && k.EndTime.after(new Date()))
					return answer(true, k);
			return answer(false, null);
		}
		if (s.CameraIn == null || s.StartTime == null || s.EndTime == null || !s.EndTime.after(s.StartTime))
			return answer(false, null);
		if (type == 1) {
			s.Id = UUID.randomUUID().toString();
			shares.add(s);
			return answer(true, s.Id);
		}
		return answer(type == 3 && shares.remove(find(s.Id)) && shares.add(s), s.Id);
	}

	private Share find(String id) {
		for (Share k : shares)
			if (k.Id.equals(id))
				return k;
		return null;
	}

	private String answer(boolean ok, Object data) {
		return "{\"Code\":" + (ok ? 0 : 1) + ",\"Msg\":\"" + (ok ? "" : "no such share") + "\",\"Data\":" + gson.toJson(ok ? data : null) + "}";
	}
}
