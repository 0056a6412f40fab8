/*
 * Parses a video playback-URL response with SAX into one VideoOnLinePlayUrl created at
 * construction. Character data accumulates in buf. Each endElement copies that text into the
 * matching field, passing numeric fields through TextHelper.parseLong and trimming text fields,
 * then empties buf. This parser extends DefaultHandler directly and keeps its own buffer.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.VideoOnLinePlayUrl;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import unnamed.TextHelper;

public class VideoOnLinePlayUrlAnalysis extends DefaultHandler {
	
    public VideoOnLinePlayUrl _videoonlineplayurl;
    public StringBuffer buf = new StringBuffer();
    
	public VideoOnLinePlayUrlAnalysis() {
		_videoonlineplayurl = new VideoOnLinePlayUrl();
	}
	
	@Override
	public void characters(char[] chars, int start, int length)
			throws SAXException {
        // SAX may deliver one element's text in several chunks, so each chunk is appended rather
        // than assigned.
        buf.append(chars, start, length);
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equalsIgnoreCase("status")) {
        	_videoonlineplayurl._status = TextHelper.parseLong(buf);	
        }
        else if (localName.equalsIgnoreCase("status_info")) {
        	_videoonlineplayurl._status_info = buf.toString().trim();
        }
        else if (localName.equalsIgnoreCase("visit_id")) {
        	_videoonlineplayurl._visit_id = TextHelper.parseLong(buf);	
        }
        else if (localName.equalsIgnoreCase("task_id")) {
        	_videoonlineplayurl._task_id = TextHelper.parseLong(buf);	
        }
        else if (localName.equalsIgnoreCase("video_id")) {
        	_videoonlineplayurl._video_id = TextHelper.parseLong(buf);	
        }
        else if (localName.equalsIgnoreCase("play_url")) {
        	_videoonlineplayurl._play_url = buf.toString().trim();
        }
        // Clearing after every end tag, whether matched or not, keeps one element's text from
        // prefixing the next. For example, with <status>0</status> buf holds just "0" when it is
        // parsed.
        buf.setLength(0);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
	}

}
