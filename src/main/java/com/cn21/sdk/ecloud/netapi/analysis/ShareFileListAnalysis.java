/*
 * Builds a ShareFileList. Each file start tag appends a new File to the list, and the id, name,
 * size, md5, createDate and rev elements that follow fill the File started last.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.File;
import com.cn21.sdk.ecloud.netapi.bean.ShareFileList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import unnamed.TextHelper;

public class ShareFileListAnalysis extends ErrorAnalysis{

	/**
	 * Created with the handler, so reusing one instance keeps appending to the same list.
	 */
	public ShareFileList _shareFileList =new ShareFileList();
	public File _file = null;
	
	
	@Override
	public void parseElement(String uri, String localName,String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("id")) {
			_file.id = TextHelper.parseLong(buf);
		} else if (localName.equalsIgnoreCase("name")) {
			_file.name = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("size")) {
			_file.size = TextHelper.parseLong(buf);
		} else if (localName.equalsIgnoreCase("md5")) {
			_file.md5 = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("createDate")) {
			_file.createDate = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("rev")) {
			_file.rev =TextHelper.parseLong(buf);
		}

	}

	@Override
	public void startElement(String uri, String localName,String qName, Attributes attributes) throws SAXException {
		
		// The File is added before its fields are read; parseElement then fills it through the
		// shared _file reference.
		if (localName.equalsIgnoreCase("file")) {
			_file = new File();
			_shareFileList._fileList.add(_file);
		}

	}
	

}
