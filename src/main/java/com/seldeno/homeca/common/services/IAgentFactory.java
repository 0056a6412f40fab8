/*
 * Per-agent set of services. Agent.getAgentFactory calls setAgent before returning a factory; each
 * getter then returns a service bound to that agent.
 */
package com.seldeno.homeca.common.services;

public interface IAgentFactory {
    void setAgent(Agent agent);

    IAgentWebService getAgentWebService();

    IBindDevice getBindDevice();

    IChangeDevice getChangeDevice();

    IHelpService getHelpService();

    IPasswordService getPasswordService();

    IMessageService getMessageService();
}
