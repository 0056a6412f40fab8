/*
 * Fills a single Folder from SAX events. startElement reacts only to icon, attaching a new
 * IconInfo. parseElement copies each field element's text onto _folder and the icon URL elements
 * onto that IconInfo.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.Folder;
import com.cn21.sdk.ecloud.netapi.bean.IconInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import unnamed.TextHelper;

public class FolderAnalysis extends ErrorAnalysis {

	public Folder _folder = new Folder();

	@Override
	public void parseElement(String uri, String localName,String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("id")) {
			_folder.id = TextHelper.parseLong(buf);
		} else if (localName.equalsIgnoreCase("name")) {
			_folder.name = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("createDate")) {
			_folder.createDate = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("lastOpTime")) {
			_folder.lastOpTime = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("Rev")) {
			_folder.rev = TextHelper.parseLong(buf);
		} else if (localName.equalsIgnoreCase("path")) {
			_folder.path = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("smallUrl")) {
			// Writes go to the IconInfo created when the icon tag opened; a later icon element
			// replaces the earlier one on _folder, and URLs after that fill the new one.
			_folder.icon.smallUrl = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("mediumUrl")) {
				_folder.icon.mediumUrl = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("largeUrl")) {
				_folder.icon.largeUrl = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("max600")) {
				_folder.icon.max600Url = buf.toString().trim();
		}
	}

	@Override
	public void startElement(String uri, String localName,String qName, Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("icon")) {
			IconInfo icon = new IconInfo();
			_folder.icon = icon;
		}
	}
	

}
