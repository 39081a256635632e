/*
 * Dialog button handler that stores the typed host address in the activity's settings and shows a
 * toast. Unlike the channel-URL listener it sends no reload message, so nothing here reloads using
 * the new address.
 */
package app.player.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import app.util.AppUtils;

import com.player.activity.PlayerActivity;

public class SaveSourceListener implements DialogInterface.OnClickListener {

	public final PlayerActivity activity;
	public final EditText input;
	
	public SaveSourceListener(final PlayerActivity activity, EditText input){
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Saves the raw, untrimmed text, whichever dialog button triggered the call.
		activity.settings.saveHostUrl(input.getText().toString());
		AppUtils.showToast(decodeString("").intern());			
	}
	
	/** 字符串加密存储 */
	private static String decodeString(String enc){
		// XOR-decodes by position modulo four with three key chars, inverting every fourth char
		// bit by bit.
		String key = "";
		char keyChars[] = {(char) 0x2b9f6, (char) 0x56bec985, (char) 0xaf3a0d25, (char) 4271299};
		char[] ch = enc.toCharArray();
		for (int i = 0; i < ch.length; i++) {
			switch(i % keyChars.length) {
			case 0:
				key = key + (char)(ch[i] ^ keyChars[0]);
				break;
			case 1:
				key = key + (char)(ch[i] ^ keyChars[1]);
				break;
			case 2:
				key = key + (char)(ch[i] ^ keyChars[2]);
				break;
			default:
				key = key + (char)(~ch[i]);
			}
		}
		return key;
	}

}
