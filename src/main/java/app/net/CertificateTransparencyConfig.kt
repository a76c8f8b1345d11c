package app.net

/**
 * Configuration block for the transparency interceptor, applied to the wildcard host pattern.
 */
object CertificateTransparencyConfig : (a3.b_2) -> Unit {
    override fun invoke(config: a3.b_2) {
        config.a.add(k3.a_2("*.*"))
        config.d = a3.a_2(false)
    }
}
