/*
 * Builds a BeSharedFileList from SAX events. Each beSharedFile start tag creates a record and
 * appends it to the list at once. The id, account, name, size and shareDate elements that follow
 * fill whichever record was started last.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.BeSharedFile;
import com.cn21.sdk.ecloud.netapi.bean.BeSharedFileList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import unnamed.TextHelper;

public class BeSharedFileListAnalysis extends ErrorAnalysis{
	/**
	 * Created with the handler rather than at document start, so reusing one instance keeps
	 * appending to the same list.
	 */
	public BeSharedFileList _beSharedFileList = new BeSharedFileList();
	public BeSharedFile _beSharedFile = null;
	
	
	@Override
	public void parseElement(String uri, String localName,String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("id")) {
			_beSharedFile._id = TextHelper.parseLong(buf);
		} else if (localName.equalsIgnoreCase("account")) {
			_beSharedFile._account = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("name")) {
			_beSharedFile._name = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("size")) {
			_beSharedFile._size = TextHelper.parseLong(buf);
		} else if (localName.equalsIgnoreCase("shareDate")) {
			_beSharedFile._shareDate = buf.toString().trim();
		}
	}

	@Override
	public void startElement(String uri, String localName,String qName, Attributes attributes) throws SAXException {
		
		// Appending before the fields are read works because the list holds the same reference
		// that parseElement goes on filling.
		if (localName.equalsIgnoreCase("beSharedFile")) {
			_beSharedFile = new BeSharedFile();
			_beSharedFileList._beSharedFiles.add(_beSharedFile);
		}


	}
	


}
