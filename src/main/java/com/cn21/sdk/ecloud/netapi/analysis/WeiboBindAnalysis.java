package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.WeiboBind;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class WeiboBindAnalysis extends ErrorAnalysis {
	public WeiboBind _weiboBind;
	public List<WeiboBind> mWeiboBinds;
	
	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		
		// The list exists only after a microblogBindList element closes; until then mWeiboBinds
		// stays null.
		if(localName.equalsIgnoreCase("microblogBindList")){
			mWeiboBinds = new ArrayList<WeiboBind>();
		}
		if(localName.equalsIgnoreCase("microblogCode")){
			_weiboBind = new WeiboBind();
			_weiboBind.microblogCode = buf.toString().trim();
			// Adds to mWeiboBinds, which throws NullPointerException if no microblogBindList
			// element has closed yet.
			mWeiboBinds.add(_weiboBind);
			// Cleared at once, since each entry is complete after this one field.
			_weiboBind = null;
		}
	}
}
