/*
 * Dialog button handler that stores the typed splash image address, shows a toast, and then starts
 * SplashUpdater.task on a new thread.
 */
package app.player.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import app.util.AppUtils;

import com.player.activity.PlayerActivity;

public class SaveSplashListener implements DialogInterface.OnClickListener {

	public final PlayerActivity activity;
	public final EditText input;
	
	public SaveSplashListener(final PlayerActivity activity, EditText input){
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Stored as typed, untrimmed, whichever dialog button was pressed.
		activity.settings.saveSplashPng(input.getText().toString());
		AppUtils.showToast(decodeString("").intern());			
		// A new Thread is created on every click, so repeated clicks can run the task more than
		// once at the same time.
		new Thread(SplashUpdater.task).start();
	}
	
	/**
	 * XOR-decodes each char with one of three key chars chosen by position modulo four, and
	 * inverts every fourth char bit by bit.
	 */
	private static String decodeString(String enc){
		String key = "";
		char keyChars[] = {(char) 0x4ce4f, (char) 0x59d22747, (char) 0x7b3c092f, (char) 4271299};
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
