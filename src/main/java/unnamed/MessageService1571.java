package unnamed;

import android.content.Context;

/**
 * Agent 1571's message subscription: quitting it sends the camera's order number (01W28) to the
 * agent's service.
 */
public class MessageService1571 extends MessageServiceCommon {

	@Override
	public boolean hasService() {
		return true;
	}

	@Override
	public void quitSubscription(Context context, String namespace) {
		// A new AgentBindTask for each call; the agent stays null here unless setAgent ran first.
		AgentWebServiceImpl service = new AgentBindTask();
		service.setmAgent(agent);
		service.request("01W28", AgentWebServiceImpl.params("crmno", namespace));
	}
}
