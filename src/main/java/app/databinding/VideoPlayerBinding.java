/*
 * Binds a media picker item to an image view, a floating play/pause button, a video view, a
 * control panel and a thumbnail icon. Five values on the item's media source, two URI fields, a
 * path field and two boolean LiveData, are observed at local slots 0 to 4, and each change sets
 * its own dirty bit; setting the item sets 0x20 and invalidateAll sets 0x40. executeBindings
 * clears the bits, reads only the dirty inputs, records branch outcomes as higher bits and updates
 * each view whose mask is hit.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ortec.ess7.R;
import app.media.ImageSource;
import app.style.CardStyle;
import app.style.LocalImageResource;
import app.style.StyleAttribute;
import app.table.TableController;
import app.ui.table.ImagePickerTableItem;
import app.ui.DataBindingPropertiesKt;
import ui.VideoPreparedListener;

public class VideoPlayerBinding extends MultiViewBinding {

    /**
     * Bits 1 to 16 are the observed fields: URI, path, playing, controls and thumbnail URI; 32 is
     * the item variable and 64 a full rebind. Bits from 0x80 up are set inside executeBindings() to record
     * branch results.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Both listeners are created on the first bind that has an item and reused afterwards, with
     * only their item swapped.
     */
    public ToggleClickListener toggleListener;
    public ActionClickListener actionListener;

    public final ConstraintLayout rootLayout;
    public final ConstraintLayout controlLayout;
    public final ImageView thumbnailView;

    public VideoPlayerBinding(DataBindingComponent bindingComponent, View root) {
        // Six views are mapped, with no included layouts and no id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    private VideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 5 matches the five observed slots; index 1 is the control layout, 2
        // the video view, 3 the button, 4 the image view and 5 the thumbnail.
        super(bindingComponent, root, 5, (FloatingActionButton) bindings[3], (ImageView) bindings[4], (VideoView) bindings[2]);
        ((FloatingActionButton) this.secondView).setTag(null);
        ((ImageView) this.firstView).setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.controlLayout = (ConstraintLayout) bindings[1];
        this.controlLayout.setTag(null);
        this.thumbnailView = (ImageView) bindings[5];
        this.thumbnailView.setTag(null);
        ((VideoView) this.thirdView).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Replaces the all-ones start value with a full rebind.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        // Variable id 1 is the item; 0x20 is part of every input mask, so a new item re-registers
        // all five observed slots on the next pass.
        if (1 == variableId) {
            this.viewModel = (ImagePickerTableItem) value;
            synchronized(this) {
                this.mDirtyFlags |= 0x20L;
            }
            this.notifyPropertyChanged(1);
            this.requestRebind();
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Bits that onFieldChange sets while this pass runs survive for the next rebind.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ImagePickerTableItem item = (ImagePickerTableItem) this.viewModel;
        ImageSource imageSource;
        boolean pathMissing;
        boolean playing;
        int themeColor;
        LocalImageResource iconImage;
        int tintColor;
        int buttonColor;
        int backgroundColor;
        ToggleClickListener toggleClick;
        ActionClickListener actionClick;
        boolean hasPath;
        String path;
        ObservableField uriField;
        boolean controlsVisible;
        ObservableField videoField;
        Uri uri;
        Uri videoUri;

        if ((dirtyFlags & 0x7fL) != 0L) {
            if (item != null) {
                // Every observed value hangs off the item's media source; with no item or no
                // source each read below falls back to null or false.
                imageSource = item.mediaItem;
            } else {
                imageSource = null;
            }

            // Mask 0x61: the URI field, the item or a full rebind.
            if ((dirtyFlags & 0x61L) != 0L) {
                if (imageSource != null) {
                    uriField = imageSource.uri;
                } else {
                    uriField = null;
                }

                // Registering slot 0 makes later sets on the URI field reach onFieldChange as bit
                // 1.
                this.updateRegistration(0, uriField);
                if (uriField != null) {
                    uri = (Uri) uriField.get();
                } else {
                    uri = null;
                }
            } else {
                uriField = null;
                uri = null;
            }

            // Mask 0x73 also covers the URI and video bits because the empty-state checks further
            // down need pathMissing whenever those change.
            long pathFlags = dirtyFlags & 0x73L;
            if (pathFlags != 0L) {
                ObservableField pathField;
                if (imageSource != null) {
                    pathField = imageSource.imageUrl;
                } else {
                    pathField = null;
                }

                this.updateRegistration(1, pathField);
                if (pathField != null) {
                    path = (String) pathField.get();
                } else {
                    path = null;
                }

                pathMissing = path == null;

                // 0x4000 marks a missing path and 0x2000 a present one; the missing case leads
                // into the URI and video checks below.
                if (pathFlags != 0L) {
                    if (pathMissing) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }

                long fileImageFlags = dirtyFlags & 0x63L;
                if (fileImageFlags != 0L) {
                    // 0x400 and 0x200 repeat the path test for the image-visibility mask 0x63;
                    // 0x200 hands that decision to the URI.
                    hasPath = path != null;

                    if (fileImageFlags != 0L) {
                        if (hasPath) {
                            dirtyFlags |= 0x400L;
                        } else {
                            dirtyFlags |= 0x200L;
                        }
                    }
                } else {
                    hasPath = false;
                }
            } else {
                path = null;
                pathMissing = false;
                hasPath = false;
            }

            long playingFlags = dirtyFlags & 0x64L;
            if (playingFlags != 0L) {
                LiveData playingData;
                if (imageSource != null) {
                    playingData = imageSource.playing;
                } else {
                    playingData = null;
                }

                // Slot 2: a new playing value sets bit 4, and 0x100 or 0x80 then picks the pause
                // or play icon.
                this.updateLiveDataRegistration(2, playingData);
                // A missing LiveData or a null value unboxes to false, so the video counts as
                // paused.
                playing = ViewDataBinding.safeUnbox(playingData != null ? (Boolean) playingData.getValue() : null);

                if (playingFlags != 0L) {
                    if (playing) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            } else {
                playing = false;
            }

            long itemFlags = dirtyFlags & 0x60L;
            // Icon color, add icon and tint come straight from the source and change only with the
            // item or a full rebind.
            if (itemFlags != 0L && imageSource != null) {
                themeColor = imageSource.getStyle().getThemeColor();
                iconImage = imageSource.addIcon;
                tintColor = imageSource.iconTint;
            } else {
                themeColor = 0;
                iconImage = null;
                tintColor = 0;
            }

            if ((dirtyFlags & 0x68L) != 0L) {
                LiveData controlsData;
                if (imageSource != null) {
                    controlsData = imageSource.showControls;
                } else {
                    controlsData = null;
                }

                // Slot 3 drives only the control layout's visibility.
                this.updateLiveDataRegistration(3, controlsData);
                controlsVisible = ViewDataBinding.safeUnbox(controlsData != null ? (Boolean) controlsData.getValue() : null);
            } else {
                controlsVisible = false;
            }

            if ((dirtyFlags & 0x70L) != 0L) {
                if (imageSource != null) {
                    videoField = imageSource.videoUri;
                } else {
                    videoField = null;
                }

                // Slot 4: the video URI sets the video view's source and, together with path and
                // URI, decides the thumbnail.
                this.updateRegistration(4, videoField);
                if (videoField != null) {
                    videoUri = (Uri) videoField.get();
                } else {
                    videoUri = null;
                }
            } else {
                videoUri = null;
                videoField = null;
            }

            // Each pass points the reused listeners at the current item before they are attached;
            // button and background colors come from the item's table style.
            if (itemFlags != 0L) {
                TableController controller;
                if (item != null) {
                    actionClick = this.actionListener;
                    if (actionClick == null) {
                        actionClick = new ActionClickListener();
                        this.actionListener = actionClick;
                    }

                    actionClick.viewModel = item;
                    toggleClick = this.toggleListener;
                    if (toggleClick == null) {
                        toggleClick = new ToggleClickListener();
                        this.toggleListener = toggleClick;
                    }

                    toggleClick.viewModel = item;
                    controller = item.table;
                } else {
                    controller = null;
                    toggleClick = null;
                    actionClick = null;
                }

                CardStyle cardStyle;
                if (controller != null) {
                    cardStyle = controller.getStyle();
                } else {
                    cardStyle = null;
                }

                if (cardStyle != null) {
                    buttonColor = cardStyle.getThemeColor();
                    backgroundColor = cardStyle.getBackgroundColor();
                } else {
                    backgroundColor = 0;
                    buttonColor = 0;
                }
            } else {
                backgroundColor = 0;
                buttonColor = 0;
                toggleClick = null;
                actionClick = null;
            }
        } else {
            backgroundColor = 0;
            controlsVisible = false;
            actionClick = null;
            imageSource = null;
            themeColor = 0;
            toggleClick = null;
            path = null;
            videoField = null;
            pathMissing = false;
            playing = false;
            iconImage = null;
            tintColor = 0;
            videoUri = null;
            uri = null;
            uriField = null;
            hasPath = false;
            buttonColor = 0;
        }

        LocalImageResource fallbackImage;
        // Bit 0x80 means not playing, so the play icon is fetched as the button image for that
        // state.
        if ((dirtyFlags & 0x80L) != 0L && imageSource != null) {
            fallbackImage = imageSource.playIcon;
        } else {
            fallbackImage = null;
        }

        boolean hasUri;
        boolean noMedia;
        // 0x4200 means no path by either test, so the URI decides; it is read again because a
        // path-only change (bit 2) skips the URI read above. Example: null path and a set URI give
        // hasUri true and noMedia false, so the image view shows and the thumbnail hides.
        if ((dirtyFlags & 0x4200L) != 0L) {
            if (imageSource != null) {
                uriField = imageSource.uri;
            }

            this.updateRegistration(0, uriField);
            if (uriField != null) {
                uri = (Uri) uriField.get();
            }

            hasUri = (dirtyFlags & 0x200L) != 0L ? uri != null : false;
            noMedia = (dirtyFlags & 0x4000L) != 0L && uri == null;
        } else {
            noMedia = false;
            hasUri = false;
        }

        // Pause icon while playing, play icon otherwise; with no playing-related bit the button
        // image stays null and is not applied.
        LocalImageResource buttonImage = (dirtyFlags & 0x100L) != 0L && imageSource != null ? imageSource.pauseIcon : null;
        if ((dirtyFlags & 0x64L) != 0L) {
            if (!playing) {
                buttonImage = fallbackImage;
            }
        } else {
            buttonImage = null;
        }

        // Example: a present path gives hasPath true, and a null path with a URI gives hasUri
        // true; either one makes the image view visible.
        boolean showFileImage = (dirtyFlags & 0x63L) != 0L && (hasPath || hasUri);

        long emptyFlags = dirtyFlags & 0x73L;
        if (emptyFlags != 0L) {
            // noMedia can hold only while the path is missing; 0x1000 then triggers the video URI
            // check below.
            if (!pathMissing) {
                noMedia = false;
            }

            if (emptyFlags != 0L) {
                if (noMedia) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        } else {
            noMedia = false;
        }

        boolean videoMissing;
        // The video URI is read again because, when only the path or URI changed, the 0x70 read
        // above was skipped.
        if ((dirtyFlags & 0x1000L) != 0L) {
            if (imageSource != null) {
                videoField = imageSource.videoUri;
            }

            this.updateRegistration(4, videoField);
            if (videoField != null) {
                videoUri = (Uri) videoField.get();
            }

            videoMissing = videoUri == null;
        } else {
            videoMissing = false;
        }

        // The thumbnail is shown when no path, image URI or video URI is set.
        long thumbnailFlags = dirtyFlags & 0x73L;
        boolean showThumbnail;
        if (thumbnailFlags != 0L) {
            // Example: no path, no URI and no video URI give noMedia and videoMissing both true,
            // so the thumbnail shows; a video URI alone hides it.
            showThumbnail = noMedia ? videoMissing : false;
        } else {
            showThumbnail = false;
        }

        if ((dirtyFlags & 0x60L) != 0L) {
            // Tint lists are applied only on SDK 21 and above; the click handlers, root background
            // and thumbnail are set on every version.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                ((FloatingActionButton) this.secondView).setBackgroundTintList(ColorStateList.valueOf(buttonColor));
                ((FloatingActionButton) this.secondView).setImageTintList(ColorStateList.valueOf(tintColor));
            }

            DataBindingPropertiesKt.setClickListener((FloatingActionButton) this.secondView, toggleClick);
            this.rootLayout.setBackground(new ColorDrawable(backgroundColor));
            DataBindingPropertiesKt.setClickListener(this.rootLayout, actionClick);
            DataBindingPropertiesKt.setLocalImage(this.thumbnailView, iconImage, themeColor);
        }

        if ((dirtyFlags & 0x64L) != 0L) {
            // The button image follows playing and the video view starts or pauses to match; a tap
            // on the button flips playing, which returns here through slot 2.
            DataBindingPropertiesKt.loadFabImage((FloatingActionButton) this.secondView, buttonImage, null);

            VideoView videoView = (VideoView) this.thirdView;
            if (playing) {
                videoView.start();
            } else {
                videoView.pause();
            }
        }

        if ((dirtyFlags & 0x63L) != 0L) {
            DataBindingPropertiesKt.setVisible((ImageView) this.firstView, showFileImage);
        }

        if ((dirtyFlags & 0x62L) != 0L) {
            // Both loads target the same image view; when both masks are hit the URI load is
            // issued after the path load.
            DataBindingPropertiesKt.loadImage((ImageView) this.firstView, path, null, null, null, null, false, false);
        }

        if ((dirtyFlags & 0x61L) != 0L) {
            DataBindingPropertiesKt.loadUriImage((ImageView) this.firstView, uri, null, null);
        }

        if ((dirtyFlags & 0x68L) != 0L) {
            DataBindingPropertiesKt.setVisible(this.controlLayout, controlsVisible);
        }

        if (thumbnailFlags != 0L) {
            DataBindingPropertiesKt.setVisible(this.thumbnailView, showThumbnail);
        }

        if ((dirtyFlags & 0x70L) != 0L) {
            VideoView videoView = (VideoView) this.thirdView;
            // A non-null URI gets a prepared listener before it is set as the source; a null URI
            // first stops any playback in progress, then null is passed as the source.
            if (videoUri != null) {
                videoView.setOnPreparedListener(new VideoPreparedListener(videoView));
            } else {
                if (videoView.isPlaying()) {
                    videoView.stopPlayback();
                }
                videoUri = null;
            }
            videoView.setVideoURI(videoUri);
        }
    }

    @Override
    public boolean onFieldChange(int field, Object object, int changeType) {
        boolean changed = false;
        // Slots 0 to 4 map to bits 1, 2, 4, 8 and 16; only change type 0 marks a bit, and any
        // other slot returns false.
        switch (field) {
            case 0:
                if (changeType == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x01L;
                        changed = true;
                    }
                }
                break;
            case 1:
                if (changeType == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x02L;
                        changed = true;
                    }
                }
                break;
            case 2:
                if (changeType == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x4L;
                        changed = true;
                    }
                }
                break;
            case 3:
                if (changeType == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x8L;
                        changed = true;
                    }
                }
                break;
            case 4:
                if (changeType == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x10L;
                        changed = true;
                    }
                }
                break;
            default:
                return false;
        }

        return changed;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any bit is set; no included binding is consulted.
            if (this.mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 64 is contained in every view mask, so the next pass reads and applies
            // everything.
            this.mDirtyFlags = 64L;
        }

        this.requestRebind();
    }

    /**
     * Forwards a tap on the root layout to the item's media source; executeBindings sets viewModel
     * before attaching it.
     */
    public static class ActionClickListener implements View.OnClickListener {

        public ImagePickerTableItem viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.mediaItem.onViewClick(view);
        }
    }

    /**
     * Toggles the playing LiveData for the button; the change reaches executeBindings through slot
     * 2, which starts or pauses the video.
     */
    public static class ToggleClickListener implements View.OnClickListener {

        public ImagePickerTableItem viewModel;

        @Override
        public void onClick(View view) {
            ImageSource imageSource = this.viewModel.mediaItem;
            MutableLiveData<Boolean> playing = imageSource.playing;
            Boolean current = playing.getValue();
            // A null value counts as paused, so the first tap starts playback.
            playing.setValue(current == null ? Boolean.TRUE : Boolean.valueOf(!current.booleanValue()));
        }
    }
}
