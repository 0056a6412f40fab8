package com.seldeno.homeca.common.bean;

/**
 * One message of a smoke detector's log entry (Gson bean; the screens read none of its fields).
 */
public class SmokeLogDetailMsg {
}
