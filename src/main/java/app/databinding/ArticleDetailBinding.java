/*
 * Binds a notification group row. It reads a NotificationGroupTableItem's card style, LiveData
 * fields and expanded state, then applies them to the profile image, title and subtitle texts,
 * badge icon, avatar, dividers and content background. Each observed LiveData and each setter sets
 * one bit in pendingFlags. executeBindings takes and clears those bits under the lock, recomputes
 * only the values whose bits are set and updates only the matching views. The expanded state adds
 * one of two extra bits, and only the expanded bit lets the cell list be read. One cached
 * ToggleClickListener on the content layout either toggles expansion or passes the tap to the
 * selected item.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.renmetix.androidcore.android.CircularImageView;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import app.article.NotificationItem;
import app.cell.fallback.NotificationCellItem;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.style.CardStyle;
import app.style.IconType;
import app.style.LocalImageResource;
import app.style.TextStyle;
import app.table.TableController;
import app.ui.DataBindingPropertiesKt;
import app.ui.LiveDataUtilsKt;
import app.ui.table.NotificationGroupTableItem;
import kotlin.jvm.internal.Intrinsics;

public class ArticleDetailBinding extends ProfileAvatarBinding{

    /**
     * Collects the layout's nine bound views into an array indexed by binding position and passes
     * it to the private constructor.
     */
    public ArticleDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, null));
    }

    private ArticleDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 7 reserves LiveData slots 0 to 6, which are the ids used by
        // updateLiveDataRegistration and onFieldChange below. The array positions decide which
        // view fills each superclass field, so reordering them would bind the wrong views.
        super(bindingComponent, root, 7,
                (CircularImageView) bindings[4],
                (TextView) bindings[6],
                (ImageView) bindings[7],
                (View) bindings[2],
                (ConstraintLayout) bindings[0],
                (View) bindings[8],
                (TextView) bindings[5],
                (View) bindings[1]);

        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views.
        this.profileImage.setTag(null);
        this.titleText.setTag(null);
        this.badgeImage.setTag(null);
        this.selectionIndicator.setTag(null);
        // The view at position 3 is held in this class rather than in the superclass.
        this.avatar = (ImageView) bindings[3];
        avatar.setTag(null);
        this.contentLayout.setTag(null);
        this.dividerLine.setTag(null);
        this.subtitleText.setTag(null);
        this.bottomDivider.setTag(null);

        // Stores this binding on the root view. invalidateAll then schedules the first full bind
        // with bit 256.
        setRootTag(root);
        this.invalidateAll();
    }

    /**
     * The bit map is 1 cells, 2 rotation angle, 4 label, 8 expanded, 16 image resource, 32 author
     * image and 64 selected item, each the LiveData in the slot of the same index. 128 means
     * setModel and 256 means invalidateAll. Bits 512 (collapsed) and 1024 (expanded) are added
     * during the pass itself.
     */
    @Override
    public void executeBindings() {
        long pendingFlags;
        // The flags are copied and cleared under the lock, so changes that arrive while views are
        // being updated set fresh bits for the next pass.
        synchronized (this) {
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }

        NotificationGroupTableItem model = this.model;
        float rotationAngle = 0.0F;
        ArticleDetailBinding.ToggleClickListener listener;
        IconType indicatorStyle;
        TextStyle metaStyle;
        int separatorColor;
        boolean hasAuthorImage;
        String formattedDate;
        String authorImage;
        LocalImageResource imageResource;
        TextStyle contentStyle;
        int textBackgroundColor;
        Spannable label;
        int themeColor;
        int selectedIndex;
        boolean isExpanded;

        // 511 is bits 0 through 8 together, so any LiveData change, new model or full invalidation
        // enters the read phase. Otherwise the else branch resets every value.
        if ((pendingFlags & 511L) != 0L) {
            readStyle: {
                // 384 is 128|256. The style, click listener and indicator are recomputed only when
                // the model is replaced or everything is invalidated, never on a LiveData change.
                if ((pendingFlags & 384L) != 0L) {
                    TableController table;
                    if (model != null) {
                        // The listener is created once and kept in clickListener. Later passes
                        // only repoint its viewState at the current model, so the layout keeps one
                        // listener instance.
                        listener = this.clickListener;
                        if (listener == null) {
                            listener = new ArticleDetailBinding.ToggleClickListener();
                            this.clickListener = listener;
                        }
                        listener.viewState = model;
                        indicatorStyle = model.getIndicatorStyle();
                        table = model.table;
                    } else {
                        listener = null;
                        table = null;
                        indicatorStyle = null;
                    }

                    CardStyle style;
                    if (table != null) {
                        style = table.getStyle();
                    } else {
                        style = null;
                    }
                    // A non-null style reaches break readStyle and skips the defaults below. A
                    // null model, table or style falls through, leaving the colors at 0, which
                    // makes transparent ColorDrawables, and the text styles null.
                    if (style != null) {
                        metaStyle = style.createMetaStyle();
                        contentStyle = style.createBodyStyle();
                        themeColor = style.getThemeColor();
                        textBackgroundColor = style.getTextBackgroundColor();
                        separatorColor = style.getSeparatorColor();
                        break readStyle;
                    }
                } else {
                    // Without bit 128 or 256 these stay null, but the apply block behind the same
                    // mask is also skipped, so the views are left untouched.
                    listener = null;
                    indicatorStyle = null;
                }
                separatorColor = 0;
                metaStyle = null;
                contentStyle = null;
                themeColor = 0;
                textBackgroundColor = 0;
            }

            // 386 is 2|128|256. Registering slot 1 moves observation to the current model's
            // rotationAngle, or drops it for a null model. safeUnbox turns a missing value into
            // 0.0F.
            if ((pendingFlags & 386L) != 0L) {
                LiveData<Float> rotationAngleLive;
                if (model != null) {
                    rotationAngleLive = model.rotationAngle;
                } else {
                    rotationAngleLive = null;
                }
                this.updateLiveDataRegistration(1, rotationAngleLive);
                rotationAngle = ViewDataBinding.safeUnbox(rotationAngleLive != null ? rotationAngleLive.getValue() : null);
            }

            // 388 is 4|128|256. A null model or an empty LiveData leaves the subtitle text null.
            if ((pendingFlags & 388L) != 0L) {
                LiveData<Spannable> labelLive;
                if (model != null) {
                    labelLive = model.getLabel();
                } else {
                    labelLive = null;
                }
                this.updateLiveDataRegistration(2, labelLive);
                if (labelLive != null) {
                    label = labelLive.getValue();
                } else {
                    label = null;
                }
            } else {
                label = null;
            }

            // 400 is 16|128|256. selectedIndex is read together with the image resource because
            // loadLocalImage needs both.
            if ((pendingFlags & 400L) != 0L) {
                LiveData<LocalImageResource> imageResourceLive;
                if (model != null) {
                    selectedIndex = model.getSelectedIndex();
                    imageResourceLive = model.getImageResource();
                } else {
                    selectedIndex = 0;
                    imageResourceLive = null;
                }
                this.updateLiveDataRegistration(4, imageResourceLive);
                if (imageResourceLive != null) {
                    imageResource = imageResourceLive.getValue();
                } else {
                    imageResource = null;
                }
            } else {
                selectedIndex = 0;
                imageResource = null;
            }

            // 393 is 1|8|128|256. A change in the cells LiveData therefore re-reads expanded as
            // well, which is what lets the cell block below run again. A missing expanded value
            // unboxes to false.
            long expandedFlags = pendingFlags & 393L;
            if (expandedFlags != 0L) {
                LiveData<Boolean> expandedLive;
                if (model != null) {
                    expandedLive = model.expanded;
                } else {
                    expandedLive = null;
                }
                this.updateLiveDataRegistration(3, expandedLive);
                isExpanded = ViewDataBinding.safeUnbox(expandedLive != null ? expandedLive.getValue() : null);
                if (expandedFlags != 0L) {
                    // Exactly one of 1024 (expanded) or 512 (collapsed) is added, and only 1024
                    // leads to reading the cells. For example, a new model with expanded true
                    // gives 128|1024 = 1152, and the cells are read. With expanded false it gives
                    // 640, and they are not.
                    if (isExpanded) {
                        pendingFlags |= 1024L;
                    } else {
                        pendingFlags |= 512L;
                    }
                }
            } else {
                isExpanded = false;
            }

            // 416 is 32|128|256. The profile image counts as present only when the LiveData holds
            // a non-null string.
            if ((pendingFlags & 416L) != 0L) {
                LiveData<String> authorImageLive;
                if (model != null) {
                    authorImageLive = model.getAuthorImage();
                } else {
                    authorImageLive = null;
                }
                this.updateLiveDataRegistration(5, authorImageLive);
                if (authorImageLive != null) {
                    authorImage = authorImageLive.getValue();
                } else {
                    authorImage = null;
                }
                if (authorImage != null) {
                    hasAuthorImage = true;
                } else {
                    hasAuthorImage = false;
                }
            } else {
                authorImage = null;
                hasAuthorImage = false;
            }

            // 448 is 64|128|256. The title text becomes the selected item's formatted date, or
            // null when no item is selected.
            if ((pendingFlags & 448L) != 0L) {
                LiveData selectedItemLive;
                if (model != null) {
                    selectedItemLive = model.selectedItem;
                } else {
                    selectedItemLive = null;
                }
                this.updateLiveDataRegistration(6, selectedItemLive);
                NotificationItem item;
                if (selectedItemLive != null) {
                    item = (NotificationItem) selectedItemLive.getValue();
                } else {
                    item = null;
                }
                if (item != null) {
                    formattedDate = item.getFormattedDate();
                } else {
                    formattedDate = null;
                }
            } else {
                formattedDate = null;
            }
        } else {
            // None of bits 0 to 8 is set here, so every value is reset. Every apply block below is
            // skipped, because each of their masks lies within those bits.
            rotationAngle = 0.0F;
            formattedDate = null;
            listener = null;
            themeColor = 0;
            selectedIndex = 0;
            isExpanded = false;
            contentStyle = null;
            separatorColor = 0;
            metaStyle = null;
            textBackgroundColor = 0;
            indicatorStyle = null;
            hasAuthorImage = false;
            label = null;
            imageResource = null;
            authorImage = null;
        }

        boolean dividerVisible;
        boolean hasCells;
        // the cells are only observed while the group is expanded
        if ((pendingFlags & 1024L) != 0L) {
            LiveData<List<NotificationCellItem>> cellsLive;
            if (model != null) {
                cellsLive = model.getCells();
            } else {
                cellsLive = null;
            }
            dividerVisible = false;
            this.updateLiveDataRegistration(0, cellsLive);
            List<NotificationCellItem> cells;
            if (cellsLive != null) {
                cells = cellsLive.getValue();
            } else {
                cells = null;
            }
            // A null list counts as size 0, so hasCells is true only for a non-empty list.
            if ((cells != null ? cells.size() : 0) > 0) {
                hasCells = true;
            } else {
                hasCells = false;
            }
        } else {
            dividerVisible = false;
            hasCells = false;
        }

        // dividerLine is shown only when the group is expanded and has at least one cell. Expanded
        // with an empty list gives false, and a collapsed group always gives false.
        long expandedDirty = pendingFlags & 393L;
        if (expandedDirty != 0L && isExpanded) {
            dividerVisible = hasCells;
        }

        // Both the visibility and the image load run on every author image change, including when
        // the value becomes null.
        if ((pendingFlags & 416L) != 0L) {
            DataBindingPropertiesKt.setVisible(profileImage, hasAuthorImage);
            DataBindingPropertiesKt.loadImage(profileImage, authorImage, null, null, null, null,
                    false, false);
        }

        if ((pendingFlags & 448L) != 0L) {
            TextViewBindingAdapter.setText(titleText, formattedDate);
        }

        // The title gets the meta text style and the subtitle the body style. The content layout
        // gets the text background and the click listener, dividerLine the separator color, and
        // bottomDivider and selectionIndicator the theme color.
        if ((pendingFlags & 384L) != 0L) {
            DataBindingPropertiesKt.applyTextStyle(titleText, metaStyle);
            DataBindingPropertiesKt.loadIcon(badgeImage, indicatorStyle, null, null);
            contentLayout.setBackground(new ColorDrawable(textBackgroundColor));
            DataBindingPropertiesKt.setClickListener(contentLayout, listener);
            dividerLine.setBackground(new ColorDrawable(separatorColor));
            DataBindingPropertiesKt.applyTextStyle(subtitleText, contentStyle);
            bottomDivider.setBackground(new ColorDrawable(themeColor));
            // setBackgroundTintList exists only from API 21, so below that the indicator is not
            // tinted by this binding.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                selectionIndicator.setBackgroundTintList(ColorStateList.valueOf(themeColor));
            }
        }

        if ((pendingFlags & 386L) != 0L) {
            DataBindingPropertiesKt.rotateView(badgeImage, rotationAngle);
        }

        if ((pendingFlags & 400L) != 0L) {
            DataBindingPropertiesKt.loadLocalImage(avatar, imageResource, selectedIndex);
        }

        // This uses the 393 mask, so the divider's visibility is recalculated whenever the cells
        // or the expanded state change.
        if (expandedDirty != 0L) {
            DataBindingPropertiesKt.setVisible(dividerLine, dividerVisible);
        }

        if ((pendingFlags & 388L) != 0L) {
            TextViewBindingAdapter.setText(subtitleText, label);
        }

        // 392 is 8|128|256. bottomDivider follows the expanded flag alone, whatever the cell
        // count, and a cells change does not touch it.
        if ((pendingFlags & 392L) != 0L) {
            DataBindingPropertiesKt.setVisible(bottomDivider, isExpanded);
        }
    }

    /**
     * Called when an observed LiveData changes. localFieldId is the slot given to
     * updateLiveDataRegistration, and slot n sets bit 2^n, so slot 3 (expanded) sets 8. Only
     * fieldId 0, a change of the whole value, is handled. Returning true lets the base class
     * schedule a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean handled;
        switch (localFieldId) {
            case 0:
                androidx.lifecycle.LiveData cellsData = (androidx.lifecycle.LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.pendingFlags |= 1L;
                    }

                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            case 1:
                androidx.lifecycle.LiveData rotationData = (androidx.lifecycle.LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.pendingFlags |= 2L;
                    }

                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            case 2:
                androidx.lifecycle.LiveData labelData = (androidx.lifecycle.LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.pendingFlags |= 4L;
                    }

                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            case 3:
                androidx.lifecycle.LiveData expandedData = (androidx.lifecycle.LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.pendingFlags |= 8L;
                    }

                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            case 4:
                androidx.lifecycle.LiveData imageResourceData = (androidx.lifecycle.LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.pendingFlags |= 16L;
                    }

                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            case 5:
                androidx.lifecycle.LiveData authorImageData = (androidx.lifecycle.LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.pendingFlags |= 32L;
                    }

                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            case 6:
                MutableLiveData selectedItemData = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.pendingFlags |= 64L;
                    }

                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Only variable id 1 is accepted, and it goes through setModel.
        if (1 == variableId) {
            this.setModel((NotificationGroupTableItem) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Bit 128 re-reads every model-derived value and re-registers LiveData slots 1 to 6. Slot 0 is
     * re-registered only if the new model is expanded. notifyPropertyChanged(1) reports the
     * variable change, and requestRebind schedules executeBindings.
     */
    @Override
    public void setModel(NotificationGroupTableItem model) {
        this.model = model;
        synchronized (this) {
            this.pendingFlags |= 128L;
        }

        this.notifyPropertyChanged(1);
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0L;
        }
    }

    /**
     * This overwrites the flags rather than ORing them. Bit 256 is part of every view mask, so
     * this single bit forces every value to be recomputed and every view updated.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 256L;
        }

        this.requestRebind();
    }

    public final ImageView avatar;

    /**
     * Starts with all bits set. The constructor's invalidateAll replaces this with 256 before the
     * first bind.
     */
    public long pendingFlags = -1L;

    /**
     * Cached by executeBindings and reused, so the content layout keeps one listener per binding.
     */
    public ArticleDetailBinding.ToggleClickListener clickListener;

    /**
     * A group with at least one cell toggles its expanded state and badge rotation. A group with
     * an empty or null cell list passes the tap to its selected item instead.
     */
    public static class ToggleClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(android.view.View view) {
            NotificationGroupTableItem item = viewState;
            // Throws NullPointerException if a click arrives before executeBindings has set
            // viewState.
            Objects.requireNonNull(item);
            Intrinsics.checkNotNullParameter(view, "view");
            Collection<NotificationCellItem> cells = item.getCells().getValue();
            if (cells != null && !cells.isEmpty()) {
                // Rotation is written before expanded, each through setValueSafely: expanding
                // gives -90 and collapsing gives 90. If expanded has no value yet, the click does
                // nothing. Once observed, both writes reach onFieldChange as bits 2 and 8.
                Boolean expanded = item.expanded.getValue();
                if (expanded != null) {
                    boolean expand = !expanded;
                    LiveDataUtilsKt.setValueSafely(item.rotationAngle, expand ? -90.0F : 90.0F);
                    LiveDataUtilsKt.setValueSafely(item.expanded, expand);
                }
            } else {
                // With no selected item the tap is ignored. Otherwise the table is cast to
                // notifications.NotificationsTable, so any other table type throws
                // ClassCastException.
                NotificationItem selected = item.selectedItem.getValue();
                if (selected != null) {
                    selected.handleSelect(view, item.table.context, (notifications.NotificationsTable) item.table);
                }
            }
        }

        /**
         * Reassigned on every pass that has bit 128 or 256, so the click reads whichever model was
         * bound last.
         */
        public NotificationGroupTableItem viewState;
    }
}
