/*
 * Collects login response elements into a UserLogin while parsing, then builds a Session from them
 * when the document ends.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.bean.UserLogin;

import org.xml.sax.SAXException;

/**
 * 解析用户登录数据
 */

public class UserLoginAnalysis extends ErrorAnalysis {
	
    public UserLogin _userLogin = new UserLogin();
    
    /**
     * Stays null until endDocument runs, so read it only after parsing finishes.
     */
    public Session _seesion = null;

	@Override
    public void endDocument() throws SAXException {
    		// Elements that never appeared leave UserLogin's defaults: empty strings and a
    		// keepAlive of 180. The long keepAlive is cast to int, which drops high bits for
    		// values beyond int range.
    		_seesion = new Session(_userLogin.get_loginName(),_userLogin.get_sessionKey(),_userLogin.get_sessionSecret(),(int)_userLogin.get_keepAlive());
    }
    
    @Override
    public void parseElement(String uri, String localName, String qName) throws SAXException {
        super.parseElement(uri, localName, qName);

        if (localName.equalsIgnoreCase("loginName")) {
            _userLogin.set_loginName(buf.toString().trim());
        } else if (localName.equalsIgnoreCase("sessionKey")) {
            _userLogin.set_sessionKey(buf.toString().trim());
        } else if (localName.equalsIgnoreCase("sessionSecret")) {
            _userLogin.set_sessionSecret(buf.toString().trim());
        } else if (localName.equalsIgnoreCase("keepAlive")) {
            // Long.parseLong throws NumberFormatException on empty or non-numeric text, and it is
            // not caught here.
            _userLogin.set_keepAlive(Long.parseLong(buf.toString().trim()));
        }
    }
}
