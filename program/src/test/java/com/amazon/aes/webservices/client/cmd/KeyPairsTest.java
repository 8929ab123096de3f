package com.amazon.aes.webservices.client.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;

import org.junit.Test;

/** Key pairs: created, imported, listed, fingerprinted and deleted. */
public class KeyPairsTest extends CommandRunner {

    @Test
    public void aCreatedKeyPairIsListedUntilDeletedAndItsSavedKeyHasTheSameFingerprint() throws Exception {
        Run created = ec2("CreateKeyPair", "k1");
        assertEquals(created.err, 0, created.status);
        String[] keyPairLine = created.lines()[0].split("\t");
        assertEquals("KEYPAIR", keyPairLine[0]);
        assertEquals("k1", keyPairLine[1]);
        assertTrue(created.out, created.out.contains("-----BEGIN PRIVATE KEY-----\n"));

        File keyFile = File.createTempFile("key", ".pem");
        keyFile.deleteOnExit();
        Files.write(keyFile.toPath(), created.out.substring(created.out.indexOf('\n') + 1).getBytes(StandardCharsets.UTF_8));
        assertEquals(keyPairLine[2] + "\n", run("FingerprintKey", null, keyFile.getPath()).out);

        assertEquals("KEYPAIR\tk1\t" + keyPairLine[2] + "\n", ec2("DescribeKeyPairs", "k1").out);
        assertEquals("KEYPAIR\tk1\n", ec2("DeleteKeyPair", "k1").out);
        assertTrue(ec2("DescribeKeyPairs", "k1").err.startsWith("Client.InvalidKeyPair.NotFound:"));
    }

    @Test
    public void anImportedKeyIsListedAndItsNameCannotBeTakenAgain() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        RSAPublicKey key = (RSAPublicKey) generator.generateKeyPair().getPublic();
        File publicKeyFile = File.createTempFile("key", ".pub");
        publicKeyFile.deleteOnExit();
        Files.write(publicKeyFile.toPath(), ("ssh-rsa " + Base64.getEncoder().encodeToString(sshBlob(key)) + " me@here\n")
                .getBytes(StandardCharsets.US_ASCII));

        Run imported = ec2("ImportKeyPair", "k2", "-f", publicKeyFile.getPath());
        assertEquals(imported.err, 0, imported.status);
        assertTrue(imported.out, imported.out.matches("KEYPAIR\tk2\t([0-9a-f]{2}:){15}[0-9a-f]{2}\n"));
        assertEquals(imported.out, ec2("DescribeKeyPairs", "-F", "key-name=k2").out);

        Run again = ec2("ImportKeyPair", "k2", "-f", publicKeyFile.getPath());
        assertEquals(1, again.status);
        assertTrue(again.err, again.err.startsWith("Client.InvalidKeyPair.Duplicate: The keypair 'k2' already exists."));
    }

    @Test
    public void aFileWithoutAPrivateKeyHasNoFingerprint() throws Exception {
        File notAKey = File.createTempFile("notakey", ".pem");
        notAKey.deleteOnExit();
        Files.write(notAKey.toPath(), "-----BEGIN PRIVATE KEY-----\nbm90IGEga2V5\n-----END PRIVATE KEY-----\n".getBytes());
        Run run = run("FingerprintKey", null, notAKey.getPath());
        assertEquals(1, run.status);
        assertTrue(run.err, run.err.startsWith("Invalid private key: " + notAKey.getPath()));
    }

    /** The OpenSSH blob of an RSA key: "ssh-rsa", the exponent and the modulus, each length-prefixed. */
    private static byte[] sshBlob(RSAPublicKey key) {
        byte[][] fields = { "ssh-rsa".getBytes(StandardCharsets.US_ASCII), key.getPublicExponent().toByteArray(),
                key.getModulus().toByteArray() };
        ByteBuffer blob = ByteBuffer.allocate(4096);
        for (byte[] field : fields) {
            blob.putInt(field.length).put(field);
        }
        byte[] bytes = new byte[blob.position()];
        blob.flip();
        blob.get(bytes);
        return bytes;
    }
}
