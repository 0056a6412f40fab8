// Stand-in for the order / merchant side of the provider's alarm service (AlarmService.asmx,
// CallAlarmWebService types 30-39, served by Backend): merchant accounts with their agents,
// passwords, pay method and payout accounts, the service plans they may order, and their orders,
// kept in memory.
package com.ixtevan.sjkd.xk.host;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrderService {
	public static class Merchant {
		public String AgentId, Password, PayMethod = "1", BestPayAccount = "", AliPayAccount = "", WeiXinAccount = "", UserName, UnitName,
				ProvinceName;
	}

	public static class Plan {
		public final String Id, Name;

		Plan(String id, String name) {
			Id = id;
			Name = name;
		}
	}

	/** One order; it shows as OrderInfo in the order list and as TraceOrderInfo in the traced list. */
	public static class Order {
		public String Id = UUID.randomUUID().toString(), OrderUuid = Id, AgentId, UserCelId, ServicePlan, ServiceLevel, Count,
				OrderCount, BindCount = "0", OrderDate, OderIsPay = "false", OrderState = "0", IsFinish = "false", Merchant;
	}

	public static final int PAGE_SIZE = 10;
	/** Merchant phone → account; a merchant "13900000001" / "merchant1" of agent 1200 is there from the start. */
	public final Map<String, Merchant> merchants = Collections.synchronizedMap(new HashMap<String, Merchant>());
	public final List<Plan> groupPlans = new CopyOnWriteArrayList<Plan>();
	public final List<Plan> provincePlans = new CopyOnWriteArrayList<Plan>();
	public final List<Order> orders = new CopyOnWriteArrayList<Order>();
	/** Phone → the last code sent by getCode. */
	public final Map<String, String> codes = Collections.synchronizedMap(new HashMap<String, String>());

	OrderService() {
		Merchant m = new Merchant();
		m.Password = "merchant1";
		m.AgentId = "1200";
		merchants.put("13900000001", m);
		groupPlans.add(new Plan("G1", "Group home care"));
		groupPlans.add(new Plan("G2", "Group video plus"));
		provincePlans.add(new Plan("P1", "Province basic"));
	}

	/** Types 30-39; null for the others. */
	String answer(int type, JsonObject data) {
		if (type < 30 || type > 39)
			return null;
		String phone = str(data, "MobilePhone");
		Merchant m = merchants.get(phone);
		Gson gson = new Gson();
		switch (type) {
		case 30: // insertOrder
		case 31: // ModifyOrder
			Order o = type == 30 ? new Order() : find(data);
			if (m == null || o == null)
				return code("-1");
			if (!"false".equals(o.IsFinish))
				return code("12");
			String plan = str(data, "ServicePlan"), count = str(data, "Count");
			if (plan == null || count == null || !count.matches("[1-9][0-9]*") || str(data, "UserCelId") == null)
				return code("4");
			o.UserCelId = str(data, "UserCelId");
			o.ServicePlan = plan;
			o.ServiceLevel = str(data, "ServiceLevel");
			o.AgentId = "2".equals(o.ServiceLevel) ? "5000" : "1200";
			o.Count = o.OrderCount = count;
			o.OrderDate = str(data, "OrderDate");
			o.Merchant = phone;
			if (type == 30)
				orders.add(o);
			return code("0");
		case 32: // delOrder: the order stays, cancelled
			o = find(data);
			if (m == null || o == null || !phone.equals(o.Merchant))
				return code("-1");
			if (!"false".equals(o.IsFinish))
				return code("12");
			o.IsFinish = "true";
			o.OrderState = "3";
			return code("0");
		case 33: // SearchOrder
		case 34: // SearchTraceOrder: the merchant's orders dated between the two days, a page of them
			if (m == null)
				return code("-1");
			List<Order> found = new ArrayList<Order>();
			for (Order each : orders)
				if (phone.equals(each.Merchant) && within(each.OrderDate, str(data, "StartTime"), str(data, "StopTime")))
					found.add(each);
			int page = Integer.parseInt(str(data, "PageIndex"));
			JsonObject content = new JsonObject();
			content.addProperty("PageCount", String.valueOf((found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
			content.add("Orders", gson.toJsonTree(found.subList(Math.min(found.size(), (page - 1) * PAGE_SIZE),
					Math.min(found.size(), page * PAGE_SIZE))));
			return content(content);
		case 35: // LoginBusiness
			if (m == null || !m.Password.equals(str(data, "Password")))
				return code("1");
			content = gson.toJsonTree(m).getAsJsonObject();
			content.remove("Password");
			content.add("ServicePlansGroup", gson.toJsonTree(groupPlans));
			content.add("ServicePlansProvince", gson.toJsonTree(provincePlans));
			return content(content);
		case 36: // RegisterBuiness, with the code sent to the phone
			if (phone == null || m != null || !str(data, "VerifyCode").equals(codes.remove(phone)))
				return code("1");
			merchants.put(phone, m = new Merchant());
			m.UserName = str(data, "UserName");
			m.UnitName = str(data, "UnitName");
			m.ProvinceName = str(data, "ProvinceName");
			return code("0");
		case 37: // Modifypwd, proved by the code sent to the phone or by the current password
			if (m == null)
				return code("17");
			String proof = str(data, "VerifyCode");
			if (proof == null || !(proof.equals(codes.get(phone)) || proof.equals(m.Password)))
				return code("10");
			codes.remove(phone);
			m.Password = str(data, "Password");
			return code("0");
		case 38: // getCode
			codes.put(phone, String.valueOf(100000 + new java.util.Random().nextInt(900000)));
			return code("0");
		default: // 39 ModifyPrivateInfo
			if (m == null)
				return code("-1");
			m.PayMethod = str(data, "PayMethod");
			m.BestPayAccount = str(data, "BestPayAccount");
			m.AliPayAccount = str(data, "AliPayAccount");
			m.WeiXinAccount = str(data, "WeiXinAccount");
			return code("0");
		}
	}

	private Order find(JsonObject data) {
		for (Order o : orders)
			if (o.Id.equals(str(data, "Id")))
				return o;
		return null;
	}

	private static boolean within(String date, String start, String stop) {
		Date d = day(date);
		return (start == null || !d.before(day(start))) && (stop == null || !d.after(day(stop)));
	}

	private static Date day(String s) {
		try {
			return new SimpleDateFormat("yyyy-M-d", Locale.US).parse(s);
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static String str(JsonObject data, String name) {
		return data.has(name) && !data.get(name).isJsonNull() ? data.get(name).getAsString() : null;
	}

	private static String code(String code) {
		return "{\"Code\":\"" + code + "\"}";
	}

	private static String content(JsonObject content) {
		JsonObject answer = new JsonObject();
		answer.addProperty("Code", "0");
		answer.add("Content", content);
		return answer.toString();
	}
}
