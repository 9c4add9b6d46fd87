package com.jetbrains.codeWithMe.certpath;

import java.security.Provider;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderSpi;

/**
 * A path builder over a Bouncy Castle builder implementation, made without a provider lookup.
 */
final class BcCertPathBuilder extends CertPathBuilder {

    BcCertPathBuilder(CertificatePathBuilder outer, CertPathBuilderSpi spi, Provider provider, String algorithm) {
        super(spi, provider, algorithm);
    }
}
