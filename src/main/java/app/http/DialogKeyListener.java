/*
 * Key listener that consumes no keys: returning false leaves each key event to the dialog's
 * default handling.
 */
package app.http;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements android.content.DialogInterface.OnKeyListener {

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}
}
