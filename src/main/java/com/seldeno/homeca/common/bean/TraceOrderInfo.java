/*
 * Describes one order record with its date, plan, finish state, agent, user, session and several
 * counts, as a serializable bean of public fields with accessors.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class TraceOrderInfo implements Serializable {
		/**
		 * 序列化ID
		 */
		public static final long serialVersionUID = 6620274124478082621L;
		/**
		 * Every field, the counts and the finish state included, is a String, so callers must
		 * parse numbers and flags themselves; nothing here validates the text.
		 */
		public String Id;
		public String OrderDate;
		public String ServicePlan;
		public String IsFinish;
		public String AgentId;
		public String UserCelId;
		public String SessionId;
		public String OrderCount;
		public String BindCount;
		public String Count;
		
		
		/**
		 * Accessors return the fields unchanged, or null when never set; the fixed
		 * serialVersionUID keeps serialized instances readable by any build of the class that
		 * declares the same ID.
		 */
		public String getAgentId() {
			return AgentId;
		}
		public String getBindCount() {
			return BindCount;
		}
		public String getCount() {
			return Count;
		}
		public String getId() {
			return Id;
		}
		public String getIsFinish() {
			return IsFinish;
		}
		public String getOrderCount() {
			return OrderCount;
		}
		public String getOrderDate() {
			return OrderDate;
		}
		public String getServicePlan() {
			return ServicePlan;
		}
		public String getSessionId() {
			return SessionId;
		}
		public String getUserCelId() {
			return UserCelId;
		}
		public void setAgentId(String agentId) {
			AgentId = agentId;
		}
		public void setBindCount(String bindCount) {
			BindCount = bindCount;
		}
		public void setCount(String count) {
			Count = count;
		}
		public void setId(String id) {
			Id = id;
		}
		public void setIsFinish(String isFinish) {
			IsFinish = isFinish;
		}
		public void setOrderCount(String orderCount) {
			OrderCount = orderCount;
		}
		public void setOrderDate(String orderDate) {
			OrderDate = orderDate;
		}
		public void setServicePlan(String servicePlan) {
			ServicePlan = servicePlan;
		}
		public void setSessionId(String sessionId) {
			SessionId = sessionId;
		}
		public void setUserCelId(String userCelId) {
			UserCelId = userCelId;
		}
		
}
