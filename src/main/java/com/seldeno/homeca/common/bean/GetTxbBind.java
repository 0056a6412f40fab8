/*
 * Serializable bean of agent id, user id, uid and an int query type, exposed through getters and
 * setters.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class GetTxbBind implements Serializable {
    public String AgentId;

    /**
     * As a primitive this is 0 unless setQueryType is called; its accessors and Uid's are not
     * final, unlike the others, so a subclass can override only those.
     */
    public int QueryType;

    public String UserCelId;

    public String Uid;
    public final String getAgentId() {
        return this.AgentId;
    }

    public int getQueryType() {
        return QueryType;
    }

    public String getUid() {
        return Uid;
    }


    public final String getUserCelId() {
        return this.UserCelId;
    }

    public final void setAgentId(String agentId) {
        this.AgentId = agentId;
    }

    public void setQueryType(int queryType) {
        QueryType = queryType;
    }
    public void setUid(String uid) {
        Uid = uid;
    }


    public final void setUserCelId(String userCelId) {
        this.UserCelId = userCelId;
    }
}
