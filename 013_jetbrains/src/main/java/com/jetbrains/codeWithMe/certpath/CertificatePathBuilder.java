/*
 * Checks that an X.509 certificate chains to a stored set of trusted certificates, and returns
 * that certificate together with the path that was built. buildCertPath uses one certificate
 * factory to parse the leaf, any supplied intermediates, the stored CRL bytes and the trusted
 * certificates. It then runs a Bouncy Castle PKIX builder and validator over the same parameters,
 * and can optionally require that some CA in the path carries an expected common name. Last, it
 * tests the leaf and the intermediates against the CRLs. Each failure surfaces as
 * InvalidTokenException.
 */
package com.jetbrains.codeWithMe.certpath;

import com.jetbrains.codeWithMe.model.Reflection2;

import java.io.ByteArrayInputStream;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.provider.CertStoreCollectionSpi;
import org.bouncycastle.jce.provider.PKIXCertPathBuilderSpi;
import org.bouncycastle.jce.provider.PKIXCertPathValidatorSpi;
import org.jetbrains.annotations.NotNull;

public class CertificatePathBuilder {

    private static final String PRIMARY_TEXT;

    private static final String SECONDARY_TEXT;

    /**
     * Raw CRL data, parsed again on every buildCertPath call; the revocation loop at the end of
     * that method uses the resulting CRLs.
     */
    private final byte[] encodedCrls;

    /**
     * When true, buildCertPath rejects any path that has no CA certificate whose subject common
     * name equals the expected value.
     */
    private final boolean requireCommonName;

    /**
     * One shared provider, handed to the cert store, path builder and path validator wrappers.
     */
    private static final BouncyCastleProvider bcProvider;

    private static final String[] encodedStrings;

