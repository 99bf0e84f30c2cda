/*
 * Holds the styleable data for TypefaceTextView: a one-entry attribute array for
 * obtainStyledAttributes, plus the index of customTypeface in that array.
 */
package com.mobsandgeeks.ui;

import com.galranix.citybus.R;

/**
 * Styleable attribute ids for TypefaceTextView.
 */
public final class TypefaceStyleable {
    public static final int[] TypefaceTextView = {
    	R.attr.customTypeface
    };
    public static final int TypefaceTextView_customTypeface = 0;
}
