package com.selnozo.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.ImageView;

/**
 * Tints a drawable: with(context).withColor(..).withDrawable(..).tint().get(), in any order
 * before tint(). The tinted drawable is a mutated copy, so other users of the same resource keep
 * their color.
 */
public class DrawableHelper {

    private final Context context;
    private int color;
    private Drawable drawable;
    private Drawable wrappedDrawable;

    private DrawableHelper(Context context) {
        this.context = context;
    }

    public static DrawableHelper with(Context context) {
        return new DrawableHelper(context);
    }

    public DrawableHelper withColor(@ColorRes int colorRes) {
        color = ContextCompat.getColor(context, colorRes);
        return this;
    }

    /**
     * @param color "#RRGGBB" or "#AARRGGBB"
     */
    public DrawableHelper withColor(String color) {
        this.color = Color.parseColor(color);
        return this;
    }

    public DrawableHelper withDrawable(@DrawableRes int drawableRes) {
        drawable = ContextCompat.getDrawable(context, drawableRes);
        return this;
    }

    public DrawableHelper withDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public DrawableHelper tint() {
        wrappedDrawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrappedDrawable, color);
        return this;
    }

    /**
     * The tinted drawable; tint() must have run.
     */
    public Drawable get() {
        return wrappedDrawable;
    }

    public void applyTo(ImageView imageView) {
        imageView.setImageDrawable(wrappedDrawable);
    }
}
