/*
 * Backs a notification list as a RecyclerView adapter whose row 0 is always a header showing time,
 * date and media state, while every later row maps onto one SbnExtNew entry in items, so adapter
 * position p is items index p - 1. The two static grouping methods build such a list from a
 * StatusBarNotification array: one merges all notifications per package, the other keeps recent
 * ones separate and merges only those older than fifteen minutes under a marker row. Each row's
 * view type is its entry's item type ordinal, which onCreateViewHolder maps to one of five holder
 * classes. The holders' click handlers edit items in place, send the matching notify calls, and
 * cancel notifications through NotificationServiceCustom.myService when it is set. The header view
 * is captured when bound and reused by the media, progress and clock update methods.
 */
package app.notification.ui;

import app.ui.binding.FooterItemBinding;
import app.ui.binding.GroupItemBinding;
import app.ui.binding.HeaderBinding;
import app.ui.binding.NotificationItemBinding;
import app.ui.binding.TitleGroupItemBinding;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.SbnExtNew;
import com.ralrefen.openlauncher.service.NotificationServiceCustom;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.widget.NHeader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import app.resources2.AppContextHolder;
import app.launcher.view.MpController;
import launcher.popup.AppSettings;
import launcher.popup.StatusBarHelper;
import common.AppUtils;
import common.Logger;

/**
 * items holds only SbnExtNew entries and is the single source for every row after the header; any
 * edit to it must be paired with a notify call at index + 1, or with notifyDataSetChanged, or the
 * rows drift from the data.
 */
public class NotificationAdapter extends RecyclerView.Adapter {
    public static long animationDuration = 120L;

    /**
     * Public and reassigned by the footer clear handler, so a caller holding the earlier list
     * reference will not see edits made after a clear.
     */
    public ArrayList items = new ArrayList<>();
    private Context context;
    private PackageManager packageManager;
    private NotificationCallback listener;
    private MpController mpController;
    /**
     * Read only during binding: it picks the header lock icon and, when no custom icon pack is
     * active, the text colour of title-group and footer rows.
     */
    private boolean useThemeColors = false;
    /**
     * Null until the header row is first bound; updateMediaState, refreshHeader and setHeaderInfo
     * do nothing while it is null.
     */
    private NHeader header = null;

    public NotificationAdapter(Context context, NotificationCallback listener, boolean useThemeColors) {
        this.context = context;
        // Cached once for the app-label lookups made when title-group rows are bound.
        this.packageManager = context.getPackageManager();
        this.listener = listener;
        this.useThemeColors=useThemeColors;
    }

    /**
     * Sorts the caller's array in place, newest first, then merges notifications into one
     * SbnExtNew per package. Groups keep the order in which each package's newest notification
     * appears. Items for which StatusBarHelper.filter returns non-zero are dropped. An empty array
     * gives an empty list.
     */
    public static ArrayList groupNotifications(StatusBarNotification[] sbnArray) {
        // Each notification scans the groups built so far; because the array is already newest
        // first, the first notification seen for a package creates its group and later ones are
        // appended through addSbn.
        ArrayList list = new ArrayList();
        Arrays.sort(sbnArray, new Comparator<StatusBarNotification>() {
            @Override
            public int compare(StatusBarNotification o1, StatusBarNotification o2) {
                // Long.compare returns only -1, 0 or 1, so negating it cannot overflow and just
                // reverses the order: post times 5 and 9 compare as 1, which puts 9 first.
                return Long.compare(o1.getPostTime(), o2.getPostTime()) * -1;
            }
        });
        for (StatusBarNotification sbn : sbnArray) {
            // The filter gets the application context from AppContextHolder because a static
            // method has no adapter context to pass.
            if (StatusBarHelper.filter(AppContextHolder.getContext(),sbn)!=0) continue;
            boolean exists = false;
            for (Object o : list) {
                SbnExtNew sbnWrapper = (SbnExtNew) o;
                if (sbnWrapper.getPackageName().equals(sbn.getPackageName())) {
                    sbnWrapper.addSbn(sbn);
                    exists = true;
                    break;
                }
            }
            if (!exists)
                list.add(new SbnExtNew(sbn));
        }
        return list;
    }

