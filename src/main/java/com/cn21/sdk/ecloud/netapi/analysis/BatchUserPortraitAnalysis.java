/*
 * Collects login names and head-portrait URLs from a SAX parse into a UserExtList. Each userExt
 * start tag adds a new UserInfoExt to the list and makes it current. parseElement then writes the
 * trimmed text in the inherited buf into that entry.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.UserExtList;
import com.cn21.sdk.ecloud.netapi.bean.UserInfoExt;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BatchUserPortraitAnalysis  extends ErrorAnalysis {
	
	public UserExtList mUserExtList = null;
	public UserInfoExt mExt;
	
    @Override
    public void parseElement(String uri, String localName, String qName)
            throws SAXException {
        super.parseElement(uri, localName, qName);
        if (localName.equalsIgnoreCase("loginName")) {
          
        	mExt.loginName = buf.toString().trim();
        } 
        else if (localName.equalsIgnoreCase("headPortraitUrl")) {
        	
        	mExt.headPortraitUrl = buf.toString().trim();
        } 
       
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

        if (localName.equalsIgnoreCase("userExtList")) {
            if (mUserExtList == null) {
            	mUserExtList = new UserExtList();
            }
        } else if (localName.equalsIgnoreCase("userExt")) {
        	mExt = new UserInfoExt();
        	// The entry joins the list before its fields are parsed, so a userExt lacking
        	// loginName still appears with that field unset.
        	mUserExtList.userExtList.add(mExt);
        }
    }

}
