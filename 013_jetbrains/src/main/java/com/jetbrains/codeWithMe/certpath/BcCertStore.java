package com.jetbrains.codeWithMe.certpath;

import java.security.Provider;
import java.security.cert.CertStore;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertStoreSpi;

/**
 * A certificate store over a Bouncy Castle store implementation, made without a provider lookup.
 */
final class BcCertStore extends CertStore {

    BcCertStore(CertificatePathBuilder outer, CertStoreSpi spi, Provider provider, String type,
                CertStoreParameters params) {
        super(spi, provider, type, params);
    }
}
