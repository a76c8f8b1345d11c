/*
 * Loads in-app alerts from a cached JSON file, turns each well-formed entry into an
 * AlertDialogParams with its buttons, drops those the current user has already seen, and shows the
 * first one left. start reads, parses and filters, then hands the list to showAlerts. showAlerts
 * builds an AlertDialogPresenter and publishes it through the NavigationState's state live data. A
 * button press launches an AlertsCoroutine in GlobalScope that carries the pressed button, the
 * shown alert and the whole list. Unparseable JSON yields no dialog rather than an error.
 */
package alerts;

import analytics.Analytics;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import app.config2.AppConfig;
import app.core.PluginDispatchQueue;
import core.NavigationState;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import json.JsonKt;
import json.RawJsonKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import app.outbox.FileStorage;
import app.ui.LiveDataUtilsKt;
import engine.user.User;
import engine.user.UserProfileRepository;

public final class AlertsFeed {
    public final FileStorage outboxCache;
    public final UserProfileRepository userProfileRepository;
    public final NavigationState coreLiveData;
    /**
     * Decodes the per-alert "btns" value, which arrives as a JSON string of its own, into a list
     * of raw maps; it is built once here and reused for every alert.
     */
    public final JsonAdapter<List<Map<String, Object>>> jsonAdapter;

    public AlertsFeed(FileStorage outboxCache, UserProfileRepository userProfileRepository,
                      NavigationState coreLiveData) {
        Intrinsics.checkNotNullParameter(outboxCache, "outboxCache");
        Intrinsics.checkNotNullParameter(userProfileRepository, "userProfileRepository");
        Intrinsics.checkNotNullParameter(coreLiveData, "coreLiveData");
        this.outboxCache = outboxCache;
        this.userProfileRepository = userProfileRepository;
        this.coreLiveData = coreLiveData;
        Moshi moshi = JsonKt.moshi();
        this.jsonAdapter = moshi.adapter(Types.newParameterizedType(List.class, Map.class));
    }

