/*
 * Serializable holder of agent and user ids, a push switch and a long push time range, with a
 * fixed serialVersionUID.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class DkbSetting implements Serializable {
    public static final long serialVersionUID = 7814524752080585557L;

    public String AgentId;
    public String UserCelId;
    public boolean EnablePush;
    public long PushTimeRange;
}
