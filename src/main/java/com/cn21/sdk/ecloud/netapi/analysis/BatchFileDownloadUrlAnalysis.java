/*
 * Builds a FileDownloadUrlList from a SAX parse of a batch download-URL response. startElement
 * creates the list at downloadUrlList and appends a fresh FileDownloadUrl at each downloadUrl.
 * parseElement then fills that current entry's fileId and url from the trimmed text buffered in
 * the inherited buf.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.FileDownloadUrl;
import com.cn21.sdk.ecloud.netapi.bean.FileDownloadUrlList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BatchFileDownloadUrlAnalysis extends ErrorAnalysis {
	
	public FileDownloadUrlList _downloadUrlList = null;
	public FileDownloadUrl url;
	
    @Override
    public void parseElement(String uri, String localName, String qName)
            throws SAXException {
        super.parseElement(uri, localName, qName);
        // Values go to whichever entry downloadUrl last created, so fileId and url must sit inside
        // a downloadUrl element, which must itself follow downloadUrlList.
        if (localName.equalsIgnoreCase("fileId")) {
        	url.fileId =  buf.toString().trim();
        }
        else if (localName.equalsIgnoreCase("url")) {
        	url.fileDownloadUrl = buf.toString().trim();
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

        if (localName.equalsIgnoreCase("downloadUrlList")) {
            if (_downloadUrlList == null) {
            	_downloadUrlList = new FileDownloadUrlList();
            }
        } else if (localName.equalsIgnoreCase("downloadUrl")) {
        	url = new FileDownloadUrl();
        	_downloadUrlList.fileDownloadUrlList.add(url);
        }
    }

}
