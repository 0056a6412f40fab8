/*
 * Default agent factory: each getter builds a new service, gives it the stored agent and returns
 * it, so every call yields a fresh object. Agent.getAgentFactory falls back to it, and every
 * per-agent factory shown extends it and overrides only the services that differ.
 */
package com.seldeno.homeca.common.services;

import unnamed.AgentWebServiceImpl;
import unnamed.CrmBindDeviceImpl;
import unnamed.ChangeDeviceCommon;
import unnamed.HelpServiceCommon;
import unnamed.MessageServiceCommon;
import unnamed.PasswordServiceCommon;

public class AgentFactoryCommon implements IAgentFactory {
    /**
     * Set by setAgent, which Agent.getAgentFactory calls before handing the factory out; any
     * getter called before that passes null to the new service.
     */
    public Agent mAgent;//代理商

    @Override
    public void setAgent(Agent agent) {
        this.mAgent = agent;
    }

    @Override
    public IAgentWebService getAgentWebService() {
        IAgentWebService agentWebService = new AgentWebServiceImpl();//接口实现类
        agentWebService.setmAgent(this.mAgent);//默认设置代理商
        return agentWebService;
    }

    @Override
    public IBindDevice getBindDevice() {
        IBindDevice bindDevice = new CrmBindDeviceImpl();
        bindDevice.setAgent(this.mAgent);
        return bindDevice;
    }

    @Override
    public IPasswordService getPasswordService() {
        IPasswordService passwordService = new PasswordServiceCommon();
        passwordService.setAgent(this.mAgent);
        return passwordService;
    }

    @Override
    public IMessageService getMessageService() {
        IMessageService messageService = new MessageServiceCommon();
        messageService.setAgent(this.mAgent);
        return messageService;
    }

    @Override
    public IHelpService getHelpService() {
        IHelpService helpService = new HelpServiceCommon();
        helpService.setAgent(this.mAgent);
        return helpService;
    }

    @Override
    public IChangeDevice getChangeDevice() {
        IChangeDevice changeDeviceService = new ChangeDeviceCommon();
        changeDeviceService.setAgent(this.mAgent);
        return changeDeviceService;
    }
}
