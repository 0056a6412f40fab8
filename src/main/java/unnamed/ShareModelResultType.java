/*
 * Gson type token for ServiceResult2 of WeixinShareModel, keeping the generic type for parsing.
 */
package unnamed;

import com.seldeno.homeca.common.bean.WeixinShareModel;
import com.seldeno.homeca.common.services.ServiceResult2;
import com.google.gson.reflect.TypeToken;

public final class ShareModelResultType extends TypeToken<ServiceResult2<WeixinShareModel>> {
}
