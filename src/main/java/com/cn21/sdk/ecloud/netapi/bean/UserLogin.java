/*
 * Holds the login name, session key, session secret and keepAlive that UserLoginAnalysis fills
 * while parsing and reads back to build a Session.
 */
package com.cn21.sdk.ecloud.netapi.bean;

public class UserLogin {
	public String _loginName = "";
    public String _sessionKey = "";
    public String _sessionSecret = "";
    /**
     * A default of 180 is kept when no keepAlive element is parsed.
     */
    public long _keepAlive = 3 * 60;
    
    /**
     * Every accessor locks on the instance, though the public fields can also be reached without
     * the lock.
     */
    public synchronized long get_keepAlive() {
		return _keepAlive;
	}
	public synchronized String get_loginName() {
		return _loginName;
	}
	public synchronized String get_sessionKey() {
		return _sessionKey;
	}
	public synchronized String get_sessionSecret() {
		return _sessionSecret;
	}
	public synchronized void set_keepAlive(long _keepalive) {
		_keepAlive = _keepalive;
	}
	public synchronized void set_loginName(String loginname) {
		_loginName = loginname;
	}
	public synchronized void set_sessionKey(String sessionkey) {
		_sessionKey = sessionkey;
	}
	public synchronized void set_sessionSecret(String sessionsecret) {
		_sessionSecret = sessionsecret;
	}

}
