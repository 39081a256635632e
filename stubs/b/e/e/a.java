// Stand-in for the support library's colour/drawable lookup (outside code, not served as a jar): only what this project calls.
package b.e.e;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a {

    /** The colour with this resource id. */
    public static int a(Context context, int id) {
        return context.getColor(id);
    }

    /** The drawable with this resource id. */
    public static Drawable c(Context context, int id) {
        return context.getDrawable(id);
    }
}
