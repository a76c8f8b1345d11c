/*
 * Adds a fixed set of query parameters to outgoing request addresses, for both Android Uri objects
 * and OkHttp HttpUrl objects. commonParams builds a fresh parameter map on each call from
 * constants, the stored device id and tablet flag, and the current preferences and configuration
 * read through the session. appendCommonParams and addCommonParams both walk that map and append
 * only the names the incoming address does not already carry, so values set by the caller always
 * win over the defaults.
 */
package app.net;

import android.net.Uri;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.HttpUrl;
import storage.PreferencesManager;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Adds the common query parameters to request addresses.
 */
public final class CommonQueryParams {

  public final PreferencesManager session;
  public final String deviceId;
  public final boolean isTablet;

  public final Uri appendCommonParams(Uri requestAddress) {
    Uri.Builder b = requestAddress.buildUpon();

    // The cast relies on mutableMapOf returning a LinkedHashMap, so iteration follows insertion
    // order and the appended parameters keep the order in which commonParams adds them.
    Iterator localIterator = ((LinkedHashMap) commonParams()).entrySet().iterator();
    while (localIterator.hasNext()) {
      Map.Entry element = (Map.Entry) localIterator.next();
      String str = (String) element.getKey();
      String paramValue = (String) element.getValue();
      // A name already present in the request keeps the request's value, whatever that value is,
      // and the default for it is skipped.
      if (requestAddress.getQueryParameter(str) == null) {
        b.appendQueryParameter(str, paramValue);
      }
    }
    Uri newUrl = b.build();
    Intrinsics.checkNotNullExpressionValue(newUrl, "uri.buildUpon().let { bu…}\n    builder.build()\n  }");

    return newUrl;
  }

  public final Map<String, String> commonParams() {
    Pair localPair = new Pair<>("cv", "3.1.7");
    Pair deviceIdParam = new Pair<>("idi", deviceId);
    Pair appVersionParam = new Pair<>("app_version", "1.0.4");
    // The language is read from the stored preferences, or their defaults, on every call, so a
    // change takes effect on the next request without rebuilding this object.
    Pair languageParam = new Pair<>("lang", session.getPreferencesOrDefault().getLanguage());

    Pair osNameParam = new Pair<>("os_name", isTablet ? "android-tablet" : "android-phone");
    Pair deployTypeParam = new Pair<>("deploy_type", "production");

    Map commonParams = kotlin.collections.MapsKt.mutableMapOf(localPair, deviceIdParam, appVersionParam, languageParam, osNameParam, deployTypeParam);

    // magazine and iz are added only when the configuration supplies them; a null leaves the key
    // out entirely rather than sending an empty value.
    String magazine = this.session.getConfiguration().getMagazineId();
    if (magazine != null) {
      commonParams.put("magazine", magazine);
    }


    String iz = this.session.getConfiguration().getApiKey();
    if (iz != null) {
      commonParams.put("iz", iz);
    }
    return commonParams;
  }

  public final HttpUrl addCommonParams(HttpUrl requestUrl) {
    Intrinsics.checkNotNullParameter(requestUrl, "url");
    HttpUrl.Builder newRequest = requestUrl.newBuilder();
    Iterator localIterator = ((LinkedHashMap) commonParams()).entrySet().iterator();
    while (localIterator.hasNext()) {
      Map.Entry localParamEntry = (Map.Entry) localIterator.next();
      String paramName = (String) localParamEntry.getKey();
      String paramValue = (String) localParamEntry.getValue();
      // Same rule as appendCommonParams: an existing name, with any value, suppresses the default.
      if (requestUrl.queryParameter(paramName) != null) {
        //DON'T add any matching query params.
      } else {
        newRequest.addQueryParameter(paramName, paramValue);
      }
    }

    return newRequest.build();
  }

  public CommonQueryParams(PreferencesManager preferences, String deviceId, boolean tablet) {
    this.session = preferences;
    this.deviceId = deviceId;
    this.isTablet = tablet;
  }
}
