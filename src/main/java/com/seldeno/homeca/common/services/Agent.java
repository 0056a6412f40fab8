/*
 * Describes one agent by its id and service address, and picks the factory that supplies that
 * agent's services. The constructor fixes the id and builds the address. getAgentFactory loads a
 * factory class named after the id and hands it this agent. getAgentInfo reads a string resource
 * named after the id.
 */
package com.seldeno.homeca.common.services;

import android.content.Context;

import com.ixtevan.sjkd.xk.HomecaApplication_;

public class Agent {

    public static final String CENTER = "9999";//中心代理商id
    public static final String APISERVER = "5000";//挂接接口调用
    public String mAgentId;//代理商id
    public String mAgnetUrl;//代理商接口地址

    /**
     * A null id becomes CENTER. Example: "1451" puts 1451 into the host name on port 8012, "1898"
     * gets its own address on port 8080, and CENTER uses a fixed host.
     */
    public Agent(String id) {
        this.mAgentId =id==null?CENTER:id;
        if (this.mAgentId.equals(CENTER)) {
            this.setmAgnetUrl("https://ban.agentservice.example:8012/AgentService.asmx");
        }else if(id.equals("1898")){
            this.setmAgnetUrl("https://service1898.agentservice.example:8080/AgentService.asmx");
        }  else {
            this.setmAgnetUrl("https://service" + id + ".agentservice.example:8012/AgentService.asmx");//拼接url
        }
    }

    /**
     * Example: id 1571 loads this package's AgentFactory1571. If the class cannot be found or
     * instantiated, the stack trace is printed and AgentFactoryCommon is used. Either way the
     * factory receives this agent before it is returned.
     */
    public IAgentFactory getAgentFactory() {
        String packagePrefix = Agent.class.getPackage().getName();
        String packageName = packagePrefix + ".AgentFactory" + this.mAgentId;//按代理商id拼接工厂类名
        try {
            IAgentFactory factory = (IAgentFactory) Class.forName(packageName).newInstance();//反射创建代理商工厂
            factory.setAgent(this);
            return factory;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        IAgentFactory factory = new AgentFactoryCommon();
        factory.setAgent(this);
        return factory;
    }

    public String getmAgentId() {
        return mAgentId;
    }

    public String getmAgnetUrl() {
        return mAgnetUrl;
    }

    public void setmAgnetUrl(String mAgnetUrl) {
        this.mAgnetUrl = mAgnetUrl;
    }

    /**
     * Looks up the resource named prefix + id, so the result is an empty string when no such
     * resource exists or the lookup throws.
     */
    public String getAgentInfo(Context context, String prefix) {
        String result = "";
        try {
            int id = context.getResources().getIdentifier(prefix + this.getmAgentId(), "string", HomecaApplication_.instance.getPackageName());
            if (id > 0) {
                result = context.getResources().getString(id);
            }
        }catch (Exception e) {
        }
        return result;
    }
}
