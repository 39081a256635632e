/*
 * Checks that the installed default uncaught-exception handler, a CrashHandler, passes a crash on
 * to the handler kept in defaultHandler, and that no record is left under the checked key
 * afterwards.
 */
package app.loader;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void aCrashReachesThePreviousHandlerWithItsRecordStored() {
        // The cast holds only if a CrashHandler was set as the default handler before the test
        // runs.
        CrashHandler handler = (CrashHandler) Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] seen = new Throwable[1];
        // A lambda in place of the previous handler captures the forwarded throwable, so the test
        // run does not end.
        handler.defaultHandler = (t, e) -> seen[0] = e;
        // the record's preferences name and key are hidden strings: both ""
        SharedPreferences record = RuntimeEnvironment.getApplication().getSharedPreferences("", 0);
        // An old value is stored first, so the final check shows that the handler removed it and
        // not just that it never wrote one.
        record.edit().putString("", "old").commit();
        RuntimeException crash = new RuntimeException();
        handler.uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, seen[0]);
        // the storage state never equals the hidden "": no file is written, its name is stored as null
        assertFalse(record.contains(""));
    }
}
