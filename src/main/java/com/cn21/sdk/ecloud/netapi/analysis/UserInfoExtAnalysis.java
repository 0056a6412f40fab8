/*
 * Copies extended profile elements into one UserInfoExt. After the inherited ErrorAnalysis step, a
 * case-insensitive match on the element name selects which of the ten string fields gets the
 * trimmed buffer text.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.UserInfoExt;

import org.xml.sax.SAXException;

public class UserInfoExtAnalysis extends ErrorAnalysis {
	/**
	 * Created once per analysis instance and filled in place, so a second response parsed by the
	 * same instance overwrites only the fields that response contains.
	 */
	public UserInfoExt _userinfoext = new UserInfoExt();
	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		// No numeric parsing happens here, so every value, birthday and gender included, stays as
		// text.
		if(localName.equalsIgnoreCase("loginName")){
			_userinfoext.loginName = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("headPortraitUrl")){
			_userinfoext.headPortraitUrl = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("nickname")){
			_userinfoext.nickname = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("gender")){
			_userinfoext.gender = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("birthday")){
			_userinfoext.birthday = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("realname")){
			_userinfoext.realname = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("mobile")){
			_userinfoext.mobile = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("email")){
			_userinfoext.email = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("idNumber")){
			_userinfoext.idNumber = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("safeMobile")){
			_userinfoext.safeMobile = buf.toString().trim();
		}
	}
}
