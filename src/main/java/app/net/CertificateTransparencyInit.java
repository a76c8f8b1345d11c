package app.net;

import com.appmattus.certificatetransparency.CTInterceptorBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Configures the certificate transparency interceptor to check all hosts.
 */
public final class CertificateTransparencyInit extends Lambda implements Function1 {

  public static final CertificateTransparencyInit INSTANCE = new CertificateTransparencyInit();

  @Override
  public final Object invoke(Object obj) {
    CTInterceptorBuilder builder = (CTInterceptorBuilder) obj;

    Intrinsics.checkNotNullParameter(builder, "$this$certificateTransparencyInterceptor");
    // The pattern "*.*" (all hosts): certificatetransparency 2.x checks every host by default and
    // rejects a match-all pattern, so no includeHost call is made for it.
    return Unit.INSTANCE;
  }


  public CertificateTransparencyInit() {
    super(1);
  }
}
