/*
 * Looks up the theme's window background as a colour int.
 */
package com.Telsalor.puppy;

import android.content.Context;
import android.util.TypedValue;

public final class ColorResolver {
    /**
     * Returns the window background colour of the context's theme, or -1 when the background is
     * not a plain colour.
     */
    public static int getWindowColor(Context context) {
        final TypedValue value = new TypedValue();
        // resolveRefs follows a colour reference to its value; a drawable background ends on a
        // non-colour type and gives -1.
        if (context.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true)
                && (value.type >= TypedValue.TYPE_FIRST_COLOR_INT)
                && (value.type <= TypedValue.TYPE_LAST_COLOR_INT)) {
            return value.data;
        }
        return -1;
    }
}
