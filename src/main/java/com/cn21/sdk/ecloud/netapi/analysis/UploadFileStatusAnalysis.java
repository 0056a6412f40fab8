/*
 * Fills one UploadFileStatus from a status response. The inherited handler runs first, then the
 * element name, matched case-insensitively, picks which field receives the buffered text.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.UploadFileStatus;

import org.xml.sax.SAXException;

import unnamed.TextHelper;

public class UploadFileStatusAnalysis extends ErrorAnalysis{
	public UploadFileStatus _uploadFileStatus = new UploadFileStatus();
	
	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		if(localName.equalsIgnoreCase("uploadFileId")){
			_uploadFileStatus.uploadFileId = TextHelper.parseLong(buf);
		}else if(localName.equalsIgnoreCase("size")){
			_uploadFileStatus.size = TextHelper.parseLong(buf);
		}else if(localName.equalsIgnoreCase("fileUploadUrl")){
			_uploadFileStatus.fileUploadUrl = buf.toString().trim();
			
		}else if(localName.equalsIgnoreCase("fileCommitUrl")){
			_uploadFileStatus.fileCommitUrl = buf.toString().trim();
			
		}else if(localName.equalsIgnoreCase("fileDataExists")){
			// The text is compared untrimmed, so only exactly "1" gives true; " 1", "0" or empty
			// text all give false.
			_uploadFileStatus.fileDataExists = buf.toString().equals("1");
			
		}
	}
}
