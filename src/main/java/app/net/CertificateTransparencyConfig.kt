package app.net

import com.appmattus.certificatetransparency.BasicAndroidCTLogger
import com.appmattus.certificatetransparency.CTInterceptorBuilder

/**
 * Configuration block for the transparency interceptor, applied to the wildcard host pattern.
 */
object CertificateTransparencyConfig : (CTInterceptorBuilder) -> Unit {
    override fun invoke(config: CTInterceptorBuilder) {
        config.includeHost("*.*")
        config.logger = BasicAndroidCTLogger(false)
    }
}
