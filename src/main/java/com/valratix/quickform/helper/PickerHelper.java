/*
 * Builds and shows alert dialogs. One wraps a caller's view with confirm and cancel buttons; the
 * other lists text rows and reports the tapped index with the caller's request code. Both return
 * at once, and results arrive only through the listeners.
 */
package com.valratix.quickform.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.valratix.quickform.lib.R;

import java.util.Arrays;

public class PickerHelper {
	public interface OnAlertSelectId {
		void onClick(int requestCode, int which);
	}

	/**
	 * Shows view in a dialog; confirming hands the view to onOk, cancelling calls onCancel.
	 */
	public static void showAlert(Context context, final View view, final View.OnClickListener onOk,
			DialogInterface.OnCancelListener onCancel) {
		new AlertDialog.Builder(context).setView(view)
				.setPositiveButton(R.string.qf_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (onOk != null) {
							onOk.onClick(view);
						}
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// cancel() rather than dismiss(), so the OnCancelListener passed in also
						// runs for the Cancel button.
						dialog.cancel();
					}
				})
				.setOnCancelListener(onCancel).show();
	}

	/**
	 * Lists items, plus exit as the last row when not empty; the chosen row's index goes to
	 * onSelect with requestCode.
	 */
	public static void showAlert(Context context, String title, String[] items, final int requestCode,
			String exit, final OnAlertSelectId onSelect, DialogInterface.OnCancelListener onCancel) {
		String[] rows = items;
		if (!TextUtils.isEmpty(exit)) {
			// Copying leaves the caller's array unchanged; the exit row's index equals
			// items.length, so 3 items put exit at index 3.
			rows = Arrays.copyOf(items, items.length + 1);
			rows[items.length] = exit;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.setItems(rows, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (onSelect != null) {
					// which indexes rows, so the exit row is reported like any other item.
					onSelect.onClick(requestCode, which);
				}
			}
		}).setOnCancelListener(onCancel).show();
	}
}
