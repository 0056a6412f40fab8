/*
 * Implements IHelpService: the agent given to setAgent supplies the "helpname" string, which also
 * decides hasHelp, and doHelp dials hotLine. setAgent has to run before getHelpName or hasHelp,
 * because both read the agent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.seldeno.homeca.common.services.Agent;
import com.seldeno.homeca.common.services.IHelpService;

/**
 * Help of an agent: offered when the agent has a "helpname" string; the help dials its hotline.
 */
public class HelpServiceCommon implements IHelpService {
	public Agent agent;
	/**
	 * Protected so subclasses can supply the number; doHelp and getHotLine both read it.
	 */
	protected String hotLine;

	@Override
	public void setAgent(Agent agent) {
		this.agent = agent;
	}

	@Override
	public String getHelpName(Context context) {
		return agent.getAgentInfo(context, "helpname");
	}

	@Override
	public boolean hasHelp(Context context) {
		return !TextUtils.isEmpty(getHelpName(context));
	}

	@Override
	public void doHelp(Context context) {
		// ACTION_DIAL only fills in the dialer, so the user still confirms the call.
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotLine)));
	}

	@Override
	public String getHotLine() {
		return hotLine;
	}
}
