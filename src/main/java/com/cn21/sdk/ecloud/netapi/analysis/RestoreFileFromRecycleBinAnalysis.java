/*
 * Reads a single parentFolderId element as a long, after first handing every end tag to
 * ErrorAnalysis's parseElement.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import org.xml.sax.SAXException;

import unnamed.TextHelper;

public class RestoreFileFromRecycleBinAnalysis extends ErrorAnalysis {
	
	public long parentFolderId;
	
    @Override
    public void parseElement(String uri, String localName, String qName)
            throws SAXException {
        super.parseElement(uri, localName, qName);
        if (localName.equalsIgnoreCase("parentFolderId")) {
        	parentFolderId = TextHelper.parseLong(buf);
        }
    }
}
