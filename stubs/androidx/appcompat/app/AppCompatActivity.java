// Stand-in for AndroidX AppCompat's activity base class (outside code, not served as a jar): only what this project calls.
package androidx.appcompat.app;

/**
 * Adds nothing to Activity, unlike AppCompat's, which extends FragmentActivity and adds the
 * support action bar.
 */
public class AppCompatActivity extends android.app.Activity {
}
