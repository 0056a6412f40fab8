/*
 * Fills a single File from a SAX stream of fileInfo XML. startElement tracks context: fileInfo
 * resets it to file level, mediaAttr appends a new MediaAttr and switches context, and icon
 * attaches a fresh IconInfo. parseElement stores the text collected in buf onto the file, and uses
 * the context only to decide whether a name belongs to the file or to the current media attribute.
 * The end of mediaAttr restores the saved context.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.File;
import com.cn21.sdk.ecloud.netapi.bean.IconInfo;
import com.cn21.sdk.ecloud.netapi.bean.MediaAttr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import unnamed.TextHelper;

public class FileAnalysis extends ErrorAnalysis {

	public static final int ELEMENT_FILE = 0;
	public static final int ELEMENT_MEDIA_ATRR = 1;

	/**
	 * Holds the context for name elements, as one of the ELEMENT_ constants; mLastElement keeps
	 * the value to return to when mediaAttr closes, so only one level of nesting is remembered.
	 */
	public int mCurrentElement;
	public int mLastElement;
	public MediaAttr mCurrentMediaAttr;

	public File _file = new File();

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("id")) {
			_file.id = TextHelper.parseLong(buf);
		} else if (localName.equalsIgnoreCase("name")) {
			// Example: <fileInfo><name>a.mp4</name><mediaAttr><name>duration</name>... gives the
			// file the name a.mp4 and the attribute the name duration, because mCurrentElement is
			// ELEMENT_MEDIA_ATRR between the mediaAttr tags.
			switch (mCurrentElement) {
			case ELEMENT_FILE:
				_file.name = buf.toString().trim();
				break;
			case ELEMENT_MEDIA_ATRR:
				mCurrentMediaAttr.name = buf.toString().trim();
				break;
			}

		} else if (localName.equalsIgnoreCase("size")) {
			_file.size = TextHelper.parseLong(buf);
		} else if (localName.equalsIgnoreCase("md5")) {
			_file.md5 = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("createDate")) {
			_file.createDate = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("lastOpTime")) {
			_file.lastOpTime = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("rev")) {
			_file.rev =  TextHelper.parseLong(buf);
		} else if (localName.equalsIgnoreCase("parentFolderId")) {
			_file.parentFolderId = TextHelper.parseLong(buf);
		} else if (localName.equalsIgnoreCase("path")) {
			_file.path = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("mediaAttr")) {
			// Restores the context saved when mediaAttr opened, so a later name goes back to the
			// file.
			mCurrentElement = mLastElement;
		} else if (localName.equalsIgnoreCase("streamKind")) {
			mCurrentMediaAttr.streamKind = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("value")) {
			mCurrentMediaAttr.value = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("smallUrl")) {
			// The URL fields write into the IconInfo created when the icon tag opened.
			_file.icon.smallUrl = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("mediumUrl")) {
				_file.icon.mediumUrl = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("largeUrl")) {
			_file.icon.largeUrl = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("max600")) {
			_file.icon.max600Url = buf.toString().trim();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("mediaAttr")) {
			MediaAttr mediaAttr = new MediaAttr();
			_file.mediaAttr.add(mediaAttr);
			mCurrentMediaAttr = mediaAttr;
			
			mLastElement = mCurrentElement;
			mCurrentElement = ELEMENT_MEDIA_ATRR;
		} else if (localName.equalsIgnoreCase("icon")) {
			_file.icon = new IconInfo();
		} else if (localName.equalsIgnoreCase("fileInfo")) {
			mCurrentElement = ELEMENT_FILE;
			mLastElement = ELEMENT_FILE;
		}
	}

}
