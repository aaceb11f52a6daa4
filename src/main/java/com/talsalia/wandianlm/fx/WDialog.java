package com.talsalia.wandianlm.fx;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.talsalia.wandianlm.R;

/**
 * Shows a centred success dialog from the dialog_we layout, and closes it when the wes view is
 * touched or the window loses focus.
 */
public class WDialog extends Dialog {
	public WDialog(Context context) {
		// Uses the CustomProgressDialog style and an empty message.
		this(context, R.style.CustomProgressDialog,"");
	}
	public WDialog(Context context, int theme, String strMessage) {
		super(context, theme);
		this.setContentView(R.layout.dialog_we);
		this.getWindow().getAttributes().gravity = Gravity.CENTER;
		findViewById(R.id.wes).setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				// Returning false leaves the touch unconsumed, so the view still handles it after
				// dismiss.
				return false;
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Losing focus, for example to another window, closes the dialog at once.
		if (!hasFocus) {
			dismiss();
		}
	}

	@Override
	public void setCancelable(boolean flag) {

		super.setCancelable(flag);
	}
}
