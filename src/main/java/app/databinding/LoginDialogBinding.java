/*
 * Binds a login dialog with a title, a body, a login button and a skip button whose texts come
 * from the LoginViewModel's settings translations. The view model's loading observable is watched
 * in slot 0, so the login button hides while loading is true. Both buttons use one OnClickListener
 * class that calls back into _internalCallbackOnClick with action 1 for login and action 2 for
 * skip. The login action launches a coroutine in the view model's scope, and the skip action
 * notifies the callback and navigates up.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.navigation.Navigation;

import com.ortec.ess7.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.i18n.UiStringKey;
import app.login.LoginContinuation;
import app.login.LoginViewModel;
import androidx.lifecycle.ViewModelKt;
import app.ui.DataBindingPropertiesKt;

public class LoginDialogBinding extends LinearBaseBinding implements com.ortec.ess7.generated.callback.OnClickListener.Listener  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Gives the button_area view slot 5, so mapBindings puts it where the constructor passes
        // it to LinearBaseBinding.
        sViewsWithIds.put(R.id.button_area, 5);
    }
    public final TextView body;
    public final Button button2;
    public final Button button3;
    public final TextView title;

    /**
     * Bits: 0x1 loading changed, 0x2 data set, 0x4 full invalidation; the constructor's
     * invalidateAll replaces the initial -1 with 0x4.
     */
    public long mDirtyFlags = -1;
    public LoginDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }


    private LoginDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        , (LinearLayout) bindings[5]
        );
        ((LinearLayout) bindings[0]).setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        this.body = (TextView) bindings[2];
        this.body.setTag(null);
        this.button2 = (Button) bindings[3];
        this.button2.setTag(null);
        this.button3 = (Button) bindings[4];
        this.button3.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Both callbacks are built before invalidateAll so they exist when the first bind attaches
        // them; each one carries the action id it reports back.
        mCallback2 = new com.ortec.ess7.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.ortec.ess7.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * @return True if the binding has any pending updates.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Invalidates all binding expressions.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts; it sets 0x1, which re-runs the login button's visibility but leaves
     * the texts alone.
     */
    private boolean onChangeItemLoading(ObservableBoolean ItemLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 2 is the binding variable id of the data
        if (2 == variableId) {
            setData((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(LoginViewModel Item) {
        // mItem is inherited; setting it marks 0x2, notifies listeners of variable 2 and schedules
        // a rebind.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel Item = mItem;
        int skipVisibility = 0;
        int loginVisibility = 0;
        String loginText = null;
        String bodyText = null;
        String skipText = null;
        String titleText = null;
        if ((dirtyFlags & 0x7L) != 0) {
            // Translations are fetched only when the data was set or everything was invalidated; a
            // null view model leaves all four texts null.
            if ((dirtyFlags & 0x6L) != 0) {
                if (Item != null) {
                    loginText = Item.getSettings().translate(UiStringKey.LOGIN_DEFAULT_LOGIN_BUTTON_TEXT);
                    skipText = Item.getSettings().translate(UiStringKey.LOGIN_DEFAULT_SKIP_LOGIN_BUTTON_TEXT);
                    titleText = Item.getSettings().translate(UiStringKey.LOGIN_DEFAULT_TITLE);
                    bodyText = Item.getSettings().translate(UiStringKey.LOGIN_DEFAULT_TEXT);
                }
                if ((dirtyFlags & 0x6L) != 0) {
                        dirtyFlags |= 0x20L;
                }
                // The skip button is always hidden.
                skipVisibility = View.GONE;
            }
            ObservableBoolean ItemLoading = null;
            if (Item != null) {
                ItemLoading = Item.loading;
            }
            // The loading observable is registered on every pass that reaches here, even as null,
            // so an earlier view model's observable stops triggering rebinds.
            updateRegistration(0, ItemLoading);
            boolean ItemLoadingGet = false;
            if (ItemLoading != null) {
                ItemLoadingGet = ItemLoading.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= ItemLoadingGet ? 0x10L : 0x8L;
            }
            // Example: loading true gives GONE for the login button; loading false or a null view
            // model keeps 0, which is View.VISIBLE.
            if (ItemLoadingGet) {
                loginVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.title, titleText);
            TextViewBindingAdapter.setText(this.body, bodyText);
            TextViewBindingAdapter.setText(this.button2, loginText);
            TextViewBindingAdapter.setText(this.button3, skipText);
            this.button3.setVisibility(skipVisibility);
        }
        // The listeners never change, so they are attached only on a full invalidation such as the
        // one the constructor triggers.
        if ((dirtyFlags & 0x4L) != 0) {
                DataBindingPropertiesKt.setClickListener(this.button2, mCallback1);
                DataBindingPropertiesKt.setClickListener(this.button3, mCallback2);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.button2.setVisibility(loginVisibility);
        }
    }
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback1;
    @Override
    public final void _internalCallbackOnClick(int actionId, View view) {
        switch(actionId) {
            case 1: {
                // mItem is read at click time, so a click before any data is set does nothing.
                LoginViewModel data = mItem;
                if (data != null) {
                    // The coroutine starts in the view model's scope with an empty extra context
                    // and default start, so it is cancelled together with that scope.
                    kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(data), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoginContinuation(data));
                }
                break;
            }
            case 2: {
                LoginViewModel data = mItem;
                if (data != null) {
                    // Skipping is only handled once.
                    if (!data.callbackInvoked) {
                        // The flag is set before the callback runs, so a repeated click or a
                        // reentrant call cannot run the skip twice.
                        data.callbackInvoked = true;
                        data.callback.onLoginCancelled();
                        // The NavController is looked up from the clicked view, so the dialog must
                        // be hosted under navigation for navigateUp to work.
                        Navigation.findNavController(view).navigateUp();
                    }
                }
                break;
            }
        }
    }
}
