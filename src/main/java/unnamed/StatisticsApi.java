/*
 * customerStatistics sends a GET with the camera, the date as yyyy-MM-dd, the kind and
 * format=json. It then parses the reply as a ServiceResult2 holding a list of CustomerStatistics.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.seldeno.homeca.common.bean.CustomerStatistics;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.ServiceResult;
import com.seldeno.homeca.common.services.ServiceResult2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Visitor-flow statistics of a camera. kind: 1 = the day by hour, 2 = the week by day, 3 = the
 * month by day, each around the given date. OK carries the List of CustomerStatistics.
 */
public class StatisticsApi {

    public static ServiceResult customerStatistics(Date date, String camerain, int kind) {
        Map<String, Object> paramMap = TextHelper.mapOfPairs("CameraIn", camerain, "Date",
                new SimpleDateFormat("yyyy-MM-dd").format(date));
        paramMap.put("Type", kind);
        paramMap.put("format", "json");
        String json = HttpUtil.httpGet("http://faceapi.example/api/getcustomerstatistics", paramMap);
        ServiceResult ret = new ServiceResult();
        // The result starts as FAILED, so an empty reply or a parse error returns a failure with
        // no data.
        ret.setResultCode(TaskResult.FAILED);
        if (!TextUtils.isEmpty(json)) {
            try {
                ServiceResult2<List<CustomerStatistics>> r = GsonProvider.getGson().fromJson(json,
                        new TypeToken<ServiceResult2<List<CustomerStatistics>>>() {}.getType());
                ret.setMsg(r.getMsg());
                // Only code 0 with data present counts as OK; other codes keep the server's
                // message but stay FAILED.
                if (r.getCode() == 0 && r.getData() != null) {
                    ret.setResultCode(TaskResult.OK);
                    ret.setReturnData(r.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
}
