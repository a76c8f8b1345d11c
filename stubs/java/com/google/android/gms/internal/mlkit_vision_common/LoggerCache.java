// Stand-in for a type of ML Kit's vision logging (obfuscated in com.google.android.gms.internal.mlkit_vision_common,
// which the registry does not serve), as the input image construction inlined in the ticket scanner calls it:
// one logger per library, made on first use.
package com.google.android.gms.internal.mlkit_vision_common;

import java.util.HashMap;
import java.util.Map;

public final class LoggerCache {
    private final Map<String, VisionLogger> loggers = new HashMap<>();

    public synchronized VisionLogger get(LoggerKey key) {
        return loggers.computeIfAbsent(key.libraryName, VisionLogger::new);
    }
}
