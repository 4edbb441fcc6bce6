/*
 * Applies one typeface to every text view in a view tree, picking an Urdu font when the default
 * locale's language is "ur" and a Roboto file from assets otherwise. Each method walks the
 * children of the given group, sets the typeface on text views and recurses into nested groups;
 * they differ only in the non-Urdu file, Regular for setFont and Light for the other two.
 */
package com.dorvenia.customclasses;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

public class SetFont {
    public void setFont(Context con, ViewGroup group) {
        Typeface font;

        //Adding settings for urdu language.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ur")) {
            font = Typeface.createFromAsset(con.getAssets(), "font/urdu_font.ttf");
        } else {
            font = Typeface.createFromAsset(con.getAssets(), "font/Roboto-Regular.ttf");
        }

        // Each recursive call loads the typeface from assets again before walking its own
        // children.
        int count = group.getChildCount();
        View v;
        for (int i = 0; i < count; i++) {
            v = group.getChildAt(i);
            // EditText and Button both extend TextView, so the cast holds for every branch of this
            // test; views that are neither text views nor groups, such as images, are left
            // unchanged.
            if (v instanceof TextView || v instanceof EditText || v instanceof Button) {
                ((TextView) v).setTypeface(font);
            } else if (v instanceof ViewGroup)
                setFont(con, (ViewGroup) v);
        }
    }

    /**
     * Same walk as setFont, but non-Urdu text gets the Light weight.
     */
    public void setFontThin(Context con, ViewGroup group) {
        Typeface font;
        //Adding settings for urdu language.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ur")) {
            font = Typeface.createFromAsset(con.getAssets(), "font/urdu_font.ttf");
        } else {
            font = Typeface.createFromAsset(con.getAssets(), "font/Roboto-Light.ttf");
        }

        int count = group.getChildCount();
        View v;
        for (int i = 0; i < count; i++) {
            v = group.getChildAt(i);
            if (v instanceof TextView || v instanceof EditText || v instanceof Button)
                ((TextView) v).setTypeface(font);
            else if (v instanceof ViewGroup)
                setFontThin(con, (ViewGroup) v);
        }
    }
    /**
     * Same walk and fonts as setFontThin, recursing into itself.
     */
    public void setFontRailway(Context con, ViewGroup group) {
        Typeface font;
        //Adding settings for urdu language.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ur")) {
            font = Typeface.createFromAsset(con.getAssets(), "font/urdu_font.ttf");
        } else {
            font = Typeface.createFromAsset(con.getAssets(), "font/Roboto-Light.ttf");
        }

        int count = group.getChildCount();
        View v;
        for (int i = 0; i < count; i++) {
            v = group.getChildAt(i);
            if (v instanceof TextView || v instanceof EditText || v instanceof Button)
                ((TextView) v).setTypeface(font);
            else if (v instanceof ViewGroup)
                setFontRailway(con, (ViewGroup) v);
        }
    }
}
