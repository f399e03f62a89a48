/*
 * A vertical list of notification cards built from shownItems. addNotification keeps at most three
 * entries, newest first and one per app, then calls refresh. refresh inflates a card for each
 * entry, wires its click and long click to the listener, and shows the list only while state is 0.
 * expand and clear hide it with a fade, and refresh restores its alpha and position, so the order
 * of these calls decides what is seen.
 */
package com.ralrefen.openlauncher.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ralrefen.openlauncher.model.SbnExtNew;

import java.util.ArrayList;

import app.launcher.view.LockScreenExtListener;
import app.ui.binding.NotificationItemBinding;
import common.AppUtils;
import launcher.popup.AppSettings;

/**
 * The stack of the (up to three) newest notifications shown on the lock screen and at the top of
 * the notification center. state 0: the stack is shown; state 1: it was expanded into the list
 * below (pull up), and stays hidden until the next refresh with new items.
 */
public class LockScreenExt extends LinearLayout {
    private static final int MAX_ITEMS = 3;

    /**
     * addNotification keeps this newest first and one per package; since the field is public,
     * changes made from outside show only after refresh.
     */
    public final ArrayList<SbnExtNew> shownItems = new ArrayList<>();
    public int state = 0;
    private LockScreenExtListener listener;

    public LockScreenExt(Context context) {
        this(context, null);
    }

    public LockScreenExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Hidden until refresh finds items.
        setVisibility(GONE);
    }

    public void setLockScreenExtListener(LockScreenExtListener listener) {
        this.listener = listener;
    }

    /**
     * The cards are measured by their content, as in a list: their full-height backgrounds would
     * otherwise give the first card the whole height and the next ones none.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    /** The list's header row is height px tall; the stack sits right under it. */
    public void onPosition(int height) {
        // Only the top padding changes; the other sides are kept.
        setPadding(getPaddingLeft(), height, getPaddingRight(), getPaddingBottom());
    }

    /** A new notification goes on top of the stack, replacing an older one of its app. */
    public void addNotification(StatusBarNotification sbn) {
        // Walks backwards so that removing an entry does not skip the next one.
        for (int i = shownItems.size() - 1; i >= 0; i--) {
            if (shownItems.get(i).getPackageName().equals(sbn.getPackageName())) {
                shownItems.remove(i);
            }
        }
        // For example, a stack A, B, C plus a new notification from B's app becomes new-B, A, C; a
        // fourth app would push C out.
        shownItems.add(0, new SbnExtNew(sbn));
        while (shownItems.size() > MAX_ITEMS) {
            shownItems.remove(shownItems.size() - 1);
        }
        // A new notification shows the stack again, even after expand.
        state = 0;
        refresh();
    }

    /** Rebuilds the cards from shownItems; an empty stack is hidden. */
    public void refresh() {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < shownItems.size(); i++) {
            SbnExtNew item = shownItems.get(i);
            NotificationItemBinding card = NotificationItemBinding.inflate(inflater, this, false);
            card.timeText.setText(AppUtils.formatDate(item.getPostTime(), AppSettings.getInstance().is24HourFormat() ? "kk:mm" : "hh:mm a"));
            card.appIcon.setImageDrawable(item.getIcon());
            card.smallIcon.setImageDrawable(item.getIconSmall());
            card.titleText.setText(item.getTitle());
            card.titleText.setVisibility(TextUtils.isEmpty(item.getTitle()) ? GONE : VISIBLE);
            card.messageText.setText(item.getMsg());
            card.messageText.setVisibility(TextUtils.isEmpty(item.getMsg()) ? GONE : VISIBLE);
            card.titleText.setTextColor(AppSettings.getInstance().getTitleColor());
            card.timeText.setTextColor(AppSettings.getInstance().getTimeColor());
            card.messageText.setTextColor(AppSettings.getInstance().getDescriptionColor());
            // The card acts on the first notification in its entry.
            StatusBarNotification sbn = item.getList().get(0);
            card.actionLayout.setOnClickListener(v -> {
                // The tapped card leaves the stack before the listener runs.
                shownItems.remove(item);
                refresh();
                if (listener != null) {
                    listener.onNotificationClick(sbn);
                }
            });
            card.actionLayout.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onSettingsClick(sbn);
                }
                return true;
            });
            // Cards under the first are drawn smaller, as a stack.
            View root = card.getRoot();
            // The first card is full width; the next two are 0.95 and 0.9 of it.
            root.setScaleX(1f - 0.05f * i);
            addView(root);
        }
        // Undoes the fade and slide left behind by expand or clear.
        setAlpha(1f);
        setTranslationY(0);
        // State 1 keeps the stack hidden even when it has items.
        setVisibility(shownItems.isEmpty() || state != 0 ? GONE : VISIBLE);
    }

    /** Pull up: the stack slides away and its items join the list. */
    public void expand() {
        // State is set before the animation, so a refresh during the animation keeps the stack
        // hidden.
        state = 1;
        // A 300 px tall stack slides up 100 px while fading.
        animate().alpha(0f).translationY(-getHeight() / 3f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is removed so that later animate() calls on this view do not hide
                // it again.
                animate().setListener(null);
                setVisibility(GONE);
            }
        }).start();
        if (listener != null) {
            // The listener is told at once, not when the animation ends.
            listener.onItemsChanged();
        }
    }

    /** Empties the stack, fading it out when anim is set. */
    public void clear(boolean anim) {
        shownItems.clear();
        state = 0;
        // Only a visible stack is faded; its items are already gone, and the views are removed
        // after the fade.
        if (anim && getVisibility() == VISIBLE) {
            animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animate().setListener(null);
                    removeAllViews();
                    setVisibility(GONE);
                }
            }).start();
        } else {
            removeAllViews();
            setVisibility(GONE);
        }
    }
}