    @NotNull
    public final CipherUtils buildCertPath(byte[] certificate,
                                           Collection<byte[]> intermediates,
                                           boolean checkCurrentDate) throws InvalidTokenException {
        // The same key is passed to every decodeString call and to the reflective field lookup.
        long key = 1051661285912L;
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance(
                    decodeString(605674470 + 24076, 605674470 + 12262, (int) key));
            Collection<? extends CRL> crls = certFactory.generateCRLs(
                    new ByteArrayInputStream(encodedCrls));

            X509Certificate localCert = (X509Certificate) certFactory.generateCertificate(
                    new ByteArrayInputStream(certificate));

            Set<X509Certificate> trustAnchors = new HashSet<>();
            // The trusted certificates are read reflectively, as encoded byte arrays, from a field
            // of this instance; each one becomes a trust anchor.
            Collection<byte[]> trustedCertificates =
                    (Collection<byte[]>) Reflection2.field(-4685652860934615788L, key).get(this);
            for (byte[] localCertBytes : trustedCertificates) {
                trustAnchors.add((X509Certificate) certFactory.generateCertificate(
                        new ByteArrayInputStream(localCertBytes)));
            }

            // Pinning the selector to the leaf means the builder only accepts paths that end at
            // exactly this certificate.
            X509CertSelector selector = new X509CertSelector();
            selector.setCertificate(localCert);

            // Each anchor is created with null name constraints, so no extra name restrictions
            // apply to paths below it.
            PKIXBuilderParameters pkixParameters =
                    new PKIXBuilderParameters(trustAnchors.stream()
                            .map(anchorCert -> new TrustAnchor(anchorCert, null))
                            .collect(Collectors.toSet()),
                            selector);

            // revocation is checked below against the supplied CRLs
            pkixParameters.setRevocationEnabled(false);

            // Without the current-date check, the path is validated as of the leaf's notBefore, so
            // an expired leaf can still pass.
            if (!checkCurrentDate) {
                pkixParameters.setDate(localCert.getNotBefore());
            } else {
                Date now = new Date();
                Date notBefore = localCert.getNotBefore();
                // Both date checks use the leaf only; intermediates are left to the PKIX
                // validator.
                if (notBefore != null && now.before(localCert.getNotBefore())) {
                    throw new InvalidTokenException(decodeString(605674470 + 24077, 605674470 + 23121, (int) key));
                }
                Date notAfter = localCert.getNotAfter();
                // The end date is exclusive: if notAfter equals now, now.before(notAfter) is false
                // and the token is rejected.
                if (notAfter != null && !now.before(localCert.getNotAfter())) {
                    throw new InvalidTokenException(decodeString(605674470 + 24086, 605674470 + 27331, (int) key));
                }
            }

            Set<Certificate> serverIntermediates;
            // With no intermediates the store holds only the leaf, in an immutable singleton set.
            if (intermediates.isEmpty()) {
                serverIntermediates = Collections.singleton(localCert);
            } else {
                serverIntermediates = new HashSet<>();
                serverIntermediates.add(localCert);
                for (byte[] localIntCALocalCert : intermediates) {
                    Certificate intermediate = certFactory.generateCertificate(
                            new ByteArrayInputStream(localIntCALocalCert));
                    // Certificate equality compares encodings, so an intermediate byte-identical
                    // to a trusted certificate stays out of the store; it is already reachable as
                    // an anchor.
                    if (!trustAnchors.contains(intermediate)) {
                        serverIntermediates.add(intermediate);
                    }
                }
            }

            // The builder searches this store, which holds the leaf and the remaining
            // intermediates, for the links between the leaf and an anchor.
            CollectionCertStoreParameters params = new CollectionCertStoreParameters(serverIntermediates);
            CertStoreCollectionSpi certStoreCollectionSpi = new CertStoreCollectionSpi(params);
            pkixParameters.addCertStore(new BcCertStore(
                    this,
                    certStoreCollectionSpi,
                    bcProvider,
                    decodeString(605674470 + 24087, 605674470 + 12118, (int) key),
                    params));

            PKIXCertPathBuilderSpi pkixCertPathBuilderSpi = new PKIXCertPathBuilderSpi();

            BcCertPathBuilder pkixCertPathBuilder = new BcCertPathBuilder(
                    this,
                    pkixCertPathBuilderSpi,
                    bcProvider,
                    decodeString(605674470 + 24088, -605674470 + -(char) -32178, (int) key));

            PKIXCertPathValidatorSpi pkixCertPathValidatorSpi = new PKIXCertPathValidatorSpi();

            BcCertPathValidator pkixCertPathValidator = new BcCertPathValidator(
                    this,
                    pkixCertPathValidatorSpi,
                    bcProvider,
                    decodeString(605674470 + 24089, 605674470 + 10370, (int) key));

            // A null path or a null validation result ends in the dedicated error; any exception
            // thrown while building or validating is wrapped by the generic catch below.
            CertPath pkixCertPath = pkixCertPathBuilder.build(pkixParameters).getCertPath();
            if (pkixCertPath == null
                    || pkixCertPathValidator.validate(pkixCertPath, pkixParameters) == null) {
                throw new InvalidTokenException(decodeString(605674470 + 24082, -605674470 - 12690, (int) key));
            }

            if (requireCommonName) {
                // the path must contain a CA certificate with the expected common name
                boolean commonNameMatches = false;

                for (Certificate currentCert : pkixCertPath.getCertificates()) {
                    if (!(currentCert instanceof X509Certificate)) {
                        continue;
                    }
                    X509Certificate certificate1 = (X509Certificate) currentCert;
                    boolean[] keyUsageBits = certificate1.getKeyUsage();

                    // Index 5 of the key usage array is keyCertSign; a certificate without the
                    // extension never counts.
                    boolean keyCertSign = keyUsageBits != null && keyUsageBits[5];

                    // getBasicConstraints returns -1 for non-CA certificates and a path length
                    // (Integer.MAX_VALUE when unlimited) otherwise, so a result of 0 or more marks
                    // a CA.
                    int pathLenCertContstraint = certificate1.getBasicConstraints();
                    if (keyCertSign && pathLenCertContstraint >= 0) {
                        X500Principal certSubjectPrincipal =
                                certificate1.getSubjectX500Principal();

                        // The subject is re-parsed as a Bouncy Castle X500Name so that the CN
                        // attributes can be read one value at a time.
                        X500Name certSubjectX500 =
                                X500Name.getInstance(
                                        ASN1Primitive.fromByteArray(
                                                certSubjectPrincipal.getEncoded()
                                        )
                                );

                        for (RDN localRDN : certSubjectX500.getRDNs(BCStyle.CN)) {
                            for (AttributeTypeAndValue typeAndValue : localRDN.getTypesAndValues()) {

                                ASN1Encodable x509Values = typeAndValue.getValue();

                                if (x509Values instanceof ASN1String) {
                                    String commonName = decodeString(605674470 + 24083,
                                            -605674470 + -(char) -27453, (int) key);
                                    String pathValue = ((ASN1String) x509Values).getString();

                                    // The flag is never reset, so one matching CN anywhere in the
                                    // path is enough, even if other CA certificates carry
                                    // different names.
                                    if (commonName.equals(pathValue)) {
                                        commonNameMatches = true;
                                    }
                                }
                            }
                        }
                    }
                }

                if (!commonNameMatches) {
                    throw new InvalidTokenException(decodeString(605674470 + 24084, -605674470 - 21663, (int) key));
                }
            }

            // Revocation is tested for the leaf and the supplied intermediates that are not
            // trusted certificates, and only against the stored CRLs; one revoked entry fails the
            // whole call.
            for (CRL crl : crls) {
                for (Certificate pathCert : serverIntermediates) {
                    if (crl.isRevoked(pathCert)) {
                        throw new InvalidTokenException(decodeString(605674470 + 24085, 605674470 + 13717, (int) key));
                    }
                }
            }
            // The caller receives the leaf and the validated path bundled together.
            return new CipherUtils(localCert, pkixCertPath);
        } catch (InvalidTokenException err) {
            // Rethrown as is, so the specific messages above are not wrapped by the generic
            // handler.
            throw err;
        } catch (Throwable re) {
            // Parse errors, reflection failures and builder exceptions all end up here; a null
            // message is simply appended as the text "null".
            String message = re.getMessage();
            throw new InvalidTokenException(
                    decodeString(605674470 + 24062, -605674470 - 11005, (int) key) + message,
                    re
            );
        }
    }
}
