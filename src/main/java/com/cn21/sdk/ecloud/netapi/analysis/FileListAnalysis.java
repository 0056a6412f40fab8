/*
 * Parses a possibly nested folder listing into a FileList tree. startElement creates FileList,
 * Folder, File, MediaAttr and IconInfo objects and links each into the innermost open parent, held
 * on fileListStack and folderStack. endElement stores the closing element's text via parseElement,
 * clears buf, then pops the matching stack. The flags parsingFile and parsingMediaAttr route
 * shared names such as id and name to a file, a folder or a media attribute, and the first
 * fileList opened is kept as the root _fileList.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.File;
import com.cn21.sdk.ecloud.netapi.bean.FileList;
import com.cn21.sdk.ecloud.netapi.bean.Folder;
import com.cn21.sdk.ecloud.netapi.bean.IconInfo;
import com.cn21.sdk.ecloud.netapi.bean.MediaAttr;

import java.util.ArrayList;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import unnamed.TextHelper;

public class FileListAnalysis extends ErrorAnalysis {

	public FileList _fileList = null;
	public Long lastRev = null;
	public boolean parsingFile;
	public boolean parsingMediaAttr;
	public Stack<FileList> fileListStack = new Stack<FileList>();
	public Stack<Folder> folderStack = new Stack<Folder>();
	public File _file = null;
	public MediaAttr mediaAttr = null;
	public IconInfo iconInfo = null;
	
	
	/**
	 * Empty override with no super call, so no start-of-document work happens here; all state
	 * comes from the field initialisers.
	 */
	@Override
	public void startDocument() throws SAXException {
		
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Text is consumed before the pop so values land on the object still on top of the stack;
		// clearing buf keeps text from running into the next element.
		parseElement(uri, localName, qName);
		buf.setLength(0);
		if (localName.equalsIgnoreCase("fileList")) {
			fileListStack.pop();
		} else if (localName.equalsIgnoreCase("folder")) {
			folderStack.pop();
		} else if (localName.equalsIgnoreCase("mediaAttr")) {
			parsingMediaAttr = false;
		}
	}

	@Override
	public void parseElement(String uri, String localName,String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("lastRev")) {
			// Long.valueOf throws NumberFormatException if the trimmed text is empty or not a
			// number.
			lastRev = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("id")) {
			// parsingFile is set when a file starts and cleared only when a folder starts, so it
			// reflects whichever of the two opened most recently.
			if (!parsingFile)
				folderStack.peek().id = TextHelper.parseLong(buf);
			else {
				_file.id = TextHelper.parseLong(buf);
			}
		} else if (localName.equalsIgnoreCase("name")) {
			if (parsingMediaAttr) {
					mediaAttr.name = buf.toString().trim();
			} else if (!parsingFile) {
				folderStack.peek().name = buf.toString().trim();
			} else {
				_file.name = buf.toString().trim();
			}
		} else if (localName.equalsIgnoreCase("createDate")) {
			if (!parsingFile)
				folderStack.peek().createDate = buf.toString().trim();
			else {
				_file.createDate = buf.toString().trim();
			}
		} else if (localName.equalsIgnoreCase("lastOpTime")) {
			if (!parsingFile)
				folderStack.peek().lastOpTime = buf.toString().trim();
			else {
				_file.lastOpTime = buf.toString().trim();
			}
		} else if (localName.equalsIgnoreCase("rev")) {
			if (!parsingFile)
				folderStack.peek().rev = TextHelper.parseLong(buf);
			else {
				_file.rev = TextHelper.parseLong(buf);
			}
		} else if (localName.equalsIgnoreCase("smallUrl")) {
			if (iconInfo != null) {
				iconInfo.smallUrl = buf.toString().trim();
			}
		} else if (localName.equalsIgnoreCase("mediumUrl")) {
			if (iconInfo != null) {
				iconInfo.mediumUrl = buf.toString().trim();
			}
		} else if (localName.equalsIgnoreCase("largeUrl")) {
			if (iconInfo != null) {
				iconInfo.largeUrl = buf.toString().trim();
			}
		} else if (localName.equalsIgnoreCase("max600")) {
			if (iconInfo != null) {
				iconInfo.max600Url = buf.toString().trim();
			}
		} else if (localName.equalsIgnoreCase("size")) {
			_file.size = TextHelper.parseLong(buf);
		} else if (localName.equalsIgnoreCase("md5")) {
			_file.md5 = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("count")) {
			(fileListStack.empty() ? _fileList : fileListStack.peek()).count = Integer.valueOf(buf.toString().trim());
		} else if (!localName.equalsIgnoreCase("fileList")) {
			// fileList end tags are kept out of this chain. streamKind and value go to the last
			// created mediaAttr, and mediaType goes to the current file; Integer.valueOf throws on
			// non-numeric text.
			if (localName.equalsIgnoreCase("streamKind")) {
				mediaAttr.streamKind = buf.toString().trim();
			} else if (localName.equalsIgnoreCase("value")) {
				mediaAttr.value = buf.toString().trim();
			} else if (localName.equalsIgnoreCase("mediaType")) {
				_file.mediaType = Integer.valueOf(buf.toString().trim());
			}
		}

	}

	@Override
	public void startElement(String uri, String localName,String qName, Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("fileList")) {
			FileList fileList = new FileList();
			fileListStack.push(fileList);
			// Only the first list becomes the root; nested lists are reached through their
			// folders.
			if (_fileList == null) {
				_fileList = fileList;
			}
			if (!folderStack.empty()) {
				folderStack.peek().fileList = fileList;
			}
		} else if (localName.equalsIgnoreCase("folder")) {
			parsingFile = false;
			Folder folder = new Folder();
			folderStack.push(folder);
			if (!fileListStack.empty()) {
				fileListStack.peek().folderList.add(folder);
			}
		} else if (localName.equalsIgnoreCase("file")) {
			parsingFile = true;
			_file = new File();
			if (!fileListStack.empty()) {
				fileListStack.peek().fileList.add(_file);
			}
		} else if (localName.equalsIgnoreCase("mediaAttr")) {
			parsingMediaAttr = true;
			mediaAttr = new MediaAttr();
			// The list is created lazily, so a file with no mediaAttr keeps whatever value the
			// File constructor gives it.
			if (_file.mediaAttr == null) {
				_file.mediaAttr = new ArrayList<MediaAttr>();
			}
			_file.mediaAttr.add(mediaAttr);
		} else if (localName.equalsIgnoreCase("icon")) {
			// iconInfo stays set after the icon element closes, so URL elements keep updating the
			// last icon created; the null checks in parseElement only cover the case where no icon
			// has opened yet.
			iconInfo = new IconInfo();
			if (parsingFile)
				_file.icon = iconInfo;
			else {
				folderStack.peek().icon = iconInfo;
			}
		}
	}
}
