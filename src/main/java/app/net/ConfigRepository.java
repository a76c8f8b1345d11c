/*
 * Holds the API service and a Moshi adapter that reads JSON into a raw string-to-object map; the
 * constructor rejects a null service before storing it.
 */
package app.net;

import com.squareup.moshi.JsonAdapter;
import json.JsonKt;
import json.RawJsonKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class ConfigRepository {

  public final ApiService service;

  public final JsonAdapter<Map<String, Object>> configFlow;


  public ConfigRepository(ApiService apiService) {

    super();

    Intrinsics.checkNotNullParameter(apiService, "service");
    this.service = apiService;

    this.configFlow = JsonKt.moshi().adapter(RawJsonKt.mapType);
  }
}
