// Part of the EC2 stand-in server (see README.md, "Stand-ins"): key pairs. A created key pair is a
// real RSA pair: the caller gets the private key (PKCS#8, PEM), the service keeps the public key.
package ec2standin;

import com.amazonaws.services.ec2.model.CreateKeyPairRequest;
import com.amazonaws.services.ec2.model.CreateKeyPairResult;
import com.amazonaws.services.ec2.model.DeleteKeyPairRequest;
import com.amazonaws.services.ec2.model.DescribeKeyPairsRequest;
import com.amazonaws.services.ec2.model.DescribeKeyPairsResult;
import com.amazonaws.services.ec2.model.ImportKeyPairRequest;
import com.amazonaws.services.ec2.model.ImportKeyPairResult;
import com.amazonaws.services.ec2.model.KeyPair;
import com.amazonaws.services.ec2.model.KeyPairInfo;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public class KeyPairOperations {
    private final State state;
    private final Map<String, KeyPairInfo> keyPairs = new LinkedHashMap<String, KeyPairInfo>();

    KeyPairOperations(State state) {
        this.state = state;
    }

    public CreateKeyPairResult createKeyPair(CreateKeyPairRequest request) throws GeneralSecurityException {
        checkNew(request.getKeyName());
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        java.security.KeyPair pair = generator.generateKeyPair();
        byte[] privateKey = pair.getPrivate().getEncoded();
        // The fingerprint of a created key pair is the SHA-1 digest of its private key (PKCS#8).
        String fingerprint = fingerprint("SHA-1", privateKey);
        store(request.getKeyName(), fingerprint, pair.getPublic());
        String material = "-----BEGIN PRIVATE KEY-----\n"
                + Base64.getMimeEncoder(64, new byte[] { '\n' }).encodeToString(privateKey)
                + "\n-----END PRIVATE KEY-----";
        return new CreateKeyPairResult().withKeyPair(new KeyPair().withKeyName(request.getKeyName())
                .withKeyFingerprint(fingerprint).withKeyMaterial(material));
    }

    /** Takes an OpenSSH public key ("ssh-rsa BASE64 [comment]"). */
    public ImportKeyPairResult importKeyPair(ImportKeyPairRequest request) {
        checkNew(request.getKeyName());
        PublicKey publicKey;
        try {
            ByteBuffer blob = ByteBuffer.wrap(Base64.getDecoder().decode(request.getPublicKeyMaterial().trim().split("\\s+")[1]));
            if (!"ssh-rsa".equals(new String(field(blob), StandardCharsets.US_ASCII))) {
                throw new IllegalArgumentException("not an RSA key");
            }
            BigInteger exponent = new BigInteger(field(blob));
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(new BigInteger(field(blob)), exponent));
        } catch (RuntimeException | GeneralSecurityException e) {
            throw State.error("InvalidKey.Format", "Key is not in valid OpenSSH public key format");
        }
        // The fingerprint of an imported key is the MD5 digest of its public key (DER).
        String fingerprint = fingerprint("MD5", publicKey.getEncoded());
        store(request.getKeyName(), fingerprint, publicKey);
        return new ImportKeyPairResult().withKeyName(request.getKeyName()).withKeyFingerprint(fingerprint);
    }

    public DescribeKeyPairsResult describeKeyPairs(DescribeKeyPairsRequest request) {
        return new DescribeKeyPairsResult().withKeyPairs(State.select(keyPairs.values(), "keyName", request.getKeyNames(),
                request.getFilters(), "InvalidKeyPair.NotFound", "The key pair '%s' does not exist",
                "fingerprint", "keyFingerprint"));
    }

    /** Deleting a key pair that does not exist succeeds, as it does in the service. */
    public void deleteKeyPair(DeleteKeyPairRequest request) {
        keyPairs.remove(request.getKeyName());
        state.publicKeys.remove(request.getKeyName());
    }

    private void checkNew(String keyName) {
        if (keyPairs.containsKey(keyName)) {
            throw State.error("InvalidKeyPair.Duplicate", "The keypair '" + keyName + "' already exists.");
        }
    }

    private void store(String keyName, String fingerprint, PublicKey publicKey) {
        keyPairs.put(keyName, new KeyPairInfo().withKeyName(keyName).withKeyFingerprint(fingerprint));
        state.publicKeys.put(keyName, publicKey);
    }

    /** One length-prefixed field of an OpenSSH key blob. */
    private static byte[] field(ByteBuffer blob) {
        byte[] field = new byte[blob.getInt()];
        blob.get(field);
        return field;
    }

    /** The digest in hex, a colon between bytes. */
    static String fingerprint(String algorithm, byte[] data) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance(algorithm).digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
