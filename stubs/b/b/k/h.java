// Stand-in for the support library's activity base class (outside code, not served as a jar): only what this project calls.
package b.b.k;

public class h extends android.app.Activity {
}
