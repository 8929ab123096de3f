package com.amazon.aes.webservices.client.cmd;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Test frame: the S3 stand-in (s3proxy, started by stubs/s3/start-s3proxy) on a free loopback
 * port. While it runs, the commands that CommandRunner starts, and the program's S3 code in the
 * test itself, are sent to it.
 */
final class S3StandIn {
    static String url;
    private static Process process;

    static void start() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        process = new ProcessBuilder(new File("../stubs/s3/start-s3proxy").getAbsolutePath(), String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File("target/s3proxy-" + port + ".log")).start();
        for (int tries = 0; ; tries++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException e) {
                if (tries == 300) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        url = "http://127.0.0.1:" + port;
        System.setProperty("s3.standin.url", url);
    }

    static void stop() {
        process.destroy();
        url = null;
        System.clearProperty("s3.standin.url");
    }
}
