/*
 * Builds and checks a certificate path for one leaf certificate against trust anchors taken from a
 * field of this object, then returns the leaf and the path wrapped in a CipherUtils. buildCertPath
 * uses one CertificateFactory to parse the CRLs given at construction, the leaf, the anchors and
 * any intermediates. It then runs a Bouncy Castle PKIX builder and validator over a store made of
 * the leaf and its non-anchor intermediates. After that it may require a CA certificate in the
 * path with an expected common name, and it rejects the leaf or intermediates if a CRL revokes
 * them. Text values come from decodeString, which caches by 16-bit slot in static tables.
 */
package com.jetbrains.codeWithMe.certpath;

import com.jetbrains.codeWithMe.model.Reflection2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.Arrays;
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

    private static final String sharedText;

    /**
     * Encoded CRL data, parsed again on every buildCertPath call; each CRL it yields is checked
     * against the leaf and the collected intermediates only after the path has validated.
     */
    private final byte[] encodedCrls;

    /**
     * When true, buildCertPath also requires some certificate in the built path to have
     * keyCertSign set, a non-negative basicConstraints value and a string CN equal to a decoded
     * expected name.
     */
    private final boolean requireCommonName;

    /**
     * Created once when the class loads and handed to the store, builder and validator wrappers
     * that each buildCertPath call creates.
     */
    private static final BouncyCastleProvider bcProvider;

    /**
     * Source table for decodeString, with 0x10000 entries indexed by a 16-bit slot; the first char
     * of an entry selects that string's key byte.
     */
    private static final String[] encodedStrings;

    /**
     * Per-slot cache of decoded strings, the same size as encodedStrings, where null means not yet
     * decoded. It is filled without locking, so two threads may decode the same slot at once, but
     * both store the same interned result.
     */
    private static final String[] decodedCache;

    static {
        // The packed string table came blank: every entry is empty, so no string decodes.
        encodedStrings = new String[0x10000];
        Arrays.fill(encodedStrings, "");
        decodedCache = new String[0x10000];
        PRIMARY_TEXT = SECONDARY_TEXT = sharedText = "";
        bcProvider = new BouncyCastleProvider();
    }

    /**
     * Keeps the given array reference as is, so later changes the caller makes to encodedCrls are
     * seen by later builds.
     */
    public CertificatePathBuilder(byte[] encodedCrls, boolean requireCommonName) {
        this.encodedCrls = encodedCrls;
        this.requireCommonName = requireCommonName;
    }

    /**
     * Does the PKIX build and validation first, then the optional CN rule, then the CRL checks.
     * Revocation is switched off inside PKIX, so the CRL loop at the end is the only revocation
     * check. With checkCurrentDate false the path is judged at the leaf's notBefore instant, so an
     * expired leaf can still pass; with true, the leaf must satisfy notBefore <= now < notAfter.
     */
    @NotNull
    public final CipherUtils buildCertPath(byte[] certificate,
                                           Collection<byte[]> intermediates,
                                           boolean checkCurrentDate) throws InvalidTokenException {
        // Passed to Reflection2.field whole and to decodeString cast to int, which keeps only its
        // low 32 bits; every decodeString call here uses that same third argument.
        long key = 1051661285912L;
        try {
            // This one factory parses the CRLs, the leaf, the anchors and the intermediates; its
            // type name comes from decodeString.
            CertificateFactory certFactory = CertificateFactory.getInstance(
                    decodeString(605674470 + 24076, 605674470 + 12262, (int) key));
            // All CRLs are read before any certificate, so bad CRL data fails the call at once;
            // the error is wrapped by the catch-all at the end.
            Collection<? extends CRL> crls = certFactory.generateCRLs(
                    new ByteArrayInputStream(encodedCrls));

            // If the factory returns a non-X509 certificate, the cast throws ClassCastException,
            // which the final catch turns into an InvalidTokenException.
            X509Certificate localCert = (X509Certificate) certFactory.generateCertificate(
                    new ByteArrayInputStream(certificate));

            // A HashSet drops duplicate anchors by Certificate.equals, which compares encoded
            // forms.
            Set<X509Certificate> trustAnchors = new HashSet<>();
            // The value fetched through Reflection2 is cast unchecked to a collection of encoded
            // certificates; each element must parse, or the call fails through the generic catch.
            Collection<byte[]> trustedCertificates =
                    (Collection<byte[]>) Reflection2.field(-4685652860934615788L, key).get(this);
            for (byte[] localCertBytes : trustedCertificates) {
                trustAnchors.add((X509Certificate) certFactory.generateCertificate(
                        new ByteArrayInputStream(localCertBytes)));
            }

            // Pins the build target to exactly this leaf, so the builder only looks for paths that
            // end at it.
            X509CertSelector selector = new X509CertSelector();
            selector.setCertificate(localCert);

            // Each anchor is wrapped with null name constraints, so no constraints from the anchor
            // limit the path.
            PKIXBuilderParameters pkixParameters =
                    new PKIXBuilderParameters(trustAnchors.stream()
                            .map(anchorCert -> new TrustAnchor(anchorCert, null))
                            .collect(Collectors.toSet()),
                            selector);

            // revocation is checked below against the supplied CRLs
            pkixParameters.setRevocationEnabled(false);

            // Pins validation time to the leaf's own start date, so the validity checks run at the
            // moment the leaf became valid rather than at the present time.
            if (!checkCurrentDate) {
                pkixParameters.setDate(localCert.getNotBefore());
            } else {
                Date now = new Date();
                Date notBefore = localCert.getNotBefore();
                // Rejected only while now is strictly before notBefore; at exactly notBefore the
                // leaf is accepted.
                if (notBefore != null && now.before(localCert.getNotBefore())) {
                    throw new InvalidTokenException(decodeString(605674470 + 24077, 605674470 + 23121, (int) key));
                }
                Date notAfter = localCert.getNotAfter();
                // Since !now.before(notAfter) is true when now equals notAfter, the notAfter
                // instant itself already counts as expired.
                if (notAfter != null && !now.before(localCert.getNotAfter())) {
                    throw new InvalidTokenException(decodeString(605674470 + 24086, 605674470 + 27331, (int) key));
                }
            }

            Set<Certificate> serverIntermediates;
            // Either branch yields a set that holds the leaf, so the store can always supply the
            // target. With no intermediates the set is an immutable singleton; otherwise it is a
            // mutable HashSet that grows below.
            if (intermediates.isEmpty()) {
                serverIntermediates = Collections.singleton(localCert);
            } else {
                serverIntermediates = new HashSet<>();
                serverIntermediates.add(localCert);
                for (byte[] localIntCALocalCert : intermediates) {
                    Certificate intermediate = certFactory.generateCertificate(
                            new ByteArrayInputStream(localIntCALocalCert));
                    // Intermediates equal to an anchor are left out, since anchors are supplied
                    // separately through the PKIX parameters; this also keeps them out of the CRL
                    // loop at the end.
                    if (!trustAnchors.contains(intermediate)) {
                        serverIntermediates.add(intermediate);
                    }
                }
            }

            // The store is backed by serverIntermediates, and the same set is reused for the
            // revocation loop, so both see the same certificates.
            CollectionCertStoreParameters params = new CollectionCertStoreParameters(serverIntermediates);
            CertStoreCollectionSpi certStoreCollectionSpi = new CertStoreCollectionSpi(params);
            // Wraps the Bouncy Castle collection store SPI with the shared provider and a decoded
            // type name so the PKIX builder can query it.
            pkixParameters.addCertStore(new BcCertStore(
                    this,
                    certStoreCollectionSpi,
                    bcProvider,
                    decodeString(605674470 + 24087, 605674470 + 12118, (int) key),
                    params));

            // New builder and validator SPIs are made on every call, so no path-building state
            // carries over between calls.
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

            // build throws when no path can be found, and that exception reaches the generic
            // catch; the null checks here cover a null path or a null validation result.
            CertPath pkixCertPath = pkixCertPathBuilder.build(pkixParameters).getCertPath();
            if (pkixCertPath == null
                    || pkixCertPathValidator.validate(pkixCertPath, pkixParameters) == null) {
                throw new InvalidTokenException(decodeString(605674470 + 24082, -605674470 - 12690, (int) key));
            }

            if (requireCommonName) {
                // the path must contain a CA certificate with the expected common name
                boolean commonNameMatches = false;

                // Non-X509 entries in the path are skipped, since key usage and basic constraints
                // exist only on X509Certificate.
                for (Certificate currentCert : pkixCertPath.getCertificates()) {
                    if (!(currentCert instanceof X509Certificate)) {
                        continue;
                    }
                    X509Certificate certificate1 = (X509Certificate) currentCert;
                    boolean[] keyUsageBits = certificate1.getKeyUsage();

                    // Bit 5 of the key usage array is keyCertSign; a missing key usage extension
                    // gives null, which counts as not a CA here.
                    boolean keyCertSign = keyUsageBits != null && keyUsageBits[5];

                    // getBasicConstraints returns -1 for a non-CA and otherwise the path length
                    // limit (Integer.MAX_VALUE if unlimited), so >= 0 means the certificate is a
                    // CA.
                    int pathLenCertContstraint = certificate1.getBasicConstraints();
                    if (keyCertSign && pathLenCertContstraint >= 0) {
                        X500Principal certSubjectPrincipal =
                                certificate1.getSubjectX500Principal();

                        // Re-encodes the JDK principal as a Bouncy Castle X500Name so that its
                        // RDNs can be filtered by the CN attribute type.
                        X500Name certSubjectX500 =
                                X500Name.getInstance(
                                        ASN1Primitive.fromByteArray(
                                                certSubjectPrincipal.getEncoded()
                                        )
                                );

                        for (RDN localRDN : certSubjectX500.getRDNs(BCStyle.CN)) {
                            for (AttributeTypeAndValue typeAndValue : localRDN.getTypesAndValues()) {

                                ASN1Encodable x509Values = typeAndValue.getValue();

                                // Only string-typed values are compared; a CN stored as some other
                                // ASN.1 type never matches.
                                if (x509Values instanceof ASN1String) {
                                    // The expected name is looked up inside the loop, but after
                                    // the first call decodeString returns it from the cache.
                                    String commonName = decodeString(605674470 + 24083,
                                            -605674470 + -(char) -27453, (int) key);
                                    String pathValue = ((ASN1String) x509Values).getString();

                                    // The loop does not stop on a match; any single match anywhere
                                    // in the path sets the flag, and further matches change
                                    // nothing.
                                    if (commonName.equals(pathValue)) {
                                        commonNameMatches = true;
                                    }
                                }
                            }
                        }
                    }
                }

                // Reached with the flag still false when no CA certificate in the path carried a
                // matching CN, including when the path holds no CA certificate at all.
                if (!commonNameMatches) {
                    throw new InvalidTokenException(decodeString(605674470 + 24084, -605674470 - 21663, (int) key));
                }
            }

            // Checks only serverIntermediates, meaning the leaf plus supplied intermediates that
            // are not anchors. For example, with no intermediates only the leaf is tested; with no
            // CRLs the loop does nothing and the call succeeds.
            for (CRL crl : crls) {
                for (Certificate pathCert : serverIntermediates) {
                    if (crl.isRevoked(pathCert)) {
                        throw new InvalidTokenException(decodeString(605674470 + 24085, 605674470 + 13717, (int) key));
                    }
                }
            }
            // Reached only after the path built, validated, met the CN rule when it is required,
            // and passed every CRL check.
            return new CipherUtils(localCert, pkixCertPath);
        } catch (InvalidTokenException err) {
            // Rethrown unchanged so that the specific message chosen above is not wrapped again by
            // the catch below.
            throw err;
        } catch (Throwable re) {
            // Any other Throwable, Errors included, is wrapped with its message appended to a
            // decoded prefix; a null message is appended as the text "null" by string
            // concatenation.
            String message = re.getMessage();
            throw new InvalidTokenException(
                    decodeString(605674470 + 24062, -605674470 - 11005, (int) key) + message,
                    re
            );
        }
    }

    /**
     * Concatenates the parts in iteration order and appends the UTF-8 bytes of one decoded string.
     * Declared IOExceptions from write are rethrown as RuntimeException.
     */
    private static byte[] joinChunks(Collection<byte[]> parts) {
        long seed = 119230919536362L;

        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            for (byte[] part : parts) {
                buffer.write(part);
            }
            buffer.write(decodeString(1667603610 - 12163, -1667603610 - -25450, (int)seed).getBytes(StandardCharsets.UTF_8));
            return buffer.toByteArray();
        } 
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static Exception passThrough(Exception e) {
        return e;
    }

    // Decodes an obfuscated string once and caches the interned result.
    private static String decodeString(int idx, int secretkey1, int secretkey2) {
        // The slot is the low 16 bits of idx ^ secretkey2 ^ a constant, so secretkey1 is used only
        // on the first decode of a slot; later calls with the same idx and secretkey2 get the
        // cached value whatever secretkey1 is.
        int seedKey = (idx ^ secretkey2 ^ 0xffff83ec) & 0xffff;

        String string = decodedCache[seedKey];

        if (string == null){
            // The low byte of this entry's first char selects the key byte k below.
            char[] encoded = encodedStrings[seedKey].toCharArray();

            // k - secret key
            int k;
            // Maps the low byte of the first char to a fixed key byte; because of the & 0xFF mask
            // the value is 0..255, and default covers 255, the only value with no case.
            switch (encoded[0] & 0xFF) {
                case 0: k = 0x6d; break;
                case 1: k = 0xec; break;
                case 2: k = 0x5c; break;
                case 3: k = 0x39; break;
                case 4: k = 0x8f; break;
                case 5: k = 0xee; break;
                case 6: k = 0x0f; break;
                case 7: k = 0x63; break;
                case 8: k = 0x49; break;
                case 9: k = 0x35; break;
                case 10: k = 0x74; break;
                case 11: k = 0x5d; break;
                case 12: k = 0x5a; break;
                case 13: k = 0xdc; break;
                case 14: k = 0xc0; break;
                case 15: k = 0x5e; break;
                case 16: k = 0x34; break;
                case 17: k = 0xcd; break;
                case 18: k = 0xf9; break;
                case 19: k = 0xe7; break;
                case 20: k = 0xd1; break;
                case 21: k = 0xce; break;
                case 22: k = 0xf8; break;
                case 23: k = 0x16; break;
                case 24: k = 0x83; break;
                case 25: k = 0x22; break;
                case 26: k = 0x03; break;
                case 27: k = 0x4d; break;
                case 28: k = 0x2f; break;
                case 29: k = 0xae; break;
                case 30: k = 0x75; break;
                case 31: k = 0x0a; break;
                case 32: k = 0xa0; break;
                case 33: k = 0xbd; break;
                case 34: k = 0x69; break;
                case 35: k = 0x6c; break;
                case 36: k = 0xaa; break;
                case 37: k = 0x24; break;
                case 38: k = 0xb9; break;
                case 39: k = 0x46; break;
                case 40: k = 0xb0; break;
                case 41: k = 0x7a; break;
                case 42: k = 0x45; break;
                case 43: k = 0xfb; break;
                case 44: k = 0x8b; break;
                case 45: k = 0xf5; break;
                case 46: k = 0xf3; break;
                case 47: k = 0x06; break;
                case 48: k = 0x88; break;
                case 49: k = 0xa7; break;
                case 50: k = 0xaf; break;
                case 51: k = 0xa4; break;
                case 52: k = 0x96; break;
                case 53: k = 0xad; break;
                case 54: k = 0x37; break;
                case 55: k = 0x3e; break;
                case 56: k = 0x4e; break;
                case 57: k = 0x0b; break;
                case 58: k = 0xba; break;
                case 59: k = 0x80; break;
                case 60: k = 0x95; break;
                case 61: k = 0xfd; break;
                case 62: k = 0x98; break;
                case 63: k = 0x33; break;
                case 64: k = 0x2d; break;
                case 65: k = 0x86; break;
                case 66: k = 0xb2; break;
                case 67: k = 0x32; break;
                case 68: k = 0xa6; break;
                case 69: k = 0x9a; break;
                case 70: k = 0x65; break;
                case 71: k = 0x9c; break;
                case 72: k = 0xc9; break;
                case 73: k = 0x9b; break;
                case 74: k = 0xc3; break;
                case 75: k = 0x94; break;
                case 76: k = 0x6f; break;
                case 77: k = 0x23; break;
                case 78: k = 0x60; break;
                case 79: k = 0xbe; break;
                case 80: k = 0x3c; break;
                case 81: k = 0xdf; break;
                case 82: k = 0xd2; break;
                case 83: k = 0xd9; break;
                case 84: k = 0x4c; break;
                case 85: k = 0xe6; break;
                case 86: k = 0x6e; break;
                case 87: k = 0x76; break;
                case 88: k = 0x36; break;
                case 89: k = 0x61; break;
                case 90: k = 0x9f; break;
                case 91: k = 0x99; break;
                case 92: k = 0x02; break;
                case 93: k = 0x8d; break;
                case 94: k = 0x20; break;
                case 95: k = 0xf7; break;
                case 96: k = 0xb8; break;
                case 97: k = 0xb5; break;
                case 98: k = 0x3a; break;
                case 99: k = 0x41; break;
                case 100: k = 0xd3; break;
                case 101: k = 0x1f; break;
                case 102: k = 0x9e; break;
                case 103: k = 0x3b; break;
                case 104: k = 0x2c; break;
                case 105: k = 0x13; break;
                case 106: k = 0x51; break;
                case 107: k = 0xe8; break;
                case 108: k = 0xdb; break;
                case 109: k = 0x50; break;
                case 110: k = 0x7e; break;
                case 111: k = 0xde; break;
                case 112: k = 0x1c; break;
                case 113: k = 0x2a; break;
                case 114: k = 0xfe; break;
                case 115: k = 0xf1; break;
                case 116: k = 0x2b; break;
                case 117: k = 0x1d; break;
                case 118: k = 0x04; break;
                case 119: k = 0xa2; break;
                case 120: k = 0xef; break;
                case 121: k = 0x30; break;
                case 122: k = 0xc4; break;
                case 123: k = 0xb4; break;
                case 124: k = 0xc7; break;
                case 125: k = 0x56; break;
                case 126: k = 0x71; break;
                case 127: k = 0x77; break;
                case 128: k = 0x52; break;
                case 129: k = 0xeb; break;
                case 130: k = 0x8c; break;
                case 131: k = 0x44; break;
                case 132: k = 0x4a; break;
                case 133: k = 0x21; break;
                case 134: k = 0xa1; break;
                case 135: k = 0xe0; break;
                case 136: k = 0x57; break;
                case 137: k = 0x62; break;
                case 138: k = 0x0e; break;
                case 139: k = 0x38; break;
                case 140: k = 0xa3; break;
                case 141: k = 0x7d; break;
                case 142: k = 0xa9; break;
                case 143: k = 0x09; break;
                case 144: k = 0x1e; break;
                case 145: k = 0x1b; break;
                case 146: k = 0xed; break;
                case 147: k = 0x82; break;
                case 148: k = 0x7c; break;
                case 149: k = 0xbc; break;
                case 150: k = 0xa8; break;
                case 151: k = 0x15; break;
                case 152: k = 0x81; break;
                case 153: k = 0xca; break;
                case 154: k = 0x0c; break;
                case 155: k = 0x59; break;
                case 156: k = 0x0d; break;
                case 157: k = 0x66; break;
                case 158: k = 0x40; break;
                case 159: k = 0x6a; break;
                case 160: k = 0x55; break;
                case 161: k = 0x7f; break;
                case 162: k = 0x27; break;
                case 163: k = 0x6b; break;
                case 164: k = 0x2e; break;
                case 165: k = 0x7b; break;
                case 166: k = 0x67; break;
                case 167: k = 0x1a; break;
                case 168: k = 0x87; break;
                case 169: k = 0xbb; break;
                case 170: k = 0x54; break;
                case 171: k = 0x43; break;
                case 172: k = 0x3f; break;
                case 173: k = 0x00; break;
                case 174: k = 0xd0; break;
                case 175: k = 0xe1; break;
                case 176: k = 0xcf; break;
                case 177: k = 0x11; break;
                case 178: k = 0x28; break;
                case 179: k = 0x31; break;
                case 180: k = 0xea; break;
                case 181: k = 0x5b; break;
                case 182: k = 0x12; break;
                case 183: k = 0xfa; break;
                case 184: k = 0xe2; break;
                case 185: k = 0x29; break;
                case 186: k = 0x8e; break;
                case 187: k = 0xdd; break;
                case 188: k = 0xd6; break;
                case 189: k = 0xd8; break;
                case 190: k = 0xd5; break;
                case 191: k = 0xb1; break;
                case 192: k = 0x53; break;
                case 193: k = 0xc1; break;
                case 194: k = 0xbf; break;
                case 195: k = 0x85; break;
                case 196: k = 0x79; break;
                case 197: k = 0x25; break;
                case 198: k = 0xf6; break;
                case 199: k = 0x93; break;
                case 200: k = 0x64; break;
                case 201: k = 0xb7; break;
                case 202: k = 0x72; break;
                case 203: k = 0x05; break;
                case 204: k = 0x48; break;
                case 205: k = 0x89; break;
                case 206: k = 0xe4; break;
                case 207: k = 0x73; break;
                case 208: k = 0x97; break;
                case 209: k = 0x91; break;
                case 210: k = 0x84; break;
                case 211: k = 0x19; break;
                case 212: k = 0x5f; break;
                case 213: k = 0x4f; break;
                case 214: k = 0xe9; break;
                case 215: k = 0x92; break;
                case 216: k = 0xab; break;
                case 217: k = 0xb3; break;
                case 218: k = 0x70; break;
                case 219: k = 0xcb; break;
                case 220: k = 0x68; break;
                case 221: k = 0x42; break;
                case 222: k = 0xda; break;
                case 223: k = 0x26; break;
                case 224: k = 0x8a; break;
                case 225: k = 0xe3; break;
                case 226: k = 0xfc; break;
                case 227: k = 0xb6; break;
                case 228: k = 0xcc; break;
                case 229: k = 0x17; break;
                case 230: k = 0x90; break;
                case 231: k = 0xff; break;
                case 232: k = 0x78; break;
                case 233: k = 0x01; break;
                case 234: k = 0x10; break;
                case 235: k = 0xa5; break;
                case 236: k = 0xe5; break;
                case 237: k = 0x07; break;
                case 238: k = 0x3d; break;
                case 239: k = 0xc8; break;
                case 240: k = 0x14; break;
                case 241: k = 0xc2; break;
                case 242: k = 0x58; break;
                case 243: k = 0xc6; break;
                case 244: k = 0x18; break;
                case 245: k = 0x9d; break;
                case 246: k = 0xd4; break;
                case 247: k = 0xf0; break;
                case 248: k = 0xf2; break;
                case 249: k = 0x47; break;
                case 250: k = 0xd7; break;
                case 251: k = 0xc5; break;
                case 252: k = 0x08; break;
                case 253: k = 0x4b; break;
                case 254: k = 0xf4; break;
                default: k = 0xac;
            }

            // k1 is the low byte of secretkey1 ^ secretkey2 and k2 is its second byte; higher bits
            // are ignored.
            int k1 = (secretkey1 ^ secretkey2) & 0xff, k2 = ((secretkey1 ^ secretkey2) & 0xffff) >>> 8;
            // Subtracts k modulo 256 from each byte: for example k1 = 0x10 and k = 0x6d give 16 -
            // 109 = -93, then +256 gives 163 (0xa3).
            k1 -= k;
            if (k1 < 0) k1 += 256;
            k2 -= k;
            if (k2 < 0) k2 += 256;
            // Even positions use k1 and odd positions use k2. After each char its key is rotated
            // right by 3 within 8 bits, then XORed with the low byte of the char just decoded, so
            // each key depends on every earlier char of its parity. Example: 0xa3 rotates to 0x14
            // | 0x60 = 0x74. Only the low 8 bits of a char change, since the keys stay below 256.
            for (int i = 0; i < encoded.length; i++) {
                if (i % 2 == 0) {
                    encoded[i] = (char)(encoded[i] ^ k1);
                    k1 = (k1 >>> 3 | k1 << 5) & 0xff;
                    k1 ^= encoded[i] & 0xff;
                }
                else {
                    encoded[i] = (char)(encoded[i] ^ k2);
                    k2 = (k2 >>> 3 | k2 << 5) & 0xff;
                    k2 ^= encoded[i] & 0xff;
                }
            }

            string = new String(encoded);
            // Interning means every caller asking for the same slot gets the same String instance.
            decodedCache[seedKey] = string.intern();
        }

        return decodedCache[seedKey];
    }

    /**
     * Because of erasure the cast to T is unchecked, so x is thrown as it is, checked or not,
     * without the caller declaring it; the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T)x;
    }
}
