/*
 * Holds one order record as six public strings, including agent id, user cell id, service plan,
 * pay flag, uuid and state, with plain accessors.
 */
package com.seldeno.homeca.common.bean;

public class OrderInfo {

    public String AgentId;
    public String UserCelId;
    public String ServicePlan;
    /**
     * The pay flag is text, not a boolean, so callers compare its string value, and it may be null
     * when unset.
     */
    public String OderIsPay;
    /**
     * The uuid is also kept as an unparsed String, so no format is enforced here.
     */
    public String OrderUuid;
    public String OrderState;

    public String getAgentId() {
        return AgentId;
    }

    public void setAgentId(String agentId) {
        AgentId = agentId;
    }

    public String getUserCelId() {
        return UserCelId;
    }

    public void setUserCelId(String userCelId) {
        UserCelId = userCelId;
    }

    public String getServicePlan() {
        return ServicePlan;
    }

    public void setServicePlan(String servicePlan) {
        ServicePlan = servicePlan;
    }

    public String getOderIsPay() {
        return OderIsPay;
    }

    public void setOderIsPay(String OderIsPay) {
        this.OderIsPay = OderIsPay;
    }

    public String getOrderUuid() {
        return OrderUuid;
    }

    public void setOrderUuid(String OrderUuid) {
        this.OrderUuid = OrderUuid;
    }

    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String OrderState) {
        this.OrderState = OrderState;
    }
}
