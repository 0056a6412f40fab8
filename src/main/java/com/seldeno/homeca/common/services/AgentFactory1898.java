/*
 * Supplies DeviceService as the web service with the stored agent set; the other getters stay as
 * in the common factory.
 */
package com.seldeno.homeca.common.services;

import unnamed.DeviceService;

public class AgentFactory1898 extends AgentFactoryCommon{
    @Override
    public IAgentWebService getAgentWebService() {
        IAgentWebService agentWebService = new DeviceService();//自定义实现接口
        agentWebService.setmAgent(mAgent);
        return agentWebService;
    }
}