    /**
     * Same newest-first sort, which also reorders the caller's array, but only notifications older
     * than fifteen minutes are merged per package. Example with packages A, B, A, B posted 1, 20,
     * 30 and 40 minutes ago: the result is [A, TITLE_OLD, B with 2 notifications, A with 1]. An
     * empty array gives an empty list.
     */
    public static ArrayList groupNotificationsWithOld(StatusBarNotification[] sbnArray) {
        ArrayList listNew = new ArrayList();
        Arrays.sort(sbnArray, new Comparator<StatusBarNotification>() {
            @Override
            public int compare(StatusBarNotification o1, StatusBarNotification o2) {
                return Long.compare(o1.getPostTime(), o2.getPostTime()) * -1;
            }
        });

        ArrayList listOld = new ArrayList();
        for (StatusBarNotification sbn : sbnArray) {
            if (StatusBarHelper.filter(AppContextHolder.getContext(),sbn)!=0) continue;
            // 15*60*1000 is 900000 ms. The current time is read again for each notification, and
            // the test is strictly greater, so one posted exactly 900000 ms ago still counts as
            // recent.
            if (System.currentTimeMillis() - sbn.getPostTime() > 15*60*1000) {
                boolean exists = false;
                for (Object o : listOld) {
                    SbnExtNew sbnWrapper = (SbnExtNew) o;
                    if (sbnWrapper.getPackageName().equals(sbn.getPackageName())) {
                        sbnWrapper.addSbn(sbn);
                        exists = true;
                        break;
                    }
                }
                if (!exists)
                    listOld.add(new SbnExtNew(sbn));
            } else {
                // Recent notifications are never merged, even when several share a package, so
                // each gets its own row.
                listNew.add(new SbnExtNew(sbn));
            }
        }
        // The marker is added only when at least one old group exists, so a list with only recent
        // items has no marker row.
        if (listOld.size() > 0)
            listNew.add(new SbnExtNew(SbnExtNew.ITEM_TYPE.TITLE_OLD));
        // Recent notifications first, then the old-title row, then the grouped old ones
        listOld.addAll(0, listNew);

        // The old-group list now holds the whole result, with the recent entries and the marker at
        // its front.
        return listOld;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so even an empty items list shows the header at position
        // 0.
        return (items.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // -1 is kept for the header and cannot clash with item types, because enum ordinals start
        // at 0.
        if (position == 0)
            return -1;
        else
            return ((SbnExtNew) items.get(position - 1)).getType().ordinal();
    }

    /**
     * Also the delete-button handler for single and group rows. It cancels every notification in
     * the entry's list through the service, skipping cancellation when the service is null but
     * still removing the row. For the header or an unbound holder the index is -1 or -2, so
     * items.get throws; the outer catch logs it and nothing changes.
     */
    public void onSwiped(RecyclerView.ViewHolder holder) {
        try {
            int position = holder.getBindingAdapterPosition();
            position -= 1;
            SbnExtNew sbnWrapper = (SbnExtNew) items.get(position);
            for (StatusBarNotification sbn : sbnWrapper.getList()) {
                if (NotificationServiceCustom.myService != null)
                    NotificationServiceCustom.myService.cancelNotification(sbn.getKey());
            }
            items.remove(position);
            try {
                // If the removal leaves the TITLE_OLD marker last, no old entries follow it any
                // more, so it is dropped too. Example: removing B from [A, TITLE_OLD, B] first
                // gives [A, TITLE_OLD], then [A].
                if (items.size() > 0) {
                    SbnExtNew lastItem = (SbnExtNew) items.get(items.size() - 1);
                    if (lastItem.getType() == SbnExtNew.ITEM_TYPE.TITLE_OLD) {
                        items.remove(lastItem);
                    }
                }
            } catch (Exception e) {
                Logger.error("onSwipe Notification Adapter 0", e);
            }
            // Full refresh because one or two entries may be gone; this also rebinds the header
            // row.
            notifyDataSetChanged();
        } catch (Exception e) {
            Logger.error("onSwipe Notification Adapter", e);
        }
    }

    public void setMpController(MpController mpController) {
        // Read when the header is bound and in updateMediaState, so the header gets whatever
        // controller is set at those moments.
        this.mpController = mpController;
    }

    public void updateMediaState(boolean isPlaying) {
        if (header != null) {
            // post queues the update on the header view, which runs it on the UI thread even when
            // this method is called from another thread.
            header.post(() -> {
                header.updateMediaInfo(isPlaying, mpController);
            });
        }
    }

    public void refreshHeader() {
        if (header != null) {
            header.post(() -> {
                header.updateProgress();
            });
        }
    }

    public void setHeaderInfo(String time, String date) {
        if (header != null) {
            // Unlike the two update methods above, this touches the view directly without post, so
            // it has to be called on the UI thread.
            header.setHeaderText(time, date);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the view type, and reads entries at
        // position - 1. Any exception, such as a bad cast or index, is logged and leaves the row
        // showing what it was last bound to.
        try {
            if (holder instanceof HeaderHolder) {
                // Keeps the bound header view for the update methods; inflateViews runs again on
                // every bind of row 0.
                header = ((HeaderHolder) holder).binding.header;
                header.inflateViews();
                String timeText = AppSettings.getInstance().getTimeText();
                String dateText = AppSettings.getInstance().getDateText();
                header.setHeaderText(timeText, dateText);
                NotificationServiceCustom service = NotificationServiceCustom.myService;
                // Media info is refreshed only while the service instance exists; otherwise the
                // header keeps what it showed before.
                if (service != null) {
                    boolean isPlaying = service.checkMpController();
                    header.updateMediaInfo(isPlaying, mpController);
                }
               header.setLockIcon(useThemeColors);
            } else if (holder instanceof NotificationHolder) {
                NotificationHolder itemHolder = (NotificationHolder) holder;

                SbnExtNew sbnWrapper = (SbnExtNew) items.get(position - 1);

                // The time pattern follows the 24-hour setting; group rows repeat the same choice.
                itemHolder.binding.timeText.setText(AppUtils.formatDate(sbnWrapper.getPostTime(), AppSettings.getInstance().is24HourFormat() ? "kk:mm" : "hh:mm a"));
                itemHolder.binding.appIcon.setImageDrawable(sbnWrapper.getIcon());
                // TextUtils.isEmpty treats null as empty, so a missing title hides the view; the
                // VISIBLE branch restores it on a recycled holder that hid it earlier.
                if (TextUtils.isEmpty(sbnWrapper.getTitle())) {
                    itemHolder.binding.titleText.setVisibility(View.GONE);
                } else {
                    itemHolder.binding.titleText.setVisibility(View.VISIBLE);
                    itemHolder.binding.titleText.setText(sbnWrapper.getTitle());

                }

                if (TextUtils.isEmpty(sbnWrapper.getMsg())) {
                    itemHolder.binding.messageText.setVisibility(View.GONE);

                } else {
                    itemHolder.binding.messageText.setVisibility(View.VISIBLE);
                    itemHolder.binding.messageText.setText(sbnWrapper.getMsg());
                    // In dark mode the footer and action button backgrounds depend on how many
                    // lines the message wraps to. That count is only known after layout, so it is
                    // read in a posted runnable. A count other than 1, 2 or 3 leaves the
                    // backgrounds as they were, which for a fresh holder is the one-line set from
                    // the constructor.
                    if(AppSettings.getInstance().isDarkMode()){
                        itemHolder.binding.messageText.post(()->{
                            int numberLine=itemHolder.binding.messageText.getLineCount();
                            switch (numberLine){
                                case 1:
                                    itemHolder.binding.footerLayout.setBackgroundResource(R.drawable.bg_d_noti_3);
                                    itemHolder.binding.includedBackground.optionsText.setBackgroundResource(R.drawable.bg_d_noti_4);
                                    itemHolder.binding.includedBackground.deleteText.setBackgroundResource(R.drawable.bg_d_noti_4);
                                    break;
                                case 2:
                                    itemHolder.binding.footerLayout.setBackgroundResource(R.drawable.bg_d_noti_5);
                                    itemHolder.binding.includedBackground.optionsText.setBackgroundResource(R.drawable.bg_d_noti_6);
                                    itemHolder.binding.includedBackground.deleteText.setBackgroundResource(R.drawable.bg_d_noti_6);
                                    break;
                                case 3:
                                    itemHolder.binding.footerLayout.setBackgroundResource(R.drawable.bg_d_noti_7);
                                    itemHolder.binding.includedBackground.optionsText.setBackgroundResource(R.drawable.noti_action_background_three_lines);
                                    itemHolder.binding.includedBackground.deleteText.setBackgroundResource(R.drawable.noti_action_background_three_lines);
                                    break;
                            }
                        });
                    }
                }
                itemHolder.binding.smallIcon.setImageDrawable(sbnWrapper.getIconSmall());
            } else if (holder instanceof GroupHolder) {
                GroupHolder groupViewHolder = (GroupHolder) holder;
                // Group rows show the same fields as single rows, but without the line-count
                // background logic; their dark-mode backgrounds are fixed in the constructor.
                SbnExtNew sbnWrapper = (SbnExtNew) items.get(position - 1);
                groupViewHolder.binding.timeText.setText(AppUtils.formatDate(sbnWrapper.getPostTime(), AppSettings.getInstance().is24HourFormat() ? "kk:mm" : "hh:mm a"));
                groupViewHolder.binding.appIcon.setImageDrawable(sbnWrapper.getIcon());
                if (TextUtils.isEmpty(sbnWrapper.getTitle())) {
                    groupViewHolder.binding.titleText.setVisibility(View.GONE);
                } else {
                    groupViewHolder.binding.titleText.setVisibility(View.VISIBLE);
                    groupViewHolder.binding.titleText.setText(sbnWrapper.getTitle());
                }
                if (TextUtils.isEmpty(sbnWrapper.getMsg())) {
                    groupViewHolder.binding.messageText.setVisibility(View.GONE);
                } else {
                    groupViewHolder.binding.messageText.setVisibility(View.VISIBLE);
                    groupViewHolder.binding.messageText.setText(sbnWrapper.getMsg());
                }
                groupViewHolder.binding.smallIcon.setImageDrawable(sbnWrapper.getIconSmall());

            } else if (holder instanceof TitleGroupHolder) {
                TitleGroupHolder groupTitleViewHolder = (TitleGroupHolder) holder;
                try {
                    // Shows the app label for the entry's package. If the lookup fails, for
                    // example because the package is not installed, the exception is logged and
                    // the text keeps its previous value.
                    String sourceAppName = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(((SbnExtNew) items.get(position - 1)).getPackageName(), PackageManager.GET_META_DATA));
                    groupTitleViewHolder.binding.titleText.setText(sourceAppName);
                } catch (Exception e) {
                    Logger.error("titleGroupViewHolder", e);
                }
                // Colours apply only with useThemeColors on and no custom icon pack; otherwise the
                // colour from the layout or the holder constructor stays.
                if (useThemeColors && !IconPackManager.get().customIconPack()) {
                    if (AppSettings.getInstance().isLightTitle()) {
                        groupTitleViewHolder.binding.titleText.setTextColor(Color.WHITE);
                    } else {
                        groupTitleViewHolder.binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.text_black_dark));
                    }
                }
            } else if (holder instanceof FooterHolder) {
                // This holder also renders the TITLE_OLD marker, since onCreateViewHolder falls
                // back to it; binding only recolours its title.
                FooterHolder footerViewHolder = (FooterHolder) holder;
                if (useThemeColors && !IconPackManager.get().customIconPack()) {
                    if (AppSettings.getInstance().isLightTitle()) {
                        footerViewHolder.binding.titleText.setTextColor(Color.WHITE);
                    } else {
                        footerViewHolder.binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.text_black_dark));
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("onBindViewHolder Notification Adapter", e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // Maps the view types from getItemViewType back to holders. The final else takes every
        // remaining ordinal, so TITLE_OLD rows get a footer view.
        if (type == -1) {
            HeaderBinding headerBinding = HeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new HeaderHolder(headerBinding);
        } else if (type == SbnExtNew.ITEM_TYPE.NOTIFICATION.ordinal()) {
            NotificationItemBinding notificationItemBinding = NotificationItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new NotificationHolder(notificationItemBinding);
        } else if (type == SbnExtNew.ITEM_TYPE.GROUP.ordinal()) {
            GroupItemBinding groupItemBinding = GroupItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new GroupHolder(groupItemBinding);
        } else if (type == SbnExtNew.ITEM_TYPE.TITLE_GROUP.ordinal()) {
            TitleGroupItemBinding groupTitleItemBinding = TitleGroupItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new TitleGroupHolder(groupTitleItemBinding);

        } else {
            FooterItemBinding footerItemBinding = FooterItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new FooterHolder(footerItemBinding);
        }
    }

    /**
     * The header row has an empty click listener, which makes its root clickable so it consumes
     * taps itself.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        private HeaderBinding binding;

        public HeaderHolder(HeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    /**
     * Handlers and styling are set once when the holder is created. The handlers look up their
     * entry at click time through getBindingAdapterPosition, so they stay correct after rows move.
     */
    class NotificationHolder extends RecyclerView.ViewHolder {
        private NotificationItemBinding binding;

        public NotificationHolder(NotificationItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // Opening passes the entry's first StatusBarNotification to the listener and removes
            // the row, without cancelling anything through the service. If the wrapper's list is
            // empty, get(0) throws; the catch logs it and the row stays.
            binding.actionLayout.setOnClickListener(view -> {
                int position = getBindingAdapterPosition();
                position -= 1;

                // Rejects the header (0 becomes -1) and NO_POSITION (-1 becomes -2), which is
                // returned when the holder is no longer bound.
                if (position < 0)
                    return;
                try {
                    SbnExtNew sbnWrapper = (SbnExtNew) getOuter().items.get(position);
                    StatusBarNotification sbn = sbnWrapper.getList().get(0);
                    if (sbn != null && getOuter().listener != null)
                        getOuter().listener.onNotificationClick(sbn);
                    getOuter().items.remove(position);
                    // Adapter positions are shifted by one for the header row
                    getOuter().notifyItemRemoved(position + 1);
                } catch (Exception e) {
                    Logger.error("itemHolder", e);
                }
            });

            // Options forwards the same first notification to onSettingsClick and leaves items
            // unchanged.
            binding.includedBackground.optionsText.setOnClickListener(view -> {
                int position = getBindingAdapterPosition();
                position -= 1;

                if (position < 0)
                    return;
                try {
                    SbnExtNew sbnWrapper = (SbnExtNew) getOuter().items.get(position);
                    StatusBarNotification sbn = sbnWrapper.getList().get(0);
                    if (sbn != null && getOuter().listener != null)
                        getOuter().listener.onSettingsClick(sbn);
                } catch (Exception e) {
                    Logger.error("itemHolder options", e);
                }
            });

            // Delete reuses the swipe path, which cancels every notification held by the entry.
            binding.includedBackground.deleteText.setOnClickListener(view -> {
                getOuter().onSwiped(this);
            });

            // With a custom icon pack, the typefaces for the title, time, message and both action
            // labels come from the pack's notification config.
            if (IconPackManager.get().customIconPack()) {
                binding.titleText.setTypeface(IconPackManager.get().themeConfig.notification.item_title_typeface, IconPackManager.get().themeConfig.notification.item_title_typeface_ext);
                binding.timeText.setTypeface(IconPackManager.get().themeConfig.notification.item_time_typeface, IconPackManager.get().themeConfig.notification.item_time_typeface_ext);
                binding.messageText.setTypeface(IconPackManager.get().themeConfig.notification.item_des_typeface, IconPackManager.get().themeConfig.notification.item_des_typeface_ext);
                binding.includedBackground.optionsText.setTypeface(IconPackManager.get().themeConfig.notification.item_des_typeface, IconPackManager.get().themeConfig.notification.item_des_typeface_ext);
                binding.includedBackground.deleteText.setTypeface(IconPackManager.get().themeConfig.notification.item_des_typeface, IconPackManager.get().themeConfig.notification.item_des_typeface_ext);

                // A positive top padding on the pack's item background sets the divider height.
                // The layout params are cast to LinearLayout.LayoutParams, so the divider must sit
                // inside a LinearLayout.
                if (IconPackManager.get().themeConfig.notification.getBackground_item() != null && IconPackManager.get().themeConfig.notification.getBackground_item().getPaddingTop() > 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.divider.getLayoutParams();
                    layoutParams.height = IconPackManager.get().themeConfig.notification.getBackground_item().getPaddingTop();
                    binding.divider.setLayoutParams(layoutParams);
                }

                binding.themeBackground.setBg(IconPackManager.get().themeConfig.notification.getBackground_item());

                // The menu background's top padding is added to each action label's current top
                // padding. This runs once per holder in the constructor, so rebinding does not add
                // it again. Example: 8 px already set plus 6 px from the pack gives 14 px.
                if (IconPackManager.get().themeConfig.notification.getBackground_Menu() != null && IconPackManager.get().themeConfig.notification.getBackground_Menu().getPaddingTop() > 0) {
                    int buttonPadding = IconPackManager.get().themeConfig.notification.getBackground_Menu().getPaddingTop();
                    binding.includedBackground.deleteText.setPadding(binding.includedBackground.deleteText.getPaddingLeft(), binding.includedBackground.deleteText.getPaddingTop() + buttonPadding, binding.includedBackground.deleteText.getPaddingRight(), binding.includedBackground.deleteText.getPaddingBottom());
                    binding.includedBackground.optionsText.setPadding(binding.includedBackground.optionsText.getPaddingLeft(), binding.includedBackground.optionsText.getPaddingTop() + buttonPadding, binding.includedBackground.optionsText.getPaddingRight(), binding.includedBackground.optionsText.getPaddingBottom());
                }
                binding.includedBackground.optionsBackground.setBg(IconPackManager.get().themeConfig.notification.getBackground_Menu());
                binding.includedBackground.deleteBackground.setBg(IconPackManager.get().themeConfig.notification.getBackground_Menu());

            }

            // These colours come from AppSettings whether or not a pack is active.
            binding.titleText.setTextColor(AppSettings.getInstance().getTitleColor());
            binding.timeText.setTextColor(AppSettings.getInstance().getTimeColor());
            binding.messageText.setTextColor(AppSettings.getInstance().getDescriptionColor());
            binding.includedBackground.optionsText.setTextColor(AppSettings.getInstance().getDescriptionColor());
            binding.includedBackground.deleteText.setTextColor(AppSettings.getInstance().getDescriptionColor());

            // Dark-mode defaults equal the one-line case in onBindViewHolder, which may swap them
            // after measuring the message. The three-line cap matches the largest line count
            // handled there.
            if (AppSettings.getInstance().isDarkMode()) {
                binding.footerLayout.setBackgroundResource(R.drawable.bg_d_noti_3);
                binding.includedBackground.optionsText.setBackgroundResource(R.drawable.bg_d_noti_4);
                binding.includedBackground.deleteText.setBackgroundResource(R.drawable.bg_d_noti_4);
                binding.messageText.setMaxLines(3);
                binding.blurView.setAlpha(0.32f);

            }
        }

        private NotificationAdapter getOuter() {
            return NotificationAdapter.this;
        }
    }

    /**
     * Row for a package's merged notifications; expanding replaces it with a title row followed by
     * one row per notification.
     */
    class GroupHolder extends RecyclerView.ViewHolder {
        private GroupItemBinding binding;

        public GroupHolder(GroupItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // The listener is told first. Then the group entry becomes a TITLE_GROUP entry for the
            // same package, and the entries from getListSbnExtNew are inserted after it. Example:
            // a group at items index 2 (adapter row 3) holding 3 notifications changes row 3 and
            // inserts rows 4 to 6.
            binding.expandButton.setOnClickListener(view -> {
                int position = getBindingAdapterPosition();
                position -= 1;
                if (position < 0)
                    return;
                // Rejects an index past the end, so items.get is never reached with a position
                // beyond the list.
                if (getOuter().items.size() <= position)
                    return;
                try {
                    if (getOuter().listener != null)
                        getOuter().listener.onItemsChanged();
                    SbnExtNew sbnWrapper = (SbnExtNew) getOuter().items.get(position);
                    getOuter().items.set(position, new SbnExtNew(SbnExtNew.ITEM_TYPE.TITLE_GROUP, sbnWrapper.getPackageName()));
                    getOuter().items.addAll(position + 1, sbnWrapper.getListSbnExtNew());
                    // Adapter positions are shifted by one for the header row
                    getOuter().notifyItemChanged(position + 1);
                    getOuter().notifyItemRangeInserted(position + 2, sbnWrapper.getList().size());
                } catch (Exception e) {
                    Logger.error("expand groupItem", e);
                }
            });

            binding.includedBackground.optionsText.setOnClickListener(view -> {
                int position = getBindingAdapterPosition();
                position -= 1;

                if (position < 0)
                    return;
                if (getOuter().items.size() <= position)
                    return;
                try {
                    SbnExtNew sbnWrapper = (SbnExtNew) getOuter().items.get(position);
                    StatusBarNotification sbn = sbnWrapper.getList().get(0);
                    if (sbn != null && getOuter().listener != null)
                        getOuter().listener.onSettingsClick(sbn);
                } catch (Exception e) {
                    Logger.error("GroupHolder options", e);
                }
            });
            binding.includedBackground.deleteText.setOnClickListener(view -> {
                getOuter().onSwiped(this);
            });
            // Group rows label the delete action as clear all, because onSwiped cancels every
            // notification in the package's entry.
            binding.includedBackground.deleteText.setText(R.string.notification_clear_all);
            if (IconPackManager.get().customIconPack()) {
                binding.titleText.setTypeface(IconPackManager.get().themeConfig.notification.item_title_typeface, IconPackManager.get().themeConfig.notification.item_title_typeface_ext);
                binding.timeText.setTypeface(IconPackManager.get().themeConfig.notification.item_time_typeface, IconPackManager.get().themeConfig.notification.item_time_typeface_ext);
                binding.messageText.setTypeface(IconPackManager.get().themeConfig.notification.item_des_typeface, IconPackManager.get().themeConfig.notification.item_des_typeface_ext);
                binding.includedBackground.optionsText.setTypeface(IconPackManager.get().themeConfig.notification.item_des_typeface, IconPackManager.get().themeConfig.notification.item_des_typeface_ext);
                binding.includedBackground.deleteText.setTypeface(IconPackManager.get().themeConfig.notification.item_des_typeface, IconPackManager.get().themeConfig.notification.item_des_typeface_ext);

                // Same divider rule as single rows, but it reads the pack's group background.
                if (IconPackManager.get().themeConfig.notification.getBackground_group() != null && IconPackManager.get().themeConfig.notification.getBackground_group().getPaddingTop() > 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.divider.getLayoutParams();
                    layoutParams.height = IconPackManager.get().themeConfig.notification.getBackground_group().getPaddingTop();
                    binding.divider.setLayoutParams(layoutParams);
                }

                binding.themeBackground.setBg(IconPackManager.get().themeConfig.notification.getBackground_group());

                if (IconPackManager.get().themeConfig.notification.getBackground_Menu() != null && IconPackManager.get().themeConfig.notification.getBackground_Menu().getPaddingTop() > 0) {
                    int buttonPadding = IconPackManager.get().themeConfig.notification.getBackground_Menu().getPaddingTop();
                    binding.includedBackground.deleteText.setPadding(binding.includedBackground.deleteText.getPaddingLeft(), binding.includedBackground.deleteText.getPaddingTop() + buttonPadding, binding.includedBackground.deleteText.getPaddingRight(), binding.includedBackground.deleteText.getPaddingBottom());
                    binding.includedBackground.optionsText.setPadding(binding.includedBackground.optionsText.getPaddingLeft(), binding.includedBackground.optionsText.getPaddingTop() + buttonPadding, binding.includedBackground.optionsText.getPaddingRight(), binding.includedBackground.optionsText.getPaddingBottom());
                }
                binding.includedBackground.optionsBackground.setBg(IconPackManager.get().themeConfig.notification.getBackground_Menu());
                binding.includedBackground.deleteBackground.setBg(IconPackManager.get().themeConfig.notification.getBackground_Menu());
            }

            binding.titleText.setTextColor(AppSettings.getInstance().getTitleColor());
            binding.timeText.setTextColor(AppSettings.getInstance().getTimeColor());
            binding.messageText.setTextColor(AppSettings.getInstance().getDescriptionColor());
            binding.includedBackground.optionsText.setTextColor(AppSettings.getInstance().getDescriptionColor());
            binding.includedBackground.deleteText.setTextColor(AppSettings.getInstance().getDescriptionColor());

            // Dark-mode group rows use fixed backgrounds and a two-line message cap; unlike single
            // rows, they are not adjusted by line count.
            if (AppSettings.getInstance().isDarkMode()) {
                binding.backgroundLayout.setBackgroundResource(R.drawable.bg_d_noti_1);
                binding.includedBackground.optionsText.setBackgroundResource(R.drawable.bg_d_noti_6);
                binding.includedBackground.deleteText.setBackgroundResource(R.drawable.bg_d_noti_6);
                binding.messageText.setMaxLines(2);
                binding.blurView.setAlpha(0.32f);

            }

        }

        private NotificationAdapter getOuter() {
            return NotificationAdapter.this;
        }
    }

    /**
     * Heading row of an expanded group: expandView collapses the group back, and deleteIcon clears
     * it. Both handlers read items directly through the enclosing adapter.
     */
    class TitleGroupHolder extends RecyclerView.ViewHolder {
        private TitleGroupItemBinding binding;

        public TitleGroupHolder(TitleGroupItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            binding.expandView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getBindingAdapterPosition();
                    position -= 1;
                    if (position < 0)
                        return;
                    // The title's items index is position, and its children follow at consecutive
                    // indices.
                    SbnExtNew sbnWrapperTitle = (SbnExtNew) items.get(position);
                    if (sbnWrapperTitle.getType() == SbnExtNew.ITEM_TYPE.TITLE_GROUP) {
                        SbnExtNew sbnWrapper = new SbnExtNew(SbnExtNew.ITEM_TYPE.NOTIFICATION);
                        int oldSize = items.size();
                        // The adapter position equals the items index of the first child, so the
                        // walk starts just after the title. Consecutive NOTIFICATION entries of
                        // the same package each give their first notification to the new wrapper,
                        // which then replaces the title. Example: a title at index 2 with children
                        // at 3 to 5 gives start 3 and changed 3, so row 3 changes and rows 4 to 6
                        // are removed.
                        int start = getBindingAdapterPosition();
                        // Index stays put: each removal shifts the next item into place
                        for (int i = start; i < items.size(); ) {
                            SbnExtNew sbnWrapperTemp = (SbnExtNew) items.get(i);
                            if (sbnWrapperTemp.getType() == SbnExtNew.ITEM_TYPE.NOTIFICATION && sbnWrapperTemp.getPackageName().equals(sbnWrapperTitle.getPackageName())) {
                                if (sbnWrapperTemp.getList().size() > 0) {
                                    sbnWrapper.addSbn(sbnWrapperTemp.getList().get(0));
                                }
                                items.remove(sbnWrapperTemp);
                            } else {
                                break;
                            }
                        }
                        items.set(position, sbnWrapper);
                        // items.set keeps the size, so the difference counts only the removed
                        // children.
                        int changed = oldSize - items.size();
                        notifyItemChanged(start);
                        notifyItemRangeRemoved(start + 1, changed);
                    }
                }
            });
            binding.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getBindingAdapterPosition();
                    position -= 1;
                    if (position < 0)
                        return;
                    SbnExtNew sbnWrapperTitle = (SbnExtNew) items.get(position);
                    if (sbnWrapperTitle.getType() == SbnExtNew.ITEM_TYPE.TITLE_GROUP) {
                        // Starts at the title itself, which carries its own package name and so is
                        // removed first. Entries that follow are removed while their package
                        // matches, and for each NOTIFICATION entry only its first notification is
                        // cancelled through the service.
                        int start = position;
                        // Index stays put: each removal shifts the next item into place
                        for (int i = start; i < items.size(); ) {
                            SbnExtNew sbnWrapperTemp = (SbnExtNew) items.get(i);
                            if (!sbnWrapperTemp.getPackageName().equals(sbnWrapperTitle.getPackageName()))
                                break;
                            if (sbnWrapperTemp.getType() == SbnExtNew.ITEM_TYPE.NOTIFICATION) {
                                if (sbnWrapperTemp.getList().size() > 0) {
                                    StatusBarNotification sbn = sbnWrapperTemp.getList().get(0);
                                    if (NotificationServiceCustom.myService != null)
                                        NotificationServiceCustom.myService.cancelNotification(sbn.getKey());
                                }
                            }
                            items.remove(sbnWrapperTemp);
                        }
                        // Full refresh because the number of removed rows is not counted.
                        notifyDataSetChanged();
                    }
                }
            });
            // With a custom pack, expandView's background is cast to GradientDrawable, so the
            // layout must give it a shape drawable or the cast throws here in the constructor.
            if (IconPackManager.get().customIconPack()) {
                binding.titleText.setTextColor(IconPackManager.get().themeConfig.notification.getTitle_text_color());
                if (IconPackManager.get().themeConfig.notification.title_icon_style == 0) {
                    binding.deleteIcon.setColorFilter(IconPackManager.get().themeConfig.notification.getTitle_icon_color());
                } else {
                    binding.deleteIcon.setImageDrawable(IconPackManager.get().themeConfig.notification.getTitleIcDelete(R.drawable.ic_close));
                }
                ((GradientDrawable) binding.expandView.getBackground()).setColor(IconPackManager.get().themeConfig.notification.getTitle_text_color());
                binding.countText.setTextColor(IconPackManager.get().themeConfig.notification.getTitle_less_text_color());
                binding.arrowIcon.setColorFilter(IconPackManager.get().themeConfig.notification.getTitle_less_text_color());
            } else {
                // Without a pack, the light theme gets dark icons and the expand background
                // resource, while the dark theme only whitens the delete icon and keeps the layout
                // defaults for the rest.
                if (AppSettings.getInstance().isLightTheme()) {
                    binding.deleteIcon.setColorFilter(Color.BLACK);
                    binding.expandView.setBackgroundResource(R.drawable.bg_expand_view);
                    binding.arrowIcon.setColorFilter(ContextCompat.getColor(context, R.color.textColorTertiary));
                    binding.countText.setTextColor(ContextCompat.getColor(context, R.color.colorIndicatorTitle));
                } else {
                    binding.deleteIcon.setColorFilter(Color.WHITE);
                }
            }
        }
    }

    /**
     * Used for the TITLE_OLD marker and any other unmatched type; its clear button removes the
     * marker and everything after it.
     */
    class FooterHolder extends RecyclerView.ViewHolder {
        private FooterItemBinding binding;

        public FooterHolder(FooterItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            binding.clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Keeps every entry before the TITLE_OLD marker and drops the marker and all
                    // later entries, cancelling each of their notifications through the service.
                    // Example: [A, TITLE_OLD, B, C] becomes [A], and B's and C's notifications are
                    // cancelled. With no marker in the list, nothing is cleared.
                    ArrayList newList = new ArrayList();
                    // Iterates over a copy, leaving the current list untouched until the swap
                    // below.
                    ArrayList listOld = new ArrayList(items);
                    // Items before the old-title row are kept; from it onward they are cleared
                    boolean isNew = true;
                    for (Object o : listOld) {
                        SbnExtNew sbnWrapper = (SbnExtNew) o;
                        if (sbnWrapper.getType() == SbnExtNew.ITEM_TYPE.TITLE_OLD)
                            isNew = false;
                        if (isNew) {
                            newList.add(sbnWrapper);
                            continue;
                        }
                        // The marker entry's list is read like any other. A failure on one entry
                        // is logged, and the loop goes on to the next.
                        try {
                            for (StatusBarNotification sbn : sbnWrapper.getList()) {
                                if (NotificationServiceCustom.myService != null)
                                    NotificationServiceCustom.myService.cancelNotification(sbn.getKey());
                            }
                        } catch (Exception e) {
                            Logger.error("ivDelete", e);
                        }
                    }
                    // items now refers to the new list, so a reference to the previous list taken
                    // before the clear no longer matches what the adapter shows.
                    items = newList;
                    notifyDataSetChanged();
                }
            });
            // Pack styling takes either a tint on the existing icon or a pack-supplied close
            // drawable, depending on title_icon_style.
            if (IconPackManager.get().customIconPack()) {
                binding.titleText.setTextColor(IconPackManager.get().themeConfig.notification.getTitle_text_color());
                if (IconPackManager.get().themeConfig.notification.title_icon_style == 0) {
                    binding.clearButton.setColorFilter(IconPackManager.get().themeConfig.notification.getTitle_icon_color());
                } else {
                    binding.clearButton.setImageDrawable(IconPackManager.get().themeConfig.notification.getTitleIcDelete(R.drawable.ic_close));
                }
            } else {
                if (AppSettings.getInstance().isLightTheme()) {
                    binding.clearButton.setColorFilter(Color.BLACK);
                } else {
                    binding.clearButton.setColorFilter(Color.WHITE);

                }
            }
        }
    }
}
