/*
 * Returns a DeviceService tied to the stored agent as the web service; the common factory provides
 * all other services.
 */
package com.seldeno.homeca.common.services;

import unnamed.DeviceService;

public class AgentFactory5551 extends AgentFactoryCommon {
    @Override
    public IAgentWebService getAgentWebService() {
        IAgentWebService agentWebService = new DeviceService();
        agentWebService.setmAgent(mAgent);
        return agentWebService;
    }
}
