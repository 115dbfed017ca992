/*
 * Shows one toast at a time: each show cancels the toast held in the static field before making a
 * new one, so rapid calls replace each other instead of queuing.
 */
package com.melrobex.util;

import android.content.Context;
import android.widget.Toast;

public class ToastTool {
	private static Toast toast;

	public static void show(Context context, CharSequence text) {
		show(context, text, Toast.LENGTH_LONG);
	}
	
	public static void show(Context context, CharSequence text, int duration) {
		cancel();
		toast = Toast.makeText(context, text, duration);
		toast.show();
	}

	public static void cancel() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}
