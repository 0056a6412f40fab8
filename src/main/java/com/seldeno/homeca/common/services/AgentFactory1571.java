/*
 * Replaces the web service with AgentBindTask and the message service with MessageService1571,
 * each given the factory's agent; the remaining services come from the common factory.
 */
package com.seldeno.homeca.common.services;

import unnamed.AgentBindTask;
import unnamed.MessageService1571;

public class AgentFactory1571 extends AgentFactoryCommon {

    @Override
    public IAgentWebService getAgentWebService() {
        IAgentWebService agentWebService = new AgentBindTask();//自定义实现接口
        agentWebService.setmAgent(mAgent);
        return agentWebService;
    }

    @Override
    public IMessageService getMessageService() {
        IMessageService messageService = new MessageService1571();
        messageService.setAgent(mAgent);
        return messageService;
    }

}
