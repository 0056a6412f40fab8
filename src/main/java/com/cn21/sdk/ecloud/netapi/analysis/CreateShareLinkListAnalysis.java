/*
 * Gathers share links, each a numeric file id and a URL, from a SAX parse. The list exists from
 * construction, so every shareLink start tag can append a new current ShareLink without any
 * wrapping list element.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.ShareLink;
import com.cn21.sdk.ecloud.netapi.bean.ShareLinkList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import unnamed.TextHelper;

public class CreateShareLinkListAnalysis extends ErrorAnalysis {
	
	public ShareLinkList _sharedLinkList;
	public ShareLink _sharedLink;
	
	public CreateShareLinkListAnalysis() {
		_sharedLinkList = new ShareLinkList();
		_sharedLink = null;
	}
	
    @Override
    public void parseElement(String uri, String localName, String qName)
            throws SAXException {
        super.parseElement(uri, localName, qName);
        if (localName.equalsIgnoreCase("fileId")) {
        	// fileId is stored as a long through TextHelper, while url keeps the trimmed text.
        	_sharedLink.fileId = TextHelper.parseLong(buf);
        }
        else if (localName.equalsIgnoreCase("url")) {
        	_sharedLink.url = buf.toString().trim();
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

        if (localName.equalsIgnoreCase("shareLink")) {
        	_sharedLink = new ShareLink();
        	_sharedLinkList.shareLinkList.add(_sharedLink);
        } 
    }

}
