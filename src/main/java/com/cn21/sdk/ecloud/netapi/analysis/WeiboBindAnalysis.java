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
		
		// The list is created on first use and kept when the microblogBindList element closes.
		if(localName.equalsIgnoreCase("microblogBindList")){
			if(mWeiboBinds == null){
				mWeiboBinds = new ArrayList<WeiboBind>();
			}
		}
		if(localName.equalsIgnoreCase("microblogCode")){
			_weiboBind = new WeiboBind();
			_weiboBind.microblogCode = buf.toString().trim();
			// Adds to mWeiboBinds, creating it if no entry has been added yet.
			if(mWeiboBinds == null){
				mWeiboBinds = new ArrayList<WeiboBind>();
			}
			mWeiboBinds.add(_weiboBind);
			// Cleared at once, since each entry is complete after this one field.
			_weiboBind = null;
		}
	}
}
