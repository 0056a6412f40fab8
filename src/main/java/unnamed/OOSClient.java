/*
 * Contract for building an object URL for an operation and listing bucket objects by prefix and
 * delimiter.
 */
package unnamed;

import com.seldeno.homeca.common.bean.OOSList;
import com.seldeno.homeca.common.services.ServiceResult2;

import java.util.Map;

public interface OOSClient {
  String url(String pObjectName, Map<String, Object> pParams, String pOperation);

  ServiceResult2<OOSList> listObjets(String pBucketName, String pPrefix, String pDelimiter);
}
