package com.jetbrains.codeWithMe.certpath;

import java.security.Provider;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorSpi;

/**
 * A path validator over a Bouncy Castle validator implementation, made without a provider lookup.
 */
final class BcCertPathValidator extends CertPathValidator {

    BcCertPathValidator(CertificatePathBuilder outer, CertPathValidatorSpi spi, Provider provider, String algorithm) {
        super(spi, provider, algorithm);
    }
}
