/*
 * Callbacks a task invokes on start, progress, completion and cancellation; all but start carry a
 * Bundle.
 */
package com.seldeno.homeca.common.newtask;

import android.os.Bundle;

public interface TaskListener {

	void onPreExecute(GenericTask task);
	void onPostExecute(GenericTask task, Bundle bundle);
	void onProgressUpdate(GenericTask task, Bundle bundle);
	void onCancelled(GenericTask task, Bundle bundle);
}
