/*
 * Binds a TicketPageViewModel to a ticket page: header labels and their case, date, location,
 * organizer and event texts, a QR code bitmap, an accent-tinted close button and footer, and a
 * close click that navigates up. Nothing is observed, so onFieldChange always returns false. The
 * views change only when setViewModel sets bit 1 or invalidateAll sets bit 2. Either bit makes
 * executeBindings re-read every value from the view model and its style and reapply all of them in
 * one block.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ortec.ess7.R;

import app.article.BasicChannel;
import app.style.LocalImageResource;
import app.style.StyleAttribute;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.ViewExtensionsKt;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import ticket.section.TicketHeaderSection;
import ticket.section.TicketPageViewModel;

public class TicketBinding extends ContentBinding4 {
    
    /**
     * Maps four views that have an id but no binding expression to array slots 12 to 15, so that
     * mapBindings, sized 16, can place them alongside the tagged views in slots 0 to 11.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(R.id.ticketContainer, 12);
        viewIndexes.put(R.id.guideline, 13);
        viewIndexes.put(R.id.bottomContainer, 14);
        viewIndexes.put(R.id.dotsView, 15);
    }

    public long dirtyFlags = -1L;
    public ClickHandler clickHandler;

    public TicketBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, null, viewIndexes));
    }

    private TicketBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The array indexes passed to the superclass decide which layout view backs each field;
        // objArr[12] to objArr[15] come from viewIndexes.
        super(bindingComponent, view, 0, (ConstraintLayout) objArr[14], (FloatingActionButton) objArr[1], (TextView) objArr[5], (View) objArr[15], (TextView) objArr[6], (TextView) objArr[3], (TextView) objArr[8], (TextView) objArr[10], (TextView) objArr[4], (Guideline) objArr[13], (TextView) objArr[7], (TextView) objArr[9], (ImageView) objArr[11], (ConstraintLayout) objArr[12], (ConstraintLayout) objArr[0], (ConstraintLayout) objArr[2]);

        this.fab.setTag((Object)null);
        this.textView1.setTag((Object)null);
        this.textView2.setTag((Object)null);
        this.textView3.setTag((Object)null);
        this.textView4.setTag((Object)null);
        this.textView5.setTag((Object)null);
        this.textView6.setTag((Object)null);
        this.textView7.setTag((Object)null);
        this.textView8.setTag((Object)null);
        this.imageView.setTag((Object)null);
        this.layoutMain.setTag((Object)null);
        this.layoutFooter.setTag((Object)null);
        view.setTag(R.id.dataBinding, this);
        
        invalidateAll();
    }

    @Override
    public void executeBindings() {

        long j;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a setViewModel during the pass leaves
            // bit 1 set for another pass.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        
        TicketPageViewModel viewModel = this.mViewModel;
        // Masks bits 1 and 2; with neither set, all values keep their defaults and the apply block
        // below is skipped.
        long j4 = j & 3;
        int lightTextColor;
        String dateHeader;
        int accentColor;
        String eventHeader;
        TextStyle captionTextStyle;
        Bitmap qrCodeBitmap;
        boolean hasEvent;
        String organizerName;
        LocalImageResource closeAction;
        TextStyle bodyTextStyle;
        String locationHeader;
        TextStyle highlightTextStyle;
        boolean upperCase;
        String locationText;
        String eventName;
        String dateText;
        ClickHandler handler;
        String organizerHeader;
        if (j4 != 0) {
            BasicChannel event;
            TicketHeaderSection style;
            if (viewModel != null) {
                organizerName = viewModel.organizerName;
                event = viewModel.event;
                // styleLazy and qrCodeBitmap are read with getValue at bind time and not
                // registered, so a later change to them reaches the views only through
                // setViewModel or invalidateAll.
                style = (TicketHeaderSection) viewModel.styleLazy.getValue();
                // One handler instance is kept and repointed at the current view model; with no
                // view model the fab gets a null listener.
                handler = this.clickHandler;
                if (handler == null) {
                    handler = new ClickHandler();
                    this.clickHandler = handler;
                }
                handler.viewModel = viewModel;
                dateText = viewModel.dateText;
                eventName = viewModel.title;
                locationText = viewModel.locationText;
                qrCodeBitmap = (Bitmap) viewModel.qrCodeBitmap.getValue();
            } else {
                qrCodeBitmap = null;
                organizerName = null;
                event = null;
                style = null;
                handler = null;
                dateText = null;
                eventName = null;
                locationText = null;
            }
            // The footer is only shown when the ticket belongs to an event
            if (event != null) {
                hasEvent = true;
            } else {
                hasEvent = false;
            }
            // With no style, the header texts and styles are null, case conversion is off, and
            // both colours are 0, which on API 21 and above tints the fab and footer transparent.
            if (style != null) {
                upperCase = style.upperCase;
                highlightTextStyle = style.createTitleTextStyle();
                locationHeader = style.ticketLocationHeader;
                organizerHeader = style.ticketParticipantHeader;
                eventHeader = style.ticketEventHeader;
                closeAction = (LocalImageResource) style.closeAction.getValue();
                // The fab icon tint comes from the style's LIGHT_TEXT_COLOR attribute and is drawn
                // over the accent-coloured fab background.
                lightTextColor = style.resolveColor(StyleAttribute.LIGHT_TEXT_COLOR);
                dateHeader = style.ticketDateHeader;
                captionTextStyle = style.createMetaStyle();
                accentColor = style.getAccentColor();
                bodyTextStyle = style.createBodyStyle();
            } else {
                dateHeader = null;
                captionTextStyle = null;
                eventHeader = null;
                organizerHeader = null;
                upperCase = false;
                highlightTextStyle = null;
                locationHeader = null;
                lightTextColor = 0;
                accentColor = 0;
                closeAction = null;
                bodyTextStyle = null;
            }
        } else {
            dateHeader = null;
            captionTextStyle = null;
            eventHeader = null;
            closeAction = null;
            organizerName = null;
            organizerHeader = null;
            bodyTextStyle = null;
            handler = null;
            dateText = null;
            eventName = null;
            locationText = null;
            upperCase = false;
            highlightTextStyle = null;
            locationHeader = null;
            hasEvent = false;
            lightTextColor = 0;
            qrCodeBitmap = null;
            accentColor = 0;
        }
        if (j4 != 0) {
            // Tint lists need API 21; below it, the fab and footer are not tinted by this code,
            // while every other property is still applied.
            if (getBuildSdkInt() >= 21) {
                this.fab.setBackgroundTintList(ColorStateList.valueOf(accentColor));
                this.fab.setImageTintList(ColorStateList.valueOf(lightTextColor));
                this.layoutFooter.setBackgroundTintList(ColorStateList.valueOf(accentColor));
            }
            DataBindingPropertiesKt.setClickListener(this.fab, handler);
            DataBindingPropertiesKt.loadFabImage(this.fab, closeAction, null);
            DataBindingPropertiesKt.applyTextStyle(this.textView1, captionTextStyle);
            // Header labels go through setTextWithCase, so the style's upperCase flag can change
            // their case; value texts use plain setText.
            DataBindingPropertiesKt.setTextWithCase(this.textView1, dateHeader, upperCase, false);
            TextViewBindingAdapter.setText(this.textView2, dateText);
            DataBindingPropertiesKt.applyTextStyle(this.textView2, bodyTextStyle);
            DataBindingPropertiesKt.applyTextStyle(this.textView3, captionTextStyle);
            DataBindingPropertiesKt.setTextWithCase(this.textView3, eventHeader, upperCase, false);
            TextViewBindingAdapter.setText(this.textView4, locationText);
            DataBindingPropertiesKt.applyTextStyle(this.textView4, bodyTextStyle);
            TextViewBindingAdapter.setText(this.textView5, organizerName);
            DataBindingPropertiesKt.applyTextStyle(this.textView5, bodyTextStyle);
            TextViewBindingAdapter.setText(this.textView6, eventName);
            DataBindingPropertiesKt.applyTextStyle(this.textView6, highlightTextStyle);
            DataBindingPropertiesKt.applyTextStyle(this.textView7, captionTextStyle);
            DataBindingPropertiesKt.setTextWithCase(this.textView7, locationHeader, upperCase, false);
            DataBindingPropertiesKt.applyTextStyle(this.textView8, captionTextStyle);
            DataBindingPropertiesKt.setTextWithCase(this.textView8, organizerHeader, upperCase, false);
            // A null bitmap, as when there is no view model, clears the QR image.
            this.imageView.setImageBitmap(qrCodeBitmap);
            DataBindingPropertiesKt.setVisible(this.layoutFooter, hasEvent);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this){
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Either bit alone triggers the single apply block, so assigning 2 forces a full
            // rebind.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered, so no slot change can require a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        int num;
        // Variable id 2 is the view model; other ids return false without side effects.
        if (2 == i) {
            setViewModel((TicketPageViewModel) obj);
            num = 1;
        } else {
            num = 0;
        }
        return num != 0;
    }

    @Override
    public void setViewModel(TicketPageViewModel ticketPageViewModel) {
        this.mViewModel = ticketPageViewModel;
        synchronized(this) {
            // Bit 1 marks the view model as changed; notifyPropertyChanged(2) informs observers of
            // this binding that variable 2 changed, and requestRebind schedules executeBindings.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public static class ClickHandler implements View.OnClickListener {
        public TicketPageViewModel viewModel;

        @Override
        public void onClick(View view) {
            // requireNonNull throws NullPointerException if no view model was set; after both null
            // checks, the click navigates up through the NavController found from the clicked
            // view.
            Objects.requireNonNull(this.viewModel);
            Intrinsics.checkNotNullParameter(view, "view");
            ViewExtensionsKt.findNavController(view).navigateUp();
        }
    }
}
