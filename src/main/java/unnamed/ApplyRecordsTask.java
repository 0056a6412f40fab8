/*
 * Runnable that carries a task result and a record list to SmokeRecordActivity_.applyRecords.
 * Applying them can then be scheduled as one unit on whichever thread runs it.
 */
package unnamed;

import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.ui.SmokeRecordActivity_;

import java.util.List;

public class ApplyRecordsTask implements Runnable {
    public final SmokeRecordActivity_ activity;
    public final TaskResult result;
    public final List list;

    public ApplyRecordsTask(SmokeRecordActivity_ activity, TaskResult result, List list) {
        this.activity = activity;
        this.result = result;
        this.list = list;
    }

    @Override
    public void run() {
        SmokeRecordActivity_.applyRecords(activity, result, list);
    }
}