    public final void start(Analytics logger, AppConfig config, PluginDispatchQueue coreNavigation) throws IOException {
        Intrinsics.checkNotNullParameter(logger, "analytics");
        Intrinsics.checkNotNullParameter(coreNavigation, "coreNavigation");
        // readCache may throw IOException, which start passes on; a null result means there are no
        // alerts.
        String onFileSystemJson = outboxCache.readCache();
        List<AlertDialogParams> parsedAlerts = null;
        if (onFileSystemJson != null) {
            Map<String, Object> jsonMap;
            // Any parse failure, IOException or RuntimeException, is swallowed and treated as no
            // cached alerts, so showAlerts then receives an empty list and shows nothing.
            try {
                jsonMap = (Map<String, Object>) JsonKt.moshi().adapter(Map.class).fromJson(onFileSystemJson);
            } catch (IOException | RuntimeException e) {
                jsonMap = null;
            }
            if (jsonMap != null) {
                Iterable elemsAsMaps = RawJsonKt.getJsonValue(jsonMap, "msgs").decodeList(Map.class);
                List<AlertDialogParams> alerts = new ArrayList<>();
                for (Map alertMap : (Iterable<Map>) elemsAsMaps) {
                    List buttons;
                    // Each field is read as a nullable String; id, msg and type are required
                    // further down, while title may stay null.
                    String elementId = RawJsonKt.getJsonValue(alertMap, "id").asType(String.class, true);
                    String text = RawJsonKt.getJsonValue(alertMap, "msg").asType(String.class, true);
                    String type = RawJsonKt.getJsonValue(alertMap, "type").asType(String.class, true);
                    String btnsJson = RawJsonKt.getJsonValue(alertMap, "btns").asType(String.class, true);
                    Iterable btns;
                    // "btns" is a nested JSON string; a malformed one only empties this alert's
                    // buttons and does not drop the alert.
                    try {
                        btns = btnsJson != null ? jsonAdapter.fromJson(btnsJson) : null;
                    } catch (IOException | RuntimeException e) {
                        btns = null;
                    }
                    if (btns != null) {
                        Iterable<Map> buttonMaps = btns;
                        buttons = new ArrayList<>();
                        Iterator iterator = buttonMaps.iterator();
                        while (iterator.hasNext()) {
                            Map btn = (Map) iterator.next();
                            String label = RawJsonKt.getJsonValue(btn, "label").asType(String.class, true);
                            String action = RawJsonKt.getJsonValue(btn, "action").asType(String.class, true);
                            String urlString = RawJsonKt.getJsonValue(btn, "url").asType(String.class, true);
                            // A button needs both label and action, and url may be null; for
                            // example, a button map holding only a label is skipped while its
                            // siblings are kept.
                            AlertButton button = (label != null && action != null) ? new AlertButton(label, action, urlString) : null;
                            if (button != null) {
                                buttons.add(button);
                            }
                        }
                    } else {
                        buttons = null;
                    }
                    // Missing or unparseable buttons become an empty list, so AlertDialogParams
                    // never receives null buttons.
                    if (buttons == null) {
                        buttons = CollectionsKt.emptyList();
                    }
                    // An alert lacking id, msg or type is skipped silently, and the other entries
                    // in "msgs" are still kept.
                    AlertDialogParams parsedAlert = (elementId != null && text != null && type != null) ? new AlertDialogParams(
                            elementId,
                            type,
                            RawJsonKt.getJsonValue(alertMap, "title").asType(String.class, true),
                            text,
                            buttons
                    ) : null;
                    if (parsedAlert != null) {
                        alerts.add(parsedAlert);
                    }
                }
                parsedAlerts = alerts;
            }
        }
        Iterable allAlerts = parsedAlerts != null ? parsedAlerts : CollectionsKt.emptyList();
        List<AlertDialogParams> unseenAlerts = new ArrayList<>();
        // Keeps an alert unless a user is loaded and didSeeInAppAlertId reports it as seen; with
        // no user loaded every parsed alert passes. The user is read again from live data on each
        // pass.
        for (Object candidate : allAlerts) {
            AlertDialogParams alert = (AlertDialogParams) candidate;
            User user = (User) userProfileRepository.getUserLiveData().getValue();
            if (user == null || !user.didSeeInAppAlertId(alert.title)) {
                unseenAlerts.add(alert);
            }
        }
        showAlerts(unseenAlerts, logger, config, coreNavigation);
    }

    public final void showAlerts(List<AlertDialogParams> alerts,
                                 Analytics logger,
                                 AppConfig config,
                                 PluginDispatchQueue coreNavigation) {
        Intrinsics.checkNotNullParameter(logger, "analytics");
        Intrinsics.checkNotNullParameter(coreNavigation, "coreNavigation");
        // Only the head of the list is shown; an empty list leaves the state live data untouched.
        AlertDialogParams alert = CollectionsKt.firstOrNull(alerts);
        if (alert != null) {
            AlertDialogPresenter alertDialogPresenter = new AlertDialogPresenter(alert,
                    config != null ? config.createFormatter() : null,
                    alertButton -> {
                        Intrinsics.checkNotNullParameter(alertButton, "alertButton");
                        // The coroutine runs in GlobalScope, so its work is not tied to any screen
                        // lifecycle; it gets the full list and the shown alert along with the same
                        // logger, config and queue.
                        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new AlertsCoroutine((AlertButton) alertButton, this,
                                        alert, logger, alerts, config, coreNavigation));
                        return Unit.INSTANCE;
                    }
            );
            NavigationState coreLive = coreLiveData;
            Intrinsics.checkNotNullParameter(coreLive, "coreLiveData");
            // Publishing the presenter is the only visible effect of showAlerts; observers of this
            // live data receive it.
            LiveDataUtilsKt.setValueSafely(coreLive.getStateLiveData(), alertDialogPresenter);
        }
    }
}
