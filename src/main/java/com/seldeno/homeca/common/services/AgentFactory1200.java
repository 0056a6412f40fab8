/*
 * Uses HelpService1200 for help and DeviceService for the web service, each given this factory's
 * agent; the other services come from the common factory.
 */
package com.seldeno.homeca.common.services;

import unnamed.DeviceService;

public class AgentFactory1200 extends AgentFactoryCommon {

    @Override
    public IHelpService getHelpService() {
        IHelpService helpService = new HelpService1200();
        helpService.setAgent(mAgent);
        return helpService;
    }

    @Override
    public IAgentWebService getAgentWebService() {
        IAgentWebService agentWebService = new DeviceService();
        agentWebService.setmAgent(mAgent);
        return agentWebService;
    }

}
