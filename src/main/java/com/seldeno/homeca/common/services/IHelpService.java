/*
 * Per-agent help contract; in HelpService1200, doHelp opens a screen that calls its hotLine.
 */
package com.seldeno.homeca.common.services;

import android.content.Context;

public interface IHelpService {
    void setAgent(Agent agent);

    String getHelpName(Context context);

    boolean hasHelp(Context context);

    void doHelp(Context context);

    String getHotLine();
}
