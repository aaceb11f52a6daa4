/*
 * Builds and shows a list dialog and passes the picked row back by its 0-based index through the
 * OnAlertSelectId callback.
 */
package com.talsalia.wandianlm.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.talsalia.wandianlm.tools.util;

public class MMAlert {
	public interface OnAlertSelectId {
		void onClick(int whichButton);
	}

	/**
	 * 列表对话框：选中第 index 项时回调 alertDo.onClick(index)
	 */
	public static Dialog showAlert(Context context, String title, String[] items,
			String cancel, final OnAlertSelectId alertDo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(items,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDo.onClick(which);
					}
				});
		// A blank title is left off, and a null cancel label adds no button. When present, that
		// button only closes the dialog.
		if (!util.isNull(title))
			builder.setTitle(title);
		if (cancel != null)
			builder.setNegativeButton(cancel, null);
		return builder.show();
	}
}
