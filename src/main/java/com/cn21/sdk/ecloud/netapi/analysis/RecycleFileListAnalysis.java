/*
 * Collects a flat recycle-bin listing into one FileList. startDocument creates the list and its
 * two backing ArrayLists, startElement appends a new Folder or File for each folder or file tag,
 * and parseElement fills the one started last. _isForder, set by whichever of those tags opened
 * most recently, routes shared fields such as id, name, createDate and rev.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.File;
import com.cn21.sdk.ecloud.netapi.bean.FileList;
import com.cn21.sdk.ecloud.netapi.bean.Folder;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import unnamed.TextHelper;

public class RecycleFileListAnalysis extends ErrorAnalysis {

	public FileList _fileList = null;
	public ArrayList<Folder> folders = null;
	public ArrayList<File> files = null;
	public Folder _folder = null;
	public File _file = null;
	/**
	 * Starts true, so fields that appear before any file tag are treated as folder fields.
	 */
	public boolean _isForder = true;

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("id")) {
			if (_isForder) {
				_folder.id = TextHelper.parseLong(buf);

			} else {

				_file.id = TextHelper.parseLong(buf);

			}
		} else if (localName.equalsIgnoreCase("name")) {
			if (_isForder) {
				_folder.name = buf.toString().trim();

			} else {
				_file.name = buf.toString().trim();
			}
		} else if (localName.equalsIgnoreCase("createDate")) {
			if (_isForder) {
				_folder.createDate = buf.toString().trim();
			} else {

				_file.createDate = buf.toString().trim();

			}
		} else if (localName.equalsIgnoreCase("rev")) {
			if (_isForder) {
				_folder.rev = TextHelper.parseLong(buf);
			} else {
				_file.rev = TextHelper.parseLong(buf);
			}
		} else if (localName.equalsIgnoreCase("size")) {
			// size and md5 are handled only for files, so they always go to the current file.
			_file.size = TextHelper.parseLong(buf);
		} else if (localName.equalsIgnoreCase("md5")) {
			_file.md5 = buf.toString().trim();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("folder")) {
			_folder = new Folder();
			folders.add(_folder);

			_isForder = true;

		}
		if (localName.equalsIgnoreCase("file")) {
			_file = new File();
			files.add(_file);
			_isForder = false;
		}

	}

	@Override
	public void startDocument() throws SAXException {
		// The lists are created per document, and the same instances are assigned to _fileList, so
		// adds made later in startElement show up in the result without copying. startElement
		// depends on this running first; otherwise folders and files are still null.
		_fileList = new FileList();
		folders = new ArrayList<Folder>();
		files = new ArrayList<File>();
		_fileList.folderList = folders;
		_fileList.fileList = files;

	}

}
