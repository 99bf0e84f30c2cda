package com.mobsandgeeks.ui;

/**
 * Styleable attribute ids for TypefaceTextView.
 */
public final class TypefaceStyleable {
    /**
     * Ids passed to obtainStyledAttributes, in the order the indexes below assume.
     */
    public static final int[] TypefaceTextView = {
    	2130771968
    };
    /**
     * Position of customTypeface within the array above.
     */
    public static final int TypefaceTextView_customTypeface = 0;
}
