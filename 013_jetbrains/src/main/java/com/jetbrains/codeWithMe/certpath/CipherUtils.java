package com.jetbrains.codeWithMe.certpath;

import java.security.cert.CertPath;
import java.security.cert.X509Certificate;

/**
 * What a successful path check gives back: the parsed leaf certificate and the path that was
 * validated.
 */
public final class CipherUtils {

    private final X509Certificate certificate;

    private final CertPath certPath;

    public CipherUtils(X509Certificate certificate, CertPath certPath) {
        this.certificate = certificate;
        this.certPath = certPath;
    }
}
