/*
 * Binds a login cell's item and its theme to a layout of two text views and two buttons, and
 * recomputes only what the changed input affects. setVariable stores an item (id 1) or a theme (id
 * 6) and marks bit 0x1 or 0x2 in mDirtyFlags, while invalidateAll marks 0x4. executeBindings takes
 * a snapshot of the flags under the lock and clears them. It applies item-driven texts, visibility
 * and click listeners on 0x5, and theme-driven colors, styles, padding and icon on 0x6. Cased
 * title and description text are applied on any bit. The two nested listener classes are created
 * lazily, cached in fields and pointed at the current item on each item rebind.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.i18n.UiStringKey;
import app.insert.Insert;
import app.inserts.login.AccountsTheme;
import app.inserts.login.LoginInsertCellItem;
import app.inserts.login.RegisterClickCoroutine;
import app.style.DimensionKey;
import app.style.IconType;
import app.style.SpacingLevel;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;

import com.ortec.ess7.R;

import json.RawJsonKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import java.util.Map;

public class AuthButtonsBinding extends GridLayoutBinding {
    public final TextView loginText;
    public final TextView registerText;

    /**
     * Maps the buttonsContainer view id to binding slot 5, the LinearLayout handed to the
     * superclass. mapBindings finds the other slots through their layout tags.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces this with 0x4. Bit
     * 0x1 is the item, 0x2 the theme and 0x4 a full rebind.
     */
    public long mDirtyFlags = -1L;

    public final ConstraintLayout constraintRoot;

    public final Button loginButton;

    /**
     * Both listeners are cached so that each rebind reuses one instance and only updates its
     * value, instead of allocating a new listener per bind.
     */
    public RegisterClickListener registerClickListener;
    public LoginClickListener loginClickListener;
    public final Button registerButton;

    public AuthButtonsBinding(DataBindingComponent bindingComponent, View view) {
        // Six slots: 0 is the root, 1 and 2 the text views, 3 and 4 the buttons, and 5 the buttons
        // container.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
    }

    private AuthButtonsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Local field count 0 means no observable fields are registered, so onFieldChange has
        // nothing to handle.
        super(bindingComponent, view, 0, (TextView) bindings[2], (LinearLayout) bindings[5], (TextView) bindings[1]);
        this.loginText = (TextView) bindings[2];
        this.registerText = (TextView) bindings[1];
        ((TextView) this.loginText).setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        // Clears the layout tags that mapBindings used to locate each view, so those views are not
        // matched again.
        this.constraintRoot.setTag(null);
        this.loginButton = (Button) bindings[3];
        this.loginButton.setTag(null);
        this.registerButton = (Button) bindings[4];
        this.registerButton.setTag(null);
        ((TextView) this.registerText).setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        view.setTag(R.id.dataBinding, this);
        // Marks a full rebind and schedules executeBindings, so every view gets its default values
        // before any variable is set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int id, @androidx.annotation.Nullable java.lang.Object variable) {
        // Returns false for any id other than 1 and 6, which tells the caller this layout has no
        // such variable. Each accepted value sets its dirty bit under the lock before notifying
        // and scheduling a rebind, so the next executeBindings sees the change.
        boolean variableSet = true;
        if (1 == id) {
            thirdView = (LoginInsertCellItem) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == id) {
            this.viewModel = (AccountsTheme) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reads and clears the flags under the same lock that setVariable uses. A change made
        // during the rebind therefore sets a fresh bit and schedules another pass instead of being
        // lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        LoginInsertCellItem viewModel = (LoginInsertCellItem) thirdView;
        AccountsTheme theme = (AccountsTheme) this.viewModel;

        // 0x7 matches any change. Example: after setVariable(6, theme) alone the flags are 0x2, so
        // this block runs. The 0x5 part falls to its defaults and is never applied, while the 0x6
        // part and the cased text at the end are applied.
        long dirtyFlags1 = dirtyFlags & 0x7L;
        int themeColor = 0;
        RegisterClickListener registerListener;
        LoginClickListener loginListener;
        String loginButtonText;
        TextStyle bodyStyle;
        String registerButtonText;
        String title;
        String description;
        boolean lowerTitle;
        boolean lowerBody;
        boolean upperBody;
        boolean upperTitle;
        float leftPadding;
        float rightPadding;
        TextStyle titleStyle;
        IconType icon;
        boolean registerVisible;
        float bottomPadding;
        boolean descriptionVisible;
        boolean titleVisible;
        float topPadding;
        int primaryColor;
        int lightTextColor;
        if (dirtyFlags1 != 0L) {
            // A null item leaves title and description null, which clears those texts when they
            // are applied.
            if (viewModel != null) {
                title = viewModel.getTitle2();
                description = viewModel.getDescription();
            } else {
                title = null;
                description = null;
            }
            // The case flags come from the theme but govern the item's text, which is why the text
            // is set again on either kind of change.
            if (theme != null) {
                lowerTitle = theme.isLowerCaseTitle();
                lowerBody = theme.isLowerCaseBody();
                upperBody = theme.isUpperCaseBody();
                upperTitle = theme.isUpperCaseTitle();
            } else {
                lowerTitle = false;
                lowerBody = false;
                upperBody = false;
                upperTitle = false;
            }
            // Item bit or full rebind.
            if ((dirtyFlags & 0x5L) != 0L) {
                Insert insert;
                if (viewModel != null) {
                    registerVisible = viewModel.getInsert().getRegisterUrl() != null;
                    descriptionVisible = viewModel.hasDescription();
                    titleVisible = viewModel.hasTitle();
                    registerListener = registerClickListener;
                    // The listener is created on first use only. Later rebinds reuse the cached
                    // instance and only replace its value.
                    if (registerListener == null) {
                        registerListener = new RegisterClickListener();
                        registerClickListener = registerListener;
                    }
                    registerListener.value = viewModel;
                    insert = viewModel.getInsert();
                    loginListener = loginClickListener;
                    if (loginListener == null) {
                        loginListener = new LoginClickListener();
                        loginClickListener = loginListener;
                    }
                    loginListener.value = viewModel;
                } else {
                    registerVisible = false;
                    descriptionVisible = false;
                    titleVisible = false;
                    loginListener = null;
                    registerListener = null;
                    insert = null;
                }
                if (insert != null) {
                    // Button texts come from the insert's properties, with localized defaults
                    Map<String, Object> properties = insert.getParams();
                    String loginKey;
                    // A string under "loginButton" is used as a translation key (kept as it is
                    // when untranslated). A missing property falls back to the localized default.
                    if (properties != null && (loginKey = RawJsonKt.getJsonValue(properties, "loginButton", true).asType(String.class, true)) != null) {
                        loginButtonText = insert.context.getStrings().lookupProject(loginKey);
                    } else {
                        loginButtonText = null;
                    }
                    // Also reached when lookupProject returns null for the key, so that case also
                    // ends in the localized default text.
                    if (loginButtonText == null) {
                        loginButtonText = insert.context.getStrings().translate(UiStringKey.LOGIN_DEFAULT_LOGIN_BUTTON_TEXT);
                    }
                    // The params are read again for the register text, with the same lookup and
                    // fallback steps and REGISTER as the default key.
                    Map<String, Object> registerProperties = insert.getParams();
                    String registerKey;
                    if (registerProperties != null && (registerKey = RawJsonKt.getJsonValue(registerProperties, "registerButton", true).asType(String.class, true)) != null) {
                        registerButtonText = insert.context.getStrings().lookupProject(registerKey);
                    } else {
                        registerButtonText = null;
                    }
                    if (registerButtonText == null) {
                        registerButtonText = insert.context.getStrings().translate(UiStringKey.REGISTER);
                    }
                } else {
                    // Without an insert, both button texts are null.
                    registerButtonText = null;
                    loginButtonText = null;
                }
            } else {
                registerVisible = false;
                descriptionVisible = false;
                titleVisible = false;
                registerButtonText = null;
                loginListener = null;
                loginButtonText = null;
                registerListener = null;
            }
            // Theme bit or full rebind.
            if ((dirtyFlags & 0x6L) != 0L) {
                SpacingLevel paddingSpace;
                if (theme != null) {
                    paddingSpace = theme.getSpacing();
                    themeColor = theme.getThemeColor();
                    icon = theme.icon;
                    bodyStyle = theme.createBodyStyle();
                    primaryColor = theme.getTextBackgroundColor();
                    lightTextColor = theme.getLightTextColor();
                    titleStyle = theme.createTitleTextStyle();
                } else {
                    lightTextColor = 0;
                    primaryColor = 0;
                    paddingSpace = null;
                    titleStyle = null;
                    icon = null;
                    bodyStyle = null;
                }
                // Without a spacing level, all four paddings are 0.
                if (paddingSpace != null) {
                    bottomPadding = paddingSpace.getPadding(DimensionKey.CELL_PADDING_BOTTOM);
                    leftPadding = paddingSpace.getPadding(DimensionKey.CELL_PADDING_LEFT);
                    topPadding = paddingSpace.getPadding(DimensionKey.CELL_PADDING_TOP);
                    rightPadding = paddingSpace.getPadding(DimensionKey.CELL_PADDING_RIGHT);
                } else {
                    topPadding = 0.0F;
                    rightPadding = 0.0F;
                    leftPadding = 0.0F;
                    bottomPadding = 0.0F;
                }
            } else {
                themeColor = 0;
                primaryColor = 0;
                lightTextColor = 0;
                topPadding = 0.0F;
                rightPadding = 0.0F;
                bodyStyle = null;
                leftPadding = 0.0F;
                bottomPadding = 0.0F;
                titleStyle = null;
                icon = null;
            }
        } else {
            // No dirty bits are set here, so every apply block below is skipped and these defaults
            // never reach a view.
            descriptionVisible = false;
            registerVisible = false;
            titleVisible = false;
            primaryColor = 0;
            lightTextColor = 0;
            lowerTitle = false;
            upperBody = false;
            lowerBody = false;
            upperTitle = false;
            registerButtonText = null;
            loginListener = null;
            loginButtonText = null;
            topPadding = 0.0F;
            rightPadding = 0.0F;
            registerListener = null;
            bodyStyle = null;
            leftPadding = 0.0F;
            bottomPadding = 0.0F;
            titleStyle = null;
            icon = null;
            title = null;
            description = null;
        }

        // Applied only when the item bit or a full rebind is pending, so a change to the theme
        // alone keeps the current texts, listeners and visibility.
        if ((dirtyFlags & 0x5L) != 0L) {
            DataBindingPropertiesKt.setVisible((TextView) loginText, titleVisible);
            DataBindingPropertiesKt.setClickListener(this.loginButton, loginListener);
            TextViewBindingAdapter.setText(this.loginButton, registerButtonText);
            DataBindingPropertiesKt.setVisible(this.loginButton, registerVisible);
            DataBindingPropertiesKt.setClickListener(this.registerButton, registerListener);
            TextViewBindingAdapter.setText(this.registerButton, loginButtonText);
            DataBindingPropertiesKt.setVisible((TextView) this.registerText, descriptionVisible);
        }

        if ((dirtyFlags & 0x6L) != 0L) {
            DataBindingPropertiesKt.applyTextStyle((TextView) loginText, bodyStyle);
            // A null theme gives themeColor 0, which is a fully transparent background.
            constraintRoot.setBackground(new ColorDrawable(themeColor));
            DataBindingPropertiesKt.setPaddingDp(this.constraintRoot, leftPadding, topPadding, rightPadding, bottomPadding);
            this.loginButton.setTextColor(primaryColor);
            this.registerButton.setTextColor(lightTextColor);
            // The icon is tinted with the same light text color that the button text uses.
            DataBindingPropertiesKt.setButtonIcon(this.registerButton, icon, null, lightTextColor);
            DataBindingPropertiesKt.applyTextStyle((TextView) this.registerText, titleStyle);

            // setBackgroundTintList exists from API 21, so on older devices the buttons keep their
            // default backgrounds.
            if (getBuildSdkInt() >= 21) {
                loginButton.setBackgroundTintList(ColorStateList.valueOf(lightTextColor));
                registerButton.setBackgroundTintList(ColorStateList.valueOf(primaryColor));
            }
        }

        // Runs on any bit because the text depends on the item and the case flags depend on the
        // theme.
        if (dirtyFlags1 != 0L) {
            DataBindingPropertiesKt.setTextWithCase((TextView) loginText, title, upperBody, lowerBody);
            DataBindingPropertiesKt.setTextWithCase((TextView) this.registerText, description, upperTitle, lowerTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is set, including right after construction.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags instead of ORing them in: 0x4 alone passes the 0x5, 0x6 and 0x7
            // checks, so the item and theme bits add nothing.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
        return false;
    }


    /**
     * Forwards clicks to the bound item. Its value is assigned in executeBindings whenever an item
     * is bound.
     */
    public static class RegisterClickListener implements View.OnClickListener {
        public LoginInsertCellItem value;

        @Override
        public void onClick(View view) {
            value.onClick(view);
        }
    }

    /**
     * Its action depends on the insert's register URL, which is read when the click happens and
     * not when the view is bound.
     */
    public static class LoginClickListener implements View.OnClickListener {
        public LoginInsertCellItem value;

        @Override
        public void onClick(View view) {
            // Nothing happens when the insert has no register URL. Otherwise a coroutine starts on
            // the main dispatcher in GlobalScope, so it is not cancelled with this view.
            LoginInsertCellItem loginInsertCellItem = value;
            String typeOfView = loginInsertCellItem.getInsert().getRegisterUrl();
            if (typeOfView != null) {
                // The coroutine is built with the item and the URL that was just read.
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new RegisterClickCoroutine(loginInsertCellItem, typeOfView));
            }
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonsContainer, 5);
    }
}
