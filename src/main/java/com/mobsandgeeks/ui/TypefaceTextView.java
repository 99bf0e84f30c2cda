/*
 * Adds a TextView that loads its font from an asset path given in the customTypeface attribute.
 * Every constructor funnels into the three-argument one, which reads the attribute and applies the
 * typeface. Loaded fonts are kept in a static map keyed by path, so all instances share it and
 * each path is read from assets once per process.
 */
package com.mobsandgeeks.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A {@link TextView} subclass which sets a custom {@link Typeface}.<br/>
 * <br/>
 * Uses an attribute named <code>customTypeface</code> in the namespace
 * <code>http://schemas.android.com/apk/res/&lt;apk package&gt;</code>
 * <br/>
 * Sets the typeface via {@link TextView#setTypeface(Typeface)}
 */
public class TypefaceTextView extends TextView {
    /**
     * Created lazily by the first constructor call; it maps an asset path to its Typeface and is
     * never cleared.
     */
    private static Map typefaceCache;

    public TypefaceTextView(Context context) {
        // A null AttributeSet means no customTypeface, so the default font stays.
        this(context, null);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("unchecked")
    public TypefaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (typefaceCache == null) {
            typefaceCache = new HashMap();
        }

        // Skipped in the layout editor, where the app's assets are not loaded, so the preview
        // keeps the default font.
        if (!isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                        TypefaceStyleable.TypefaceTextView);
            if (a != null) {
                String path = a.getString(
                        TypefaceStyleable.TypefaceTextView_customTypeface);
                // With no attribute set, the path is null and the view keeps its default typeface.
                if (path != null) {
                    Typeface typeface;
                    // For example, ten views that use the same path trigger one createFromAsset;
                    // the other nine reuse the cached object.
                    if (typefaceCache.containsKey(path)) {
                        typeface = (Typeface) typefaceCache.get(path);
                    } else {
                        typeface = Typeface.createFromAsset(context.getAssets(),
                                path);
                        typefaceCache.put(path, typeface);
                    }
                    this.setTypeface(typeface);
                }

                // Runs only when the array was obtained, and after the last read from it, since
                // reads are invalid after recycling.
                a.recycle();
            }
        }
    }
}
