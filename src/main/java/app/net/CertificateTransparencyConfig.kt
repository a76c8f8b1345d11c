package app.net

import com.appmattus.certificatetransparency.BasicAndroidCTLogger
import com.appmattus.certificatetransparency.CTInterceptorBuilder

/**
 * Configuration block for the transparency interceptor, applied to the wildcard host pattern.
 */
object CertificateTransparencyConfig : (CTInterceptorBuilder) -> Unit {
    override fun invoke(config: CTInterceptorBuilder) {
        // "*.*" (all hosts): in certificatetransparency 2.x every host is checked by default and the
        // builder rejects a match-all pattern, so no includeHost call is made for it.
        config.logger = BasicAndroidCTLogger(false)
    }
}
