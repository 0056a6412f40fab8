/*
 * Builds a MediaFileList in which each entry carries its File data, one MediaAttr and one ImgIcon,
 * all inner-class objects of MediaFile. startElement creates the list at fileList, a new MediaFile
 * at file, and fresh attribute or icon objects at MediaAttr and icon. parseElement then writes
 * each element's text into the MediaFile started last. The isFile flag decides whether a name
 * element names the file or the media attribute.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.MediaFile;
import com.cn21.sdk.ecloud.netapi.bean.MediaFileList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import unnamed.TextHelper;

public class MediaFileListAnalysis extends ErrorAnalysis{

	public MediaFileList _mediaFileList=null;
	public MediaFile _mediaFile = null;
	/**
	 * Set when a file starts and cleared when MediaAttr starts, but never reset when MediaAttr
	 * ends, so a name after the attribute still goes to the attribute until the next file opens.
	 */
	public boolean isFile = false;
	
	@Override
	public void parseElement(String uri, String localName,String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		// Matched first so that a lastRev element never reaches the field branches below.
		if(localName.equalsIgnoreCase("lastRev")){
			// lastRev is ignored
		}else{
			if (localName.equalsIgnoreCase("id")) {
				_mediaFile._file.id = TextHelper.parseLong(buf);
			} else if (localName.equalsIgnoreCase("name")) {
				if(isFile)
					_mediaFile._file.name = buf.toString().trim();
				else 
					_mediaFile._mediaAttr.name = buf.toString().trim();
			} else if (localName.equalsIgnoreCase("size")) {
				_mediaFile._file.size = TextHelper.parseLong(buf);
			} else if (localName.equalsIgnoreCase("md5")) {
				_mediaFile._file.md5 = buf.toString().trim();
			}else if (localName.equalsIgnoreCase("createDate")) {
				_mediaFile._file.createDate = buf.toString().trim();
			}else if (localName.equalsIgnoreCase("rev")) {
				_mediaFile._file.rev = TextHelper.parseLong(buf);
			}else if (localName.equalsIgnoreCase("streamKind")){
				_mediaFile._mediaAttr.streamKind = buf.toString().trim();
			}else if (localName.equalsIgnoreCase("value")) {
				_mediaFile._mediaAttr.value = buf.toString().trim();
			}else if (localName.equalsIgnoreCase("mediumUrl")) {
				_mediaFile._iconUrl.mediumUrl = buf.toString().trim();
			}else if (localName.equalsIgnoreCase("smallUrl")) {
				_mediaFile._iconUrl.smallUrl = buf.toString().trim();
			}else if (localName.equalsIgnoreCase("largeUrl")) {
				_mediaFile._iconUrl.largeUrl = buf.toString().trim();
			}else if (localName.equalsIgnoreCase("600max")) {
				// Icon URLs go into the ImgIcon made at the icon tag; this size is read from an
				// element named 600max.
				_mediaFile._iconUrl.sixHundredMax = buf.toString().trim();
			}else if (localName.equalsIgnoreCase("count")) {
				// The count is stored on the list object made at the most recent fileList start.
				_mediaFileList._count = Integer.valueOf(buf.toString().trim());;
			}
		}
		

	}

	@Override
	public void startElement(String uri, String localName,String qName, Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("fileList")) {
			_mediaFileList = new MediaFileList();
		} else if (localName.equalsIgnoreCase("file")) {
			isFile = true;
			_mediaFile = new MediaFile();
			_mediaFileList._fileList.add(_mediaFile);
		}else if (localName.equalsIgnoreCase("MediaAttr")) {
			isFile = false;
			// Inner-class creation binds the new attribute to this _mediaFile; a second MediaAttr
			// in one file replaces the first rather than adding to it.
			_mediaFile._mediaAttr = _mediaFile.new MediaAttr();
		} else if(localName.equalsIgnoreCase("icon")){
			_mediaFile._iconUrl = _mediaFile.new ImgIcon();
		}

	}
	

}
