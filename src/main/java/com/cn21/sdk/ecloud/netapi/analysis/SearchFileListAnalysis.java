/*
 * Builds a search result tree rooted at the searchFileList element. Folders and files are appended
 * to _currentFileList, which starts as the root list; a fileList element inside a folder becomes
 * that folder's child list and receives the entries that follow. When any fileList ends, routing
 * goes back to the root and to folder mode, so only one level of nesting is followed. _isForder
 * decides whether shared elements such as id, name, createDate and rev go to the current folder or
 * the current file.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.File;
import com.cn21.sdk.ecloud.netapi.bean.FileList;
import com.cn21.sdk.ecloud.netapi.bean.Folder;
import com.cn21.sdk.ecloud.netapi.bean.IconInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import unnamed.TextHelper;

public class SearchFileListAnalysis extends ErrorAnalysis{
	public boolean _isForder = true; //是否处理目录
	public FileList _fileList =null; //根fileList
	public FileList _currentFileList=null;//当前处理的fileList
	public Folder _folder =null; //当前处理的folder
	public File _file = null; //当前处理的file
	public IconInfo iconInfo = null;
	
	@Override
	public void parseElement(String uri, String localName,String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("id")){
			if(_isForder){
				_folder.id = TextHelper.parseLong(buf);
			}else{
				_file.id = TextHelper.parseLong(buf);
			}			
		}else if(localName.equalsIgnoreCase("parentId")){
			// parentId is always written to the last started folder, whatever the value of
			// _isForder.
			_folder.parentFolderId = TextHelper.parseLong(buf);
		}else if (localName.equalsIgnoreCase("name")){
			if(_isForder){
				_folder.name= buf.toString().trim();
			}else{
				// Only the first name inside a file is kept; any later name element while that
				// file is current is ignored.
				if(_file.name==null){
					_file.name= buf.toString().trim();
				}
			}
		}else if (localName.equalsIgnoreCase("createDate")){
			if(_isForder){
				_folder.createDate= buf.toString().trim();
			}else{					
				_file.createDate= buf.toString().trim();			
			}
		}else if(localName.equalsIgnoreCase("rev")){
			if(_isForder){
				_folder.rev = TextHelper.parseLong(buf);
			}else{
				_file.rev = TextHelper.parseLong(buf);
			}
		}else if(localName.equalsIgnoreCase("lastOpTime")){
			
		}else if(localName.equalsIgnoreCase("fileCount")){
			
		}else if(localName.equalsIgnoreCase("size")){
			_file.size = TextHelper.parseLong(buf);
		}else if(localName.equalsIgnoreCase("md5")){
			_file.md5 = buf.toString().trim();
		}else if (localName.equalsIgnoreCase("smallUrl")) {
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
		} else if (localName.equalsIgnoreCase("fileList")) {
			// Example: root > folder A > fileList > file f, then </fileList> sets _isForder to
			// true and the current list back to root. A later parentId or name of A therefore
			// lands on A, and the next folder goes into the root list.
			_isForder = true;
			_currentFileList = _fileList;
		}
		
	}

	@Override
	public void startElement(String uri, String localName,String qName, Attributes attributes) throws SAXException {
		if(localName.equalsIgnoreCase("searchFileList")){
			_currentFileList= _fileList = new FileList();
		}else if(localName.equalsIgnoreCase("fileList")){
			_currentFileList = new FileList();
			// Attaches the new list to the folder opened last, which is the enclosing folder when
			// fileList sits directly inside it.
			_folder.fileList = _currentFileList;
		}else if(localName.equalsIgnoreCase("folder")){
			_isForder = true;
			_folder = new Folder();
			_currentFileList.folderList.add(_folder);
		}else if (localName.equalsIgnoreCase("file")){
			_isForder = false;
			_file = new File();
			_currentFileList.fileList.add(_file);
		} else if (localName.equalsIgnoreCase("icon")) {
			// iconInfo remains after its tag closes, so later URL elements keep updating the
			// latest icon.
			iconInfo = new IconInfo();
			if(_isForder){
				_folder.icon = iconInfo;
			}else{				
				_file.icon = iconInfo;
			}
		}
	}
	

}
