/*
 * Builds signed, time-limited HTTPS URLs for a bucket described by a CloudInfo and uses them to
 * list stored objects. url() fills in query parameters, has sign() compute an HMAC-SHA1 over a
 * text describing the request, keyed with the access secret key, and appends the Base64 result as
 * Signature. listObjets() requests such a URL, parses the XML reply into an OOSList of OOSFile
 * entries and reports success through the result code.
 */
package unnamed;

import android.text.TextUtils;

import com.seldeno.homeca.common.bean.CloudInfo;
import com.seldeno.homeca.common.bean.OOSFile;
import com.seldeno.homeca.common.bean.OOSList;
import com.seldeno.homeca.common.services.ServiceResult2;

import java.io.ByteArrayInputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CloudStorageClient implements OOSClient {
    public CloudInfo cloudInfo;
    public String accessKeyName;

    public CloudStorageClient(CloudInfo info) {
        this.cloudInfo = info;
        // Server types 4, 5 and 6 name the access key parameter AWSAccessKeyId, and any other type
        // uses OSSAccessKeyId; the choice is fixed here and reused by every url() call.
        if (cloudInfo.getServerType() == 4 || cloudInfo.getServerType() == 5 || cloudInfo.getServerType() == 6)
            accessKeyName = "AWSAccessKeyId";
        else
            accessKeyName = "OSSAccessKeyId";
    }

    /**
     * Joins method, content MD5, content type and date, each followed by a newline, then sorted
     * header lines, the resource and sorted subresources, and returns the Base64 of its HMAC-SHA1;
     * e.g. GET with empty MD5 and type, date E, no headers, resource /b/k and subresource t=x
     * gives GET\n\n\nE\n/b/k?t=x.
     */
    public String sign(String method, String content_md5, String content_type, String date,
                       Map<String, String> headers, String resource, List<String> subresource) {
        StringBuffer patternStringSb= new StringBuffer(method);	//verb = GET(PUT/DELETE/HEAD)
        patternStringSb.append("\n");				//separator = \n
        patternStringSb.append(content_md5);
        patternStringSb.append("\n");
        patternStringSb.append(content_type);
        patternStringSb.append("\n");
        patternStringSb.append(date);
        patternStringSb.append("\n");

        //根据header的key排序
        if (headers != null){
            // Header names are ordered ignoring case; names that differ only in case count as one,
            // and the value is read under the name the set kept.
            Set<String> set = new TreeSet<String>(new CaseInsensitiveComparator());
            set.addAll(headers.keySet());
            for (String key : set){
                patternStringSb.append(key);
                patternStringSb.append(':');
                patternStringSb.append(headers.get(key));
                patternStringSb.append("\n");
            }
        }

        if (resource!= null){
            patternStringSb.append(resource);
        }

        if (subresource != null && subresource.size() > 0){
            // Subresources are sorted and duplicates dropped before they are joined with & after a
            // single ?; the last one is appended outside the loop so no trailing & is left.
            Set<String> sub = new TreeSet<>(subresource);
            String[] s = new String[sub.size()];
            sub.toArray(s);
            patternStringSb.append("?");
            for(int i=0; i< s.length-1; i++){
                patternStringSb.append(s[i]);
                patternStringSb.append("&");
            }
            patternStringSb.append(s[s.length-1]);
        }

        patternStringSb.toString();

        byte[] hashedData = null;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(cloudInfo.getAccessSecretKey().getBytes(), "HmacSHA1"));
            hashedData = mac.doFinal(patternStringSb.toString().getBytes());
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
        }

        Base64Encoder encoder = new Base64Encoder();
        String str = encoder.encodeBuffer(hashedData);
        return str.substring(0, str.length() - 1);
    }

    @Override
    public ServiceResult2<OOSList> listObjets(String prefix, String maxKeys,
            String marker) {
        ServiceResult2<OOSList> result = new ServiceResult2<OOSList>();
        // The code stays -1 unless a reply arrives and parses, so an empty body or a parse failure
        // returns failure with no data.
        result.Code(-1);
        String resource = "";
        String method = "GET";
        Map<String, Object> param = new HashMap<>();
        // For server types 4, 5 and 6 the listing prefix is also nested under the access key id;
        // e.g. key K, serial S and prefix p give K/S/p, otherwise S/p.
        if (cloudInfo.getServerType() == 4 || cloudInfo.getServerType() == 5 || cloudInfo.getServerType() == 6)
            param.put("prefix", cloudInfo.getAccessKeyId() + "/" + cloudInfo.getDeviceSn() + "/" + prefix);
        else
            param.put("prefix", cloudInfo.getDeviceSn() + "/" + prefix);

        param.put("max-keys", maxKeys);
        param.put("marker", marker);
        // An empty resource signs and requests the bucket root; prefix, max-keys and marker travel
        // only as query parameters and are not part of the signed text.
        String url = url(resource, param, method);
        String content = HttpUtil.httpGet(url, null);
        if (!TextUtils.isEmpty(content)) {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // The reply is parsed without expanding entities and, where the parser supports the
            // feature, with DOCTYPE declarations rejected.
            dbf.setExpandEntityReferences(false);
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // feature not supported by this parser
            }
            DocumentBuilder builder;
            Element root = null;
            try {
                builder = dbf.newDocumentBuilder();
                Document doc = builder.parse(new ByteArrayInputStream(
                        content.getBytes()));
                root = doc.getDocumentElement();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (root == null) {
                return result;
            }

            OOSList object_list = new OOSList();
            Element thisElement;
            thisElement = (Element) root.getElementsByTagName("Name").item(0);
            object_list.setName(thisElement.getTextContent());

            NodeList nl;

            nl = root.getElementsByTagName("NextMarker");
            if (nl != null && nl.getLength() > 0) {
                thisElement = (Element) nl.item(0);
                object_list.setNextMarker(thisElement.getTextContent());
            }

            // Truncation is set only when IsTruncated reads exactly true; a missing element counts
            // as not truncated.
            if (root.getElementsByTagName("IsTruncated").getLength() > 0) {
                thisElement = (Element) root
                        .getElementsByTagName("IsTruncated").item(0);
                object_list.setTruncated(thisElement.getTextContent().equals("true"));
            }
            else
                object_list.setTruncated(false);

            nl = root.getElementsByTagName("Contents");
            object_list.setContents(new ArrayList<OOSFile>(nl.getLength()));
            for (int i = 0; i < nl.getLength(); i++) {
                thisElement = (Element) nl.item(i);
                long size = Long.parseLong(thisElement
                        .getElementsByTagName("Size").item(0).getTextContent());

                // Entries whose Size is 0 or less are left out of the contents, though the list
                // was sized for all of them.
                if (size > 0){
                    OOSFile object = new OOSFile();
                    object.setKey(thisElement.getElementsByTagName("Key").item(0)
                            .getTextContent());

                    object.setSize(size);
                    object_list.getContents().add(object);
                }
            }
            result.Code(0);
            result.setData(object_list);
        }

        return result;
    }


    @Override
    public String url(String objectKey, Map<String, Object> params, String method) {
        //设置URL签名失效时间(20分钟后失效)
        Date expires = new Date();
        // The expiry is now plus 20 minutes in whole epoch seconds; e.g. at 1,000,000 s it becomes
        // 1,001,200. The same string is sent as Expires and signed as the date.
        Calendar c = Calendar.getInstance();
        c.setTime(expires);
        c.add(Calendar.MINUTE, 20);
        expires = c.getTime();

        String expire = String.valueOf(expires.getTime()/1000);
        // A null map is replaced; otherwise the caller's own map gains Expires, the key id, any
        // security token and Signature.
        if (params == null)
            params = new HashMap<>();

        //构造URL
        String baseUrl = TextHelper.newStringBuilder("https://").append(HttpUtil.remoteHttp(cloudInfo.getEndPoint())).toString();
        String url = StringUtils.joinPath(StringUtils.joinPath(baseUrl, cloudInfo.getBucket()), objectKey);

        String bucketName = cloudInfo.getBucket();

        String resource = StringUtils.joinPath(StringUtils.joinPath("/", bucketName), objectKey);

        //填充请求参数
        params.put("Expires", expire);
        params.put(accessKeyName, cloudInfo.getAccessKeyId());
        List<String> subResource = new ArrayList<>();

        // A non-empty security token is sent as a parameter and also added as a subresource, so
        // the signature covers it.
        if (cloudInfo.getSecurityToken() != null && cloudInfo.getSecurityToken().length() > 0) {
            params.put("security-token", cloudInfo.getSecurityToken());
            subResource.add("security-token=" + cloudInfo.getSecurityToken());
        }

        //签名
        String signature = sign(method, "", "", expire, null, resource,
                subResource);

        params.put("Signature", signature);

        return TextHelper.concatThree(url, "?", HttpUtil.constructionGetURLParamsString(params));
    }
}
