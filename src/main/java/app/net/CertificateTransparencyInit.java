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
    // The pattern "*.*" is added as the only host pattern, so the interceptor covers all hosts
    // matched by it.
    String str = "*.*";
    Intrinsics.checkNotNullParameter(str, "$this$unaryPlus");
    Intrinsics.checkNotNullParameter(str, "pattern");
    builder.includeHost(str);
    return Unit.INSTANCE;
  }


  public CertificateTransparencyInit() {
    super(1);
  }
}
