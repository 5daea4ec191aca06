package com.lorretia.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.lorretia.app.ConstKt;
import com.lorretia.app.R;
import com.lorretia.app.databinding.CustomTcToolbarBinding;

/**
 * The page title bar: a back button at the start, a title in the middle and an action button at the end
 * (custom_tc_toolbar), below the status bar the screens draw under (TOOLBAR_HEIGHT). Pages add their own
 * views to it as FrameLayout children.
 */
public class TCToolbar extends FrameLayout {
    private final CustomTcToolbarBinding mBinding;

    public TCToolbar(Context context) {
        this(context, null);
    }

    public TCToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBinding = CustomTcToolbarBinding.inflate(LayoutInflater.from(context), this);
        setPadding(0, ConstKt.getSTATUS_BAR_HEIGHT(), 0, 0);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TCToolbar, defStyleAttr, 0);
        String title = a.getString(R.styleable.TCToolbar_tb_title);
        if (title != null) {
            setTitleText(title);
        }
        int left = a.getResourceId(R.styleable.TCToolbar_tb_leftIcon, 0);
        if (left != 0) {
            setLeftButtonIcon(left);
        }
        int right = a.getResourceId(R.styleable.TCToolbar_tb_rightIcon, 0);
        if (right != 0) {
            setRightButtonIcon(right);
        }
        a.recycle();
    }

    /** A title bar spans the width it is given, also when laid out with wrap_content. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public AppCompatImageView getLeftButton() {
        return mBinding.leftButton;
    }

    public AppCompatImageView getRightButton() {
        return mBinding.rightButton;
    }

    public TextView getToolbarTitle() {
        return mBinding.toolbarTitle;
    }

    public void setTitleText(String title) {
        mBinding.toolbarTitle.setText(title);
    }

    public void setLeftButtonClickListener(OnClickListener listener) {
        mBinding.leftButton.setOnClickListener(listener);
    }

    public void setRightButtonClickListener(OnClickListener listener) {
        mBinding.rightButton.setOnClickListener(listener);
    }

    public void setLeftButtonIcon(@DrawableRes int resId) {
        mBinding.leftButton.setImageResource(resId);
    }

    public void setRightButtonIcon(@DrawableRes int resId) {
        mBinding.rightButton.setImageResource(resId);
    }

    /** Sizes the end button (px) and its distance from the end edge, for wide image buttons. */
    public void setRightIconSize(int width, int height, int marginEnd) {
        ViewGroup.LayoutParams params = mBinding.rightButton.getLayoutParams();
        params.width = width;
        params.height = height;
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).setMarginEnd(marginEnd);
        }
        mBinding.rightButton.setPadding(0, 0, 0, 0);
        mBinding.rightButton.setLayoutParams(params);
    }
}
