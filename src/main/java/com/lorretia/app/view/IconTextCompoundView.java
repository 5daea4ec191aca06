/*
 * Builds a LinearLayout that holds an image view and a text view, with the icon, label, sizes and
 * colour read from styled attributes. The one- and two-argument constructors pass through to the
 * three-argument one. That constructor reads the attributes, sets the orientation, then adds the
 * icon before the label. The gap becomes a top margin on the label in vertical mode, or a start
 * margin in horizontal mode. Code can later swap the icon and text or reach the image view
 * directly.
 */
package com.lorretia.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.lorretia.app.R;

/**
 * An icon followed by a label, side by side (itc_orientation horizontal, the default) or the icon above the
 * label (vertical). The whole view takes the clicks.
 */
public class IconTextCompoundView extends LinearLayout {
    private final ImageView mImageView;
    private final TextView mTextView;

    public IconTextCompoundView(Context context) {
        this(context, null);
    }

    public IconTextCompoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconTextCompoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        mImageView = new AppCompatImageView(context);
        mTextView = new AppCompatTextView(context);
        // Without font padding, the label's box starts at its glyphs, so the gap to the icon is
        // exactly the configured one.
        mTextView.setIncludeFontPadding(false);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconTextCompoundView, defStyleAttr, 0);
        // The attribute's integer goes straight to setOrientation, so it is read as LinearLayout's
        // HORIZONTAL (0) or VERTICAL (1).
        int orientation = a.getInt(R.styleable.IconTextCompoundView_itc_orientation, HORIZONTAL);
        int iconWidth = a.getDimensionPixelSize(R.styleable.IconTextCompoundView_itc_iconWidth, LayoutParams.WRAP_CONTENT);
        int iconHeight = a.getDimensionPixelSize(R.styleable.IconTextCompoundView_itc_iconHeight, LayoutParams.WRAP_CONTENT);
        // The default gap is 4 dp in pixels: at density 2.75 that is round(11.0) = 11 px.
        int gap = a.getDimensionPixelSize(R.styleable.IconTextCompoundView_itc_iconPadding,
                Math.round(4 * getResources().getDisplayMetrics().density));
        int icon = a.getResourceId(R.styleable.IconTextCompoundView_itc_icon, 0);
        if (icon != 0) {
            mImageView.setImageResource(icon);
        }
        mTextView.setText(a.getString(R.styleable.IconTextCompoundView_itc_text));
        // The size is read in pixels and applied with COMPLEX_UNIT_PX, so a size given in sp is
        // not scaled twice. Without the attribute, the text view's own default size stays.
        if (a.hasValue(R.styleable.IconTextCompoundView_itc_textSize)) {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.IconTextCompoundView_itc_textSize, 0f));
        }
        if (a.hasValue(R.styleable.IconTextCompoundView_itc_textColor)) {
            mTextView.setTextColor(a.getColorStateList(R.styleable.IconTextCompoundView_itc_textColor));
        }
        a.recycle();

        setOrientation(orientation);
        addView(mImageView, new LayoutParams(iconWidth, iconHeight));
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (orientation == VERTICAL) {
            textParams.topMargin = gap;
        } else {
            textParams.setMarginStart(gap);
        }
        addView(mTextView, textParams);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public String getText() {
        return mTextView.getText().toString();
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setIconRes(@DrawableRes int resId) {
        mImageView.setImageResource(resId);
    }
}
