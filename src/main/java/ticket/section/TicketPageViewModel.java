/*
 * Builds the display data for a ticket page from a channel context and an optional raw style map.
 * The constructor reads the event from the parent context, then derives the title, formatted date
 * range, location, and current user's name, each null when its source is missing. The header style
 * and the QR code bitmap are built lazily from rawStyle on first access. StyleInitializer takes
 * rawStyle's "style" entry and QrCodeInitializer takes its "qrCodeText" entry.
 */
package ticket.section;

import android.graphics.Bitmap;

import app.article.BasicChannel;

import app.config3.FieldKey;

import app.context.ChannelContext;
import app.context.ScreenContext;

import app.ui.AnalyticsViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import engine.user.User;

import java.util.Date;
import java.util.Map;
import java.util.Objects;

import json.JsonValue;
import json.RawJsonKt;

import kotlin.Lazy;


public final class TicketPageViewModel extends AnalyticsViewModel {
    public final ChannelContext context;
    public final BasicChannel event;
    public final String locationText;
    public final String organizerName;
    /**
     * Lazily holds the QR Bitmap, or null when rawStyle or its qrCodeText is missing.
     */
    public final Lazy qrCodeBitmap;
    public final Map<String, Object> rawStyle;
    public final String title;
    public final String dateText;
    /**
     * Lazily holds the TicketHeaderSection built by StyleInitializer.
     */
    public final Lazy styleLazy;

    public final class StyleInitializer extends Lambda<TicketHeaderSection> implements Function0<TicketHeaderSection> {
        public StyleInitializer() {
            super(0);
        }

        @Override
        public TicketHeaderSection invoke() {
            TicketPageViewModel viewModel = TicketPageViewModel.this;
            ChannelContext channelContext = viewModel.context;
            Map<String, Object> map = viewModel.rawStyle;
            // With no rawStyle, the section gets a null map; otherwise it gets the "style" entry
            // read as a Map.
            return new TicketHeaderSection(channelContext, map == null ? null : RawJsonKt.getJsonValue(map, "style").asType(Map.class, false));
        }
    }

    public final class QrCodeInitializer extends Lambda<Bitmap> implements Function0<Bitmap> {
        public QrCodeInitializer() {
            super(0);
        }

        @Override
        public Bitmap invoke() {
            Map<String, Object> map = TicketPageViewModel.this.rawStyle;
            String qrText = null;
            if (map != null) {
                qrText = RawJsonKt.getJsonValue(map, "qrCodeText").asType(String.class, false);
            }
            Bitmap bitmap = null;
            if (qrText != null) {
                try {
                    // Encodes the text as a QR code matrix requested at 288 by 288 pixels.
                    com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(qrText, com.google.zxing.BarcodeFormat.QR_CODE, 288, 288);
                    int[] iArr = new int[matrix.getWidth() * matrix.getHeight()];
                    int i = matrix.getHeight();
                    // Pixels are laid out row-major at index row * width + column. For example,
                    // with width 288, row 1 column 2 lands at 290.
                    for (int i2 = 0; i2 < i; i2++) {
                        int i3 = i2 * matrix.getWidth();
                        int i4 = matrix.getWidth();
                        for (int i5 = 0; i5 < i4; i5++) {
                            // Set modules become opaque black (-16777216, ARGB 0xFF000000) and
                            // unset ones opaque white (-1).
                            iArr[i3 + i5] = matrix.get(i5, i2) ? -16777216 : -1;
                        }
                    }
                    bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
                    // The stride equals the width, matching the row-major layout of iArr.
                    bitmap.setPixels(iArr, 0, matrix.getWidth(), 0, 0, matrix.getWidth(), matrix.getHeight());
                } catch (com.google.zxing.WriterException e) {
                    // Encoding failures surface as a RuntimeException from the lazy access, not as
                    // a null bitmap.
                    throw new RuntimeException("Failed to create QR image from text due to underlying exception", e);
                }
            }
            return bitmap;
        }
    }

    public TicketPageViewModel(ChannelContext context, Map<String, ? extends Object> rawStyle) {
        this.context = context;
        this.rawStyle = (Map<String, Object>) rawStyle;
        this.styleLazy = kotlin.LazyKt.lazy(new StyleInitializer());
        // The event is found only when the parent context is a ChannelContext; otherwise event,
        // title, date and location all stay null.
        ScreenContext parentContext = context.parent;
        boolean isChannelContext = parentContext instanceof ChannelContext;
        String s = null;
        ChannelContext channelContext;
        if (isChannelContext) {
            channelContext = (ChannelContext) parentContext;
        } else {
            channelContext = null;
        }
        this.event = channelContext == null ? null : channelContext.channel;
        this.title = this.event == null ? null : this.event.localizedTitle(context.getStrings());
        Date eventStartDate;
        String formattedDate;
        // A date is formatted only when a start date exists; the end date is passed as is,
        // possibly null, with the app's configured date format.
        if (this.event != null && (eventStartDate = this.event.getEventStartDate()) != null) {
            formattedDate = context.getAppConfig().formatDateRange(eventStartDate, this.event.getEventEndDate(), context.getAppConfig().getGeneral().getDateFormat());
        } else {
            formattedDate = null;
        }
        this.dateText = formattedDate;
        JsonValue infoProperty;
        String location;
        // Location comes from the event's LOCATION info property read as a String, or null if
        // absent.
        if (this.event != null && (infoProperty = this.event.getInfoProperty(FieldKey.LOCATION)) != null) {
            location = infoProperty.asType(String.class, false);
        } else {
            location = null;
        }
        this.locationText = location;
        User user = context.getCurrentState();
        // Uses the current user's full name, or null when no user is present.
        this.organizerName = user != null ? user.getFullName() : s;
        this.qrCodeBitmap = kotlin.LazyKt.lazy(new QrCodeInitializer());
    }
}
