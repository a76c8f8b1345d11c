/*
 * Value object pairing two checksums with a language and compared field by field. Either checksum
 * may be null, but hashCode dereferences language, so language must be non-null for hashing to
 * work.
 */
package app.net;

import kotlin.jvm.internal.Intrinsics;

public final class FullRefreshResult {

  public final String remoteConfigChecksum;
  public final String conditionResultsChecksum;
  public final String language;

  @Override
  public int hashCode() {
    int hashCal;
    // Standard 31-multiplier hash in which a null checksum counts as 0, giving h1*961 + h2*31 +
    // language hash. Example: with both checksums null the result is just the language's hashCode.
    int remoteEtagHash =
      (remoteConfigChecksum == null ? 0 : remoteConfigChecksum.hashCode()) * 31;
    int remoteDateHash =
      (remoteEtagHash + (conditionResultsChecksum != null ? conditionResultsChecksum.hashCode() : 0)) * 31;
    hashCal = remoteDateHash + language.hashCode();
    return hashCal;
  }


  public FullRefreshResult(String remoteEtag, String remoteDate, String locale) {
    remoteConfigChecksum = remoteEtag;
    conditionResultsChecksum = remoteDate;
    language = locale;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;

    if (!(other instanceof FullRefreshResult)) return false;


    FullRefreshResult that = (FullRefreshResult) other;


    // Intrinsics.areEqual treats two nulls as equal, which matches hashCode treating null
    // checksums as 0.
    if (!Intrinsics.areEqual(remoteConfigChecksum, that.remoteConfigChecksum)) return false;
    if (!Intrinsics.areEqual(conditionResultsChecksum, that.conditionResultsChecksum)) return false;
    if (!Intrinsics.areEqual(language, that.language)) return false;
    return true;

  }

  @Override
  public java.lang.String toString() {
    return (("FullRefreshResult(remoteConfigChecksum=" + remoteConfigChecksum + ", conditionResultsChecksum=" + conditionResultsChecksum + ", language=" + language + ")"));

  }

}
