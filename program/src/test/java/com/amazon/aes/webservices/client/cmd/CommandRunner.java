package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.Jec2Options;
import com.amazon.aes.webservices.client.Jec2SdkImpl;

import ec2standin.Ec2StandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Test frame: an EC2 stand-in server on a free loopback port for the test class, and commands run
 * as the program runs them, through their main in a child JVM (every command ends in
 * System.exit).
 */
public abstract class CommandRunner {
    protected static Ec2StandIn server;

    /** What a command printed, and its exit status. */
    public static class Run {
        public final int status;
        public final String out;
        public final String err;

        Run(int status, String out, String err) {
            this.status = status;
            this.out = out;
            this.err = err;
        }

        public String[] lines() {
            return out.isEmpty() ? new String[0] : out.split("\n");
        }
    }

    @BeforeClass
    public static void startServer() throws IOException {
        server = new Ec2StandIn(0);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the command against the stand-in, with its URL and keys given as options. */
    protected static Run ec2(String command, String... args) throws Exception {
        List<String> all = new ArrayList<String>(Arrays.asList(args));
        all.addAll(Arrays.asList("--url", "http://127.0.0.1:" + server.getPort() + "/", "-O", "test-key", "-W", "test-secret"));
        return run(command, null, all.toArray(new String[all.size()]));
    }

    /** The client itself, against the stand-in, for the calls that no command makes. */
    protected static Jec2 jec2() throws Exception {
        return new Jec2SdkImpl("test-key", "test-secret", null, "http://127.0.0.1:" + server.getPort() + "/", false,
                new Jec2Options(), null);
    }

    /** Runs the command with just the arguments given, and standard input when not null. */
    protected static Run run(String command, String stdin, String... args) throws Exception {
        List<String> cmd = new ArrayList<String>(Arrays.asList(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"), "com.amazon.aes.webservices.client.cmd." + command));
        cmd.addAll(Arrays.asList(args));
        ProcessBuilder builder = new ProcessBuilder(cmd);
        for (String name : new String[] { "EC2_URL", "AWS_ACCESS_KEY", "AWS_SECRET_KEY", "AWS_DELEGATION_TOKEN",
                "EC2_PRIVATE_KEY", "EC2_CERT" }) {
            builder.environment().remove(name);
        }
        if (S3StandIn.url != null) {
            builder.environment().put("S3_STANDIN_URL", S3StandIn.url);
        }
        return run(builder, stdin);
    }

    /** Runs the process, with standard input when not null, and waits for it. */
    protected static Run run(ProcessBuilder builder, String stdin) throws Exception {
        Process process = builder.start();
        if (stdin != null) {
            process.getOutputStream().write(stdin.getBytes(StandardCharsets.UTF_8));
        }
        process.getOutputStream().close();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        Thread errReader = new Thread(() -> copy(process.getErrorStream(), err));
        errReader.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(process.getInputStream(), out);
        errReader.join();
        return new Run(process.waitFor(), out.toString("UTF-8"), err.toString("UTF-8"));
    }

    private static void copy(InputStream in, ByteArrayOutputStream out) {
        try {
            in.transferTo(out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
