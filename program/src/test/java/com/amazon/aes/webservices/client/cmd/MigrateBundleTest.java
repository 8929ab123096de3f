/*
 * Uploads a bundle (a manifest that names a kernel, plus two part objects) once into bucket source
 * on S3StandIn, then runs the MigrateBundle command to copy it into bucket destination. The
 * success test checks four things: the printed kernel mapping, the copied parts, the rewritten
 * kernel id, and that the new manifest signature verifies against the certificate. The refusal
 * test feeds one bad input at a time and expects exit status 1 with a single error line. S3StandIn
 * must be running before connection() is used, and it is stopped once after all tests.
 */
package com.amazon.aes.webservices.client.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.aes.service.S3Connection;
import com.amazon.aes.service.impl.S3ServiceImpl;
import com.amazon.aes.util.XmlUtils;
import com.amazonaws.auth.BasicAWSCredentials;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;

/** MigrateBundle: a bundle copied between buckets of the S3 stand-in. */
public class MigrateBundleTest extends CommandRunner {
    private static final String KEYS = "src/test/resources/migrate/";
    /**
     * The kernel id here is the one the mapping file maps. The signature text "old" must be
     * replaced by a real signature in the copy.
     */
    private static final String MANIFEST = "<manifest><machine_configuration><kernel_id>aki-11111111</kernel_id>"
            + "</machine_configuration><image><name>img</name><parts count=\"2\"><part index=\"0\"><filename>img.part.0"
            + "</filename></part><part index=\"1\"><filename>img.part.1</filename></part></parts></image>"
            + "<signature>old</signature></manifest>";
    /**
     * Written once in putBundle and shared by both tests.
     */
    private static File mapping;

    @BeforeClass
    public static void putBundle() throws Exception {
        // Started first, because every connection below and every command run depends on it.
        S3StandIn.start();
        S3Connection source = connection("source");
        source.createBucket();
        // All three keys share the b/ prefix of the manifest key passed with -m. The copied parts
        // are read back at the same keys in destination.
        for (String[] object : new String[][] { { "b/img.manifest.xml", MANIFEST }, { "b/img.part.0", "zero" },
                { "b/img.part.1", "one" } }) {
            source.upload(object[0], "text/plain", new ByteArrayInputStream(object[1].getBytes(StandardCharsets.UTF_8)),
                    new HashMap<String, String>());
        }
        mapping = File.createTempFile("mapping", ".csv");
        mapping.deleteOnExit();
        // The first row lists regions and each later row lists one kernel per region. So --region
        // eu-west-1 maps aki-11111111 to aki-22222222, while ap-southeast-1 finds no column and is
        // refused.
        Files.write(mapping.toPath(), "us-east-1,eu-west-1\naki-11111111,aki-22222222\n".getBytes(StandardCharsets.UTF_8));
    }

    @AfterClass
    public static void stopS3() {
        S3StandIn.stop();
    }

    private static S3Connection connection(String bucket) {
        // Uses the same identity and credential that migrate passes to the command through -O and
        // -W.
        return new S3ServiceImpl().makeS3Connection(new BasicAWSCredentials("local-identity", "local-credential"), bucket);
    }

    /**
     * The fixed options come first and the extra ones are appended after them. For example, 14
     * fixed strings plus "--kernel", "aki-3" give a 16-element argument array.
     */
    private static Run migrate(String key, String bucket, String manifest, String... more) throws Exception {
        String[] args = { "-K", KEYS + key, "-C", KEYS + "cert.pem", "-O", "local-identity", "-W", "local-credential",
                "-b", bucket, "-d", "destination", "-m", manifest };
        String[] all = new String[args.length + more.length];
        System.arraycopy(args, 0, all, 0, args.length);
        System.arraycopy(more, 0, all, args.length, more.length);
        return run("MigrateBundle", null, all);
    }

