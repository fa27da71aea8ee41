/*
 * Wraps an update check whose logic sits almost entirely in native methods, while Java supplies
 * the fields, click listeners and an AsyncTask shell. Text is held as short arrays and turned into
 * strings through StringDecoder and DialogStringDecoder. CkUpd8Task produces a JSONObject off the
 * main thread and hands it to its native onPostExecute. Two listeners route view clicks, one to
 * the outer x() and one to a native handler that keeps a link string.
 */
package com.talrilia.modding;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;

import com.farry.roll.codes.cdialog.DialogStringDecoder;

import np.dcc.protect.EntryPoint;

import org.json.JSONObject;

import decoder.StringDecoder;

public class Upd8Chck {
	
	/**
	 * Instance initializers run only after class initialization, so the static block has already
	 * filled encodedStrings when this decode runs.
	 */
	public final String U_URL = StringDecoder.
			decode
			(
				Upd8Chck.encodedStrings,
				0,
				33,
				1076
			);
	private final String U_TXT = DialogStringDecoder.
			decode
			(
				Upd8Chck.encodedStrings,
				33,
				6,
				1194
			);
	private static Upd8Chck inst;
	// Encoded string data, decoded on demand by the string decoders
	private static final short[] encodedStrings;
	private AlertDialog dialog;
	/**
	 * This is set once by the package-private constructor and cannot be reassigned afterwards.
	 */
	public final Context ctx;
	
	static {
		// Registers the native implementations of this class
		EntryPoint.stub(16);
		encodedStrings = new short[] {
				1116, 1088, 1088, 1092, 1095, 1038, 1051, 1051, 1092, 1109, 1095, 1088, 1105, 1110, 1117,
				1114, 1050, 1111, 1115, 1113, 1051, 1094, 1109, 1091, 1051, 1025, 1102, 1134, 1110, 1125,
				1089, 1146, 1151, 1279, 1242, 1230, 1227, 1246, 1231, 465, 459, 413, 1511, 1474, 1494,
				1491, 1478, 1495, 3187, 3154, 3101, 3177, 3157, 3164, 3155, 3158, 3150
		};
	}
	
	Upd8Chck(Context c) {
		ctx = c;
	}
	
	public static native Upd8Chck getInst(Context c);
	
	public static native void chk(Context c);
	
	private native void x();
	
	public native void shw();
	
	public native void shwUpd8Dlg(String uName, String uMsg, String uLink);
	
	/**
	 * As an inner class it needs an enclosing Upd8Chck, and each click calls that instance's
	 * private x().
	 */
	class DialogClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			x();
		}
		
	}
	
	class UpdateLinkClickListener implements View.OnClickListener {

		private static final short[] encodedStrings;
		private final String uLink;
		
		static {
			// Registers the native implementations of this class
			EntryPoint.stub(22);
			encodedStrings = new short[] {
					3047, 3048, 3042, 3060, 3049, 3055, 3042, 2984, 3055, 3048, 3058, 3043, 3048, 3058,
					2984, 3047, 3045, 3058, 3055, 3049, 3048, 2984, 3024, 3023, 3011, 3025
			};
		}
		
		/**
		 * The link is fixed here per listener instance, so each link needs its own listener.
		 */
		UpdateLinkClickListener(String uLink) {
			this.uLink = uLink;
		}
		
		@Override
		public native void onClick(View v);
		
	}
	
	/**
	 * AsyncTask runs doInBackground on a worker thread and then passes its returned JSONObject to
	 * onPostExecute on the main thread.
	 */
	private class CkUpd8Task extends AsyncTask<Void, Void, JSONObject> {
		
		private static final short[] encodedStrings;
		
		static {
			// Registers the native implementations of this class
			EntryPoint.stub(23);
			encodedStrings = new short[] {
					2041, 2021, 2021, 2017, 2018, 1963, 1982, 1982, 2017, 2032, 2018, 2021, 2036, 2035,
					2040, 2047, 1983, 2034, 2046, 2044, 1982, 2019, 2032, 2022, 1982, 1956, 2027, 1995,
					2035, 1984, 2020, 2015, 2010, 2058, 2073, 2062, 2063, 2069, 2067, 2066, 2111, 2067,
					2072, 2073, 2638, 2653, 2634, 2635, 2641, 2647, 2646, 2678, 2649, 2645, 2653, 2779,
					2789, 2801, 1371, 1360, 1352, 1361, 1363, 1360, 1374, 1371, 1395, 1366, 1361, 1364
			};
		}
		
		CkUpd8Task() {}
		
		@Override
		protected native void onPostExecute(JSONObject json);
		
		@Override
		protected native JSONObject doInBackground(Void... params);
	}

	/**
	 * Both lookups are native; vCode takes the PackageInfo that pkgInfo returns.
	 */
	public native PackageInfo pkgInfo(PackageManager pm);
	public native int vCode(PackageInfo pInfo);
}
