/*
 * Value object holding the base, proxy, social and socket addresses. The first three are checked
 * non-null in the constructor, while socketUrl may be null, and hashCode, equals and toString all
 * handle that null.
 */
package app.net;

import kotlin.jvm.internal.Intrinsics;

public final class PlatformConfiguration {

  public final String baseUrl;
  public final String proxyUrl;
  public final String socialUrl;
  public final String socketUrl;

  @Override
  public int hashCode() {
    // Combines the field hashes with the usual 31 multiplier in declaration order, so reordering
    // the lines changes the result.
    int result = baseUrl.hashCode();
    result = result * 31 + proxyUrl.hashCode();
    result = result * 31 + socialUrl.hashCode();

    int socket;

    socket = 0;
    // A null socketUrl contributes 0 instead of throwing.
    result = result * 31 + (socketUrl == null ? socket : socketUrl.hashCode());

    return result;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;

    if (!(other instanceof PlatformConfiguration)) return false;


    PlatformConfiguration that = (PlatformConfiguration) other;

    // Equal exactly when all four addresses are equal, with two null socket addresses counting as
    // equal, which keeps equals consistent with hashCode.
    if (!Intrinsics.areEqual(baseUrl, that.baseUrl)) return false;
    if (!Intrinsics.areEqual(proxyUrl, that.proxyUrl)) return false;
    if (!Intrinsics.areEqual(socialUrl, that.socialUrl)) return false;
    if (!Intrinsics.areEqual(socketUrl, that.socketUrl)) return false;
    return true;

  }

  @Override
  public java.lang.String toString() {
    return (("PlatformConfiguration(baseUrl=" + baseUrl + ", proxyUrl=" + proxyUrl + ", socialUrl=" + socialUrl + ", socketUrl=" + socketUrl + ")"));
  }

  public PlatformConfiguration(String baseUrl, String proxyUrl, String socialUrl, String socketUrl) {
    Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
    Intrinsics.checkNotNullParameter(proxyUrl, "proxyUrl");
    Intrinsics.checkNotNullParameter(socialUrl, "socialUrl");

    this.baseUrl = baseUrl;
    this.proxyUrl = proxyUrl;
    this.socialUrl = socialUrl;
    this.socketUrl = socketUrl;
  }
}
