/*
 * Static device helpers for the game scripts, all working through the Activity saved by init, so
 * init must run before any other method.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

public class DeviceHelper {
	private static Activity sActivity;

	public static void init(Activity context) {
		sActivity = context;
	}

	public static String getDeviceID() {
		String id = "unkown";
		try {
			// The telephony device ID is read only below Android Q; on newer versions, on any
			// exception, or when the ID is null or empty, the placeholder "unkown" is returned.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				TelephonyManager telephonyManager = (TelephonyManager) sActivity.getSystemService(Context.TELEPHONY_SERVICE);
				id = telephonyManager.getDeviceId();
				if (id == null || id.length() == 0) {
					id = "unkown";
				}
			}
		} catch (Exception ex) {
		}

		return id;
	}

	public static void copyTextToClipboard(final String text) {
		try {
			Log.e("cocos","复制文本到剪切板 " + text);
			// The clipboard write is posted to the UI thread, so this method returns before the
			// text is actually copied.
			sActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ClipboardManager clipboardManager = (ClipboardManager) sActivity.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData cd = ClipData.newPlainText("text", text);
					clipboardManager.setPrimaryClip(cd);
				}
			});
		}catch (Exception e){
		}
	}

	public static String getTextToClipboard() {
		try {
			ClipboardManager clipboardManager = (ClipboardManager) sActivity.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData pd = clipboardManager.getPrimaryClip();
			// Any failure, such as an empty clipboard giving a null clip, is caught and turns into
			// an empty string.
			ClipData.Item item = pd.getItemAt(0);
			return item.getText().toString();
		}catch (Exception e){
			return "";
		}
	}
}
