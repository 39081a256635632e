/*
 * Lets the user drag a floating video window and closes it on a tap. ACTION_DOWN records the raw
 * screen position. ACTION_MOVE shifts the window's layout params by the change since the last
 * event and sets move when one step exceeds one pixel. ACTION_UP with no such step counts as a
 * tap: it removes and releases the floating player, resumes the activity's main player and brings
 * matching tasks to the front. lastX, lastY and move carry state between events, so they rely on
 * each gesture starting with ACTION_DOWN.
 */
package app.player.ui;

import android.app.ActivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.player.activity.PlayerActivity;
import com.player.views.GVideoPlayer;

import java.util.List;

public class TouchDragListener implements View.OnTouchListener {

	public final PlayerActivity activity;
	public final WindowManager.LayoutParams params;
	public final GVideoPlayer player;
	
    /**
     * Raw screen coordinates of the previous event, used to compute the change on each move.
     */
    public int lastX, lastY; 
    public boolean move;
	
	public TouchDragListener(final PlayerActivity activity, WindowManager.LayoutParams params, GVideoPlayer player){
		this.activity = activity;
		this.params = params;
		this.player = player;
		this.move = false;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: 
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			move = false;
			break;
		case MotionEvent.ACTION_MOVE: 
			// Raw screen coordinates are used because view-relative coordinates would shift as the
			// view itself moves with params.
			int dx = (int) event.getRawX() - lastX;
			int dy = (int) event.getRawY() - lastY;
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			
			params.x += dx;
			params.y += dy;
			
			activity.windowManager.updateViewLayout(v, params);
			// Only a single step larger than one pixel sets move; steps of dx=1, dy=1 still shift
			// the window but are counted as a tap on release.
			if (Math.abs(dx) > 1 || Math.abs(dy) > 1)
				move = true;
			break;
		case MotionEvent.ACTION_UP: 
			// On a tap the view is removed from the window manager before the player is stopped
			// and released.
			if (!move){
				activity.floatingWindowShown = false;
				activity.windowManager.removeView(player);		
				player.stopPlayback();
				player.release();
				
				if (null != activity.videoPlayer.mediaPlayer) {
					activity.videoPlayer.mediaPlayer.start();
				}
				
				// getRunningTasks is given Integer.MAX_VALUE so no task is cut off by the limit;
				// every task whose base activity text contains the decoded name is moved to the
				// front together with its home task.
				ActivityManager am = (ActivityManager) activity.getSystemService(decodeString("").intern());
				List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(Integer.MAX_VALUE);

				for (int i = 0; i < taskList.size(); i++) {
					String baseActivity = taskList.get(i).baseActivity.toShortString();
					if (baseActivity.indexOf(decodeString("").intern()) > -1) {
						am.moveTaskToFront(taskList.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
					}
				}
			}
			break;
		}
		// Returns false, so the touch is never consumed here and other handlers on the view still
		// get it.
		return false;
	}
	
	/** 字符串加密存储 */
	private static String decodeString(String enc){
		String key = "";
		char keyChars[] = {(char) 0x42afc, (char) 0x58714927, (char) 0x857162f4, (char) 4271299};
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
