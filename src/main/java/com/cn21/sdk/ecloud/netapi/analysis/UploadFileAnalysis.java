/*
 * Maps upload-setup response elements onto one UploadFile. The inherited ErrorAnalysis handling
 * runs first. Then each matching element name, compared case-insensitively, copies the text
 * collected in buf into one field.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.UploadFile;

import org.xml.sax.SAXException;

import unnamed.TextHelper;

public class UploadFileAnalysis extends ErrorAnalysis{
	public UploadFile _uploadFile = new UploadFile();
	
	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		
		if(localName.equalsIgnoreCase("uploadFileId")){
			// Only the id goes through TextHelper.parseLong; the other fields keep trimmed text,
			// fileDataExists included.
			_uploadFile.uploadFileId = TextHelper.parseLong(buf);
		}else if(localName.equalsIgnoreCase("fileUploadUrl")){
			_uploadFile.fileUploadUrl = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("fileCommitUrl")){
			_uploadFile.fileCommitUrl = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("fileDataExists")){
			_uploadFile.fileDataExists = buf.toString().trim();
		}
		
	}
}
