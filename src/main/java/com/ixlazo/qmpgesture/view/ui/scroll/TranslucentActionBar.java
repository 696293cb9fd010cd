/*
 * A horizontal LinearLayout that inflates its bar layout into itself and caches the child views.
 * Every constructor reaches initViews, so those cached views exist before any setter runs. Its
 * setters change text, visibility and backgrounds on the cached views: title, subtitle,
 * description, left and right icons, button callbacks, the status bar spacer height and the bar
 * background. Because each setter only overwrites state, the setters can be called repeatedly and
 * in any order after construction.
 */
package com.ixlazo.qmpgesture.view.ui.scroll;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.ixlazo.qmpgesture.R;

import callback.ActionBarCallback;

public final class TranslucentActionBar extends LinearLayout {

    private View backgroundView;
    private View statusBarView;
    /**
     * The title view is public so callers can style it directly; setTitle and setBarContent still
     * control its text and visibility.
     */
    public TextView titleView;
    private TextView subtitleView;
    private View leftIconView;
    private TextView descriptionView;
    private View rightIconView;
    /**
     * The button views are looked up only when setBarContent receives a callback, and stay null
     * until then.
     */
    private View leftButtonView;
    private View rightButtonView;


    public TranslucentActionBar(Context context) {
        this(context, null);
    }

    public TranslucentActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TranslucentActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        // Inflating with this bar as the root attaches the layout's children to the bar and
        // returns the bar itself, so the lookups below search inside it.
        View view = inflate(getContext(), R.layout.actionbar_trans, this);
        backgroundView = view.findViewById(R.id.toolbar_background);
        statusBarView = view.findViewById(R.id.status_bar);
        titleView = view.findViewById(R.id.toolbar_title);
        subtitleView = view.findViewById(R.id.toolbar_subtitle);
        descriptionView = view.findViewById(R.id.toolbar_description);
        leftIconView = view.findViewById(R.id.toolbar_left_icon);
        rightIconView = view.findViewById(R.id.toolbar_right_icon);
    }

    /**
     * Every argument is applied on each call, so a second call replaces all of the text and icons
     * from the first.
     */
    public void setBarContent(String title, @DrawableRes int leftIcon, String subtitle, @DrawableRes int rightIcon, String description, ActionBarCallback callback) {
        // An empty title hides the view and a later non-empty title shows it again.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Subtitle and description toggle the same way.
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setText(description);
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);
        }
        // 0 is never a valid resource id, so it means no icon: a leftIcon of 0 hides the view, and
        // any other id becomes its background and shows it.
        if (leftIcon == 0) {
            leftIconView.setVisibility(View.GONE);
        } else {
            leftIconView.setBackgroundResource(leftIcon);
            leftIconView.setVisibility(View.VISIBLE);
        }
        if (rightIcon == 0) {
            rightIconView.setVisibility(View.GONE);
        } else {
            rightIconView.setBackgroundResource(rightIcon);
            rightIconView.setVisibility(View.VISIBLE);
        }

        // With a null callback the buttons are left alone, so listeners set by an earlier call
        // stay active.
        if (callback != null) {
            leftButtonView = findViewById(R.id.toolbar_left_button);
            rightButtonView = findViewById(R.id.toolbar_right_button);
            // Each call with a callback replaces the previous listener, so only the latest
            // callback receives clicks.
            leftButtonView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onLeftClick();
                }
            });
            rightButtonView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onRightClick();
                }
            });
        }

    }

    public void hideBackgroundAndTitleDefault() {
        // The default removes the background and hides the title.
        hideBackgroundAndTitle(true, false);
    }

    /**
     * This method can only hide things: false for hideBackground leaves the background unchanged,
     * and true for showTitle leaves the title's visibility unchanged, so it never makes a hidden
     * title visible again.
     */
    public void hideBackgroundAndTitle(boolean hideBackground, boolean showTitle) {
        if (hideBackground) {
            // A null drawable removes the bar's background, so whatever lies beneath it shows
            // through.
            backgroundView.setBackgroundDrawable(null);
        }
        if (!showTitle) {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the height of the spacer at the top of the bar; passing a status bar height of 66 px
     * pushes the bar's content 66 px down.
     */
    public void setStatusBarHeight(int height) {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = height;
        // Assigning the params back requests a new layout; changing the height field alone would
        // not re-measure the view.
        statusBarView.setLayoutParams(layoutParams);
    }


    /**
     * Same rule as setBarContent: empty hides the title and a later text shows it again.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }
}