    private static String read(String key) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A missing key fails the test here instead of yielding an empty string.
        assertEquals(S3Connection.OperationCode.OK, connection("destination").get(key, bytes).getOperationCode());
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void theCopyHasTheMappedKernelAndAManifestSignedWithTheKey() throws Exception {
        Run run = migrate("pk.pem", "source", "b/img.manifest.xml", "--region", "eu-west-1", "--mapping-file",
                mapping.getPath());
        assertEquals(run.err, 0, run.status);
        assertEquals("Setting kernel aki-11111111 to aki-22222222.", run.lines()[0]);
        assertEquals("Your new bundle is in S3 at destination/b/img.manifest.xml.", run.lines()[run.lines().length - 1]);
        assertEquals("zero", read("b/img.part.0"));
        assertEquals("one", read("b/img.part.1"));

        Document manifest = XmlUtils.readXml(read("b/img.manifest.xml").getBytes(StandardCharsets.UTF_8));
        assertEquals("aki-22222222", XmlUtils.getTextFromDocument(manifest, "/manifest/machine_configuration/kernel_id"));
        // Verification rebuilds the signed text as the command must: the machine_configuration
        // element followed by the image element.
        Signature signature = Signature.getInstance("SHA1withRSA");
        try (FileInputStream cert = new FileInputStream(KEYS + "cert.pem")) {
            signature.initVerify(CertificateFactory.getInstance("X.509").generateCertificate(cert));
        }
        signature.update((XmlUtils.getXmlPartAsString(manifest, "/manifest/machine_configuration")
                + XmlUtils.getXmlPartAsString(manifest, "/manifest/image")).getBytes(StandardCharsets.UTF_8));
        // Prefixing "1" keeps any leading zero digits of the hex signature. For example, 512 hex
        // digits become 513, toByteArray returns 257 bytes, and copying the last 256 drops the
        // extra leading byte.
        byte[] hex = new BigInteger("1" + XmlUtils.getTextFromDocument(manifest, "/manifest/signature"), 16).toByteArray();
        byte[] signed = new byte[256];
        System.arraycopy(hex, hex.length - 256, signed, 0, 256);
        assertTrue(signature.verify(signed));
    }

    @Test
    public void aMissingBucketManifestMappingOrKeyIsRefused() throws Exception {
        // Each row holds the expected message, key file, bucket and manifest key, then any extra
        // options. Every row makes exactly one input wrong.
        String[][] cases = {
            { "Bucket nowhere does not exist or is not yours.", "pk.pem", "nowhere", "b/img.manifest.xml" },
            { "Manifest b/none.xml does not exist in bucket source.", "pk.pem", "source", "b/none.xml" },
            { "The manifest names kernel aki-11111111: give --kernel, or --region with --mapping-file or --mapping-url.",
                "pk.pem", "source", "b/img.manifest.xml" },
            { "The mapping has no kernel for aki-11111111 in region ap-southeast-1.", "pk.pem", "source",
                "b/img.manifest.xml", "--region", "ap-southeast-1", "--mapping-file", mapping.getPath() },
            { "The private key " + KEYS + "other-pk.pem does not belong to the certificate " + KEYS + "cert.pem.",
                "other-pk.pem", "source", "b/img.manifest.xml", "--kernel", "aki-3" },
            { "File " + KEYS + "none.pem does not exist.", "none.pem", "source", "b/img.manifest.xml" },
        };
        for (String[] c : cases) {
            // Everything from index 4 on becomes extra options. The first three rows give none,
            // and the mapping row gives four.
            String[] more = new String[c.length - 4];
            System.arraycopy(c, 4, more, 0, more.length);
            Run run = migrate(c[1], c[2], c[3], more);
            // The message doubles as the assertion label, so a failure names its case. The error
            // output must be exactly that message and a newline.
            assertEquals(c[0], 1, run.status);
            assertEquals(c[0] + "\n", run.err);
        }
    }
}
