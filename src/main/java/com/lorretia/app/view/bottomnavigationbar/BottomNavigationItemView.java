/*
 * Renders one tab of a bottom navigation bar by inflating a layout that holds an icon, a label and
 * a badge, then painting them from a BottomNavigationEntity. Binding an entity draws the
 * unselected state. setSelected repaints the icon and label colour for the given state and
 * refreshes the badge. Label colours should be set before binding or selecting, because rendering
 * reads them at that moment and they default to 0 (transparent).
 */
package com.lorretia.app.view.bottomnavigationbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretia.app.R;

class BottomNavigationItemView extends FrameLayout {
    private TextView mBadgeView;
    private BottomNavigationEntity mBottomNavigationEntity;
    private ImageView mItemIcon;
    private TextView mItemText;
    private int mTextSelectedColor;
    private int mTextUnSelectedColor;

    public BottomNavigationItemView(Context context) {
        this(context, null);
    }

    public BottomNavigationItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BottomNavigationItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    /**
     * Inflating with this view as root attaches the layout's children directly, so the
     * findViewById lookups below can resolve them.
     */
    private void init() {
        inflate(getContext(), R.layout.bnb_item, this);
        mItemIcon = findViewById(R.id.bnb_item_icon);
        mItemText = findViewById(R.id.bnb_item_text);
        mBadgeView = findViewById(R.id.tv_badge);
    }

    /**
     * Unlike the other render methods, this one has no null check, so an entity must be bound
     * before setSelected or setDefaultState runs.
     */
    private void renderBadge() {
        if (mBottomNavigationEntity.getBadgeShow()) {
            mBadgeView.setVisibility(View.VISIBLE);
        } else {
            mBadgeView.setVisibility(View.GONE);
        }
    }

    private void renderItemIcon(boolean state) {
        if ((mItemIcon != null) && (mBottomNavigationEntity != null)) {
            if (state) {
                mItemIcon.setImageResource(mBottomNavigationEntity.getSelectedIcon());
            } else {
                mItemIcon.setImageResource(mBottomNavigationEntity.getUnSelectIcon());
            }
        }
    }

    private void renderItemText(boolean state) {
        if ((mItemText != null) && (mBottomNavigationEntity != null)) {
            String str = mBottomNavigationEntity.getText();
            // A null or empty label hides the text view entirely and skips colouring, giving an
            // icon-only tab.
            if (TextUtils.isEmpty(str)) {
                mItemText.setVisibility(View.GONE);
            } else {
                mItemText.setText(str);
                mItemText.setVisibility(View.VISIBLE);
                if (state) {
                    mItemText.setTextColor(mTextSelectedColor);
                } else {
                    mItemText.setTextColor(mTextUnSelectedColor);
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setBottomNavigationEntity(BottomNavigationEntity bottomNavigationEntity) {
        mBottomNavigationEntity = bottomNavigationEntity;
        setDefaultState();
    }

    public void setDefaultState() {
        renderItemText(false);
        renderItemIcon(false);
        renderBadge();
    }

    @Override
    public void setSelected(boolean state) {
        // Calling super keeps View's selected flag and drawable state in step with the repainted
        // icon and text.
        super.setSelected(state);
        renderItemText(state);
        renderItemIcon(state);
        renderBadge();
    }

    public void setTextSelectedColor(int color) {
        mTextSelectedColor = color;
    }

    public void setTextUnSelectedColor(int color) {
        mTextUnSelectedColor = color;
    }
}
