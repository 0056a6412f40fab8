/*
 * Wraps a list of AlarmUserItem rows together with a Total count. Total is stored separately and
 * is not derived from the list's size.
 */
package com.seldeno.homeca.common.bean;

import java.util.ArrayList;

public class ClientPushCs {
	public ArrayList<AlarmUserItem> Rows;
	public int Total;
	
	public ClientPushCs() {
		// Starts with an empty list, so getRows returns a non-null list until setRows replaces it
		// with another value, possibly null.
		setRows(new ArrayList<AlarmUserItem>());
	}

	public final ArrayList<AlarmUserItem> getRows() {
		return Rows;
	}

	public final void setRows(ArrayList<AlarmUserItem> rows) {
		Rows = rows;
	}

	public final int getTotal() {
		return Total;
	}

	public final void setTotal(int total) {
		Total = total;
	}

	
	
	
}
