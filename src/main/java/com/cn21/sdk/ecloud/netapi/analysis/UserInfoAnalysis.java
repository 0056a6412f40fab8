/*
 * Builds a UserInfo from account-info elements. ErrorAnalysis handling runs first, then loginName
 * is stored as trimmed text and the three size values go through TextHelper.parseLong.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.UserInfo;

import org.xml.sax.SAXException;

import unnamed.TextHelper;

public class UserInfoAnalysis extends ErrorAnalysis {
	public UserInfo _userInfo = new UserInfo();
	
	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException 
	{
		super.parseElement(uri, localName, qName);
		
		// Element names match case-insensitively, and any other element leaves _userInfo
		// unchanged.
		if(localName.equalsIgnoreCase("loginName")){
			_userInfo.loginName = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("capacity")){
			_userInfo.capacity = TextHelper.parseLong(buf);
		}else if(localName.equalsIgnoreCase("available")){
			_userInfo.available = TextHelper.parseLong(buf);
		}else if(localName.equalsIgnoreCase("maxFilesize")){
			_userInfo.maxFilesize = TextHelper.parseLong(buf);
		}
	}
}
