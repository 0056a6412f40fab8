/*
 * Default IMessageService: it stores the agent but reports no service, and quitting does nothing.
 */
package unnamed;

import android.content.Context;

import com.seldeno.homeca.common.services.Agent;
import com.seldeno.homeca.common.services.IMessageService;

/**
 * Agents without a message subscription service.
 */
public class MessageServiceCommon implements IMessageService {
	public Agent agent;

	@Override
	public void setAgent(Agent agent) {
		this.agent = agent;
	}

	@Override
	public boolean hasService() {
		return false;
	}

	/**
	 * Nothing to quit, since hasService reports false.
	 */
	@Override
	public void quitSubscription(Context context, String namespace) {
	}
}
