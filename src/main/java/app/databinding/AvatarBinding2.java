/*
 * Binds a conversation bar row. The view model's title LiveData fills the title text, and its
 * subtitle LiveData is loaded as the avatar image with a style-derived fallback. A
 * PersonalTypeItem sets the avatar visibility and the title text style. Setters and LiveData
 * callbacks set bits in dirtyFlags and request a rebind; executeBindings then takes the bits
 * atomically and updates only the views whose inputs changed. One reusable click listener on the
 * root layout launches a coroutine for personal conversations.
 */
package app.databinding;

import kotlinx.coroutines.GlobalScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.article.ConversationType;
import app.navbar.BarButton;
import app.navbar.ConversationBarClickCoroutine;
import app.navbar.PersonalTypeItem;
import app.style.LocalImageResource;
import app.style.StyleAttribute;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import com.renmetix.androidcore.android.CircularImageView;

public class AvatarBinding2 extends AvatarRowBinding {

    /**
     * Created on the first rebind that has a non-null view model, then reused; later rebinds only
     * swap the view model it holds.
     */
    public OnClickListenerImpl viewModelClickListener;

    /**
     * Pending change bits: 0x1 subtitle changed, 0x2 title changed, 0x4 view model set, 0x8 data
     * set, 0x10 full rebind. The constructor's invalidateAll replaces the initial -1 with 0x10.
     */
    public long dirtyFlags = -1;

    public final ConstraintLayout rootLayout;

    public AvatarBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 3 views by slot: the root layout at 0, the avatar at 1 and the
        // title at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private AvatarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of LiveData slots observed, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2, (CircularImageView) bindings[1],
                (TextView) bindings[2]);
        this.avatar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.title.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the lock means a change reported while binding runs sets
        // fresh bits for the next pass instead of being wiped.
        synchronized(this){
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BarButton.ConversationBar viewModel = this.viewModel;
        PersonalTypeItem data = this.data;
        TextStyle dataTextStyle = null;
        LocalImageResource avatarFallback = null;
        String viewModelTitleValue;
        OnClickListenerImpl viewModelOnConversationDetailsClick;
        String viewModelSubtitleValue;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x1d is subtitle change, view model, data or full rebind; data is included because
            // the avatar load below needs the subtitle whenever the fallback is recomputed.
            if ((dirtyFlags & 0x1dL) != 0) {
                LiveData<String> viewModelSubtitle;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.getSubtitle();
                } else {
                    viewModelSubtitle = null;
                }
                // Registers the subtitle in local slot 0, so its later changes reach onFieldChange
                // as slot 0 and set 0x1.
                updateLiveDataRegistration(0, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleValue = viewModelSubtitle.getValue();
                } else {
                    viewModelSubtitleValue = null;
                }
            } else {
                viewModelSubtitleValue = null;
            }
            // Example: after setViewModel plus a subtitle change the bits are 0x5; 0x5 & 0x16 =
            // 0x4 re-reads the title, while 0x5 & 0x18 = 0 skips visibility and text style.
            if ((dirtyFlags & 0x16L) != 0) {
                LiveData<String> viewModelTitle;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                } else {
                    viewModelTitle = null;
                }
                updateLiveDataRegistration(1, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleValue = viewModelTitle.getValue();
                } else {
                    viewModelTitleValue = null;
                }
            } else {
                viewModelTitleValue = null;
            }
            // With a null view model the listener stays null, so the root layout receives a null
            // click listener below.
            if ((dirtyFlags & 0x14L) != 0 && viewModel != null) {
                viewModelOnConversationDetailsClick = this.viewModelClickListener;
                if (viewModelOnConversationDetailsClick == null) {
                    viewModelOnConversationDetailsClick = new OnClickListenerImpl();
                    this.viewModelClickListener = viewModelOnConversationDetailsClick;
                }
                // Within this class the listener's value is only assigned here, and only a
                // non-null view model.
                viewModelOnConversationDetailsClick.value = viewModel;
            } else {
                viewModelOnConversationDetailsClick = null;
            }
        } else {
            viewModelTitleValue = null;
            viewModelOnConversationDetailsClick = null;
            viewModelSubtitleValue = null;
        }

        long imageFlags = dirtyFlags & 0x1dL;
        boolean dataPersonal;
        if (imageFlags != 0) {
            // Personal flag and text style come from data alone; they are only applied under the
            // same 0x18 gate, so their false and null defaults never reach the views.
            if ((dirtyFlags & 0x18L) != 0 && data != null) {
                dataPersonal = data.personal;
                dataTextStyle = data.getFontStyle();
            } else {
                dataTextStyle = null;
                dataPersonal = false;
            }
            // A null data leaves the fallback null; a style value that resolves to no image falls
            // back to the built-in resource.
            if (data != null) {
                // the style's avatar fallback image, merged over the built-in one
                LocalImageResource defaultFallback = new LocalImageResource("avatar_fallback", null, 2);
                String dataGetStyleValueAvatarFallBack = data.resolveString(StyleAttribute.AVATAR_FALL_BACK);
                if (dataGetStyleValueAvatarFallBack != null) {
                    LocalImageResource styleImage = app.config2.AppConfigImagesKt.resolveImage(data.getRemoteConfig(), dataGetStyleValueAvatarFallBack, null);
                    if (styleImage != null) {
                        avatarFallback = LocalImageResource.copy$default(styleImage, null, defaultFallback, 1);
                    }
                    if (avatarFallback == null) {
                        avatarFallback = defaultFallback;
                    }
                } else {
                    avatarFallback = defaultFallback;
                }
            }
        } else {
            avatarFallback = null;
            dataPersonal = false;
        }

        if ((dirtyFlags & 0x18L) != 0) {
            DataBindingPropertiesKt.setVisible(this.avatar, dataPersonal);
            DataBindingPropertiesKt.applyTextStyle(this.title, dataTextStyle);
        }
        if (imageFlags != 0) {
            // The subtitle string is the avatar's image source; only the fallback argument depends
            // on data.
            DataBindingPropertiesKt.loadImage(this.avatar, viewModelSubtitleValue, avatarFallback, null, null, null, false, false);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            DataBindingPropertiesKt.setClickListener(this.rootLayout, viewModelOnConversationDetailsClick);
        }
        if ((dirtyFlags & 0x16L) != 0) {
                TextViewBindingAdapter.setText(this.title, viewModelTitleValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs because 0x10 alone selects every branch in
                // executeBindings.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only field id 0 from an observed LiveData marks its slot dirty; any other id
                // returns false.
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 6 select view model and data; any other id returns false so the caller knows
        // it was not consumed.
        if (1 == variableId) {
            setViewModel((BarButton.ConversationBar) variable);
        }
        else        if (6 == variableId) {
            setData((PersonalTypeItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(BarButton.ConversationBar ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        // Uses id 1, the same id setVariable maps to the view model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setData(PersonalTypeItem Data) {
        this.data = Data;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    // listeners
    public static class OnClickListenerImpl implements View.OnClickListener {
        public BarButton.ConversationBar value;

        @Override
        public void onClick(View view) {
            BarButton.ConversationBar conversationBar = value;
            // Only personal conversations react; the coroutine runs in GlobalScope, so it is not
            // cancelled with the view.
            if (conversationBar.getConversation().conversation.getType() == ConversationType.PERSONAL) {
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConversationBarClickCoroutine(conversationBar, view));
            }
        }
    }

}
