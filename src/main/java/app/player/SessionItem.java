/*
 * A session info that can also give the title that is playing now.
 */
package app.player;

import app.player.session.PlayerSession;

public interface SessionItem extends PlayerSession.SessionInfo {
    String getCurrentTitle();
}
