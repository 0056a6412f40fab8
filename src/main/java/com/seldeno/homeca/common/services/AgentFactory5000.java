/*
 * Factory for the id held in Agent.APISERVER: it replaces binding with BindDevice5000 and the web
 * service with AgentWebService5000, each handed the factory's agent.
 */
package com.seldeno.homeca.common.services;

public class AgentFactory5000 extends AgentFactoryCommon {
    @Override
    public IBindDevice getBindDevice() {
        IBindDevice bindDevice = new BindDevice5000();//自定义实现接口
        bindDevice.setAgent(mAgent);
        return bindDevice;
    }

    @Override
    public IAgentWebService getAgentWebService() {
        IAgentWebService agentWebService = new AgentWebService5000();//自定义实现接口
        agentWebService.setmAgent(mAgent);
        return agentWebService;
    }

}
