// The EC2 stand-in server (see README.md, "Stand-ins"): a plain stand-in for the compute service,
// which commands machines and is not rebuilt here. It listens on a loopback port and answers each
// request object that the stand-in AmazonEC2Client posts (Java serialization) from state kept in
// memory: the request goes to the operation of the same name in one of the operation classes.
//   java -cp stubs/target/stubs-1.0.0.jar ec2standin.Ec2StandIn PORT
package ec2standin;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.ec2.AmazonEC2Client;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

public class Ec2StandIn {
    private final HttpServer server;
    private final List<Object> operations = new ArrayList<Object>();
    private Object lastRequest;

    public Ec2StandIn(int port) throws IOException {
        State state = new State(ServiceData.load());
        operations.add(new RegionOperations(state));
        operations.add(new KeyPairOperations(state));
        operations.add(new SecurityGroupOperations(state));
        operations.add(new TagOperations(state));
        operations.add(new PlacementGroupOperations());
        operations.add(new InstanceOperations(state));
        operations.add(new ImageOperations(state));
        operations.add(new VolumeOperations(state));
        operations.add(new AddressOperations(state));
        operations.add(new NetworkInterfaceOperations(state));
        operations.add(new VpcOperations(state));
        operations.add(new VpnOperations(state));
        operations.add(new VpcPeeringOperations(state));
        operations.add(new SpotOperations(state));
        operations.add(new ReservedInstanceOperations(state));
        operations.add(new ConversionTaskOperations(state));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() { server.start(); }
    public void stop() { server.stop(0); }
    public int getPort() { return server.getAddress().getPort(); }
    /** The request last received, for tests of what a command sends. */
    public synchronized Object getLastRequest() { return lastRequest; }

    private void handle(HttpExchange exchange) throws IOException {
        String requestId = UUID.randomUUID().toString();
        Object answer;
        int status = 200;
        try (ObjectInputStream in = new ObjectInputStream(exchange.getRequestBody())) {
            answer = answer(in.readObject(), "true".equals(exchange.getRequestHeaders().getFirst(AmazonEC2Client.DRY_RUN_HEADER)));
        } catch (AmazonServiceException e) {
            answer = e;
        } catch (ClassNotFoundException e) {
            answer = State.error("InvalidAction", "The action is not valid for this web service.");
        }
        if (answer instanceof AmazonServiceException) {
            AmazonServiceException e = (AmazonServiceException) answer;
            e.setRequestId(requestId);
            status = e.getStatusCode();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        boolean gzip = String.valueOf(exchange.getRequestHeaders().getFirst("Accept-Encoding")).contains("gzip");
        try (ObjectOutputStream out = new ObjectOutputStream(gzip ? new GZIPOutputStream(bytes) : bytes)) {
            out.writeObject(answer);
        }
        exchange.getResponseHeaders().set(AmazonEC2Client.REQUEST_ID_HEADER, requestId);
        if (gzip) {
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.sendResponseHeaders(status, bytes.size());
        try (OutputStream body = exchange.getResponseBody()) {
            bytes.writeTo(body);
        }
    }

    /** Runs the operation named after the request's class, e.g. describeRegions for DescribeRegionsRequest. */
    private synchronized Object answer(Object request, boolean dryRun) {
        lastRequest = request;
        String name = request.getClass().getSimpleName().replaceFirst("Request$", "");
        name = Character.toLowerCase(name.charAt(0)) + name.substring(1);
        for (Object operations : this.operations) {
            Method method;
            try {
                method = operations.getClass().getMethod(name, request.getClass());
            } catch (NoSuchMethodException e) {
                continue;
            }
            // Any request that names a known operation gets DryRunOperation here, with no check of
            // its parameters or permissions. EC2 checks the caller's permissions on a dry run and
            // answers UnauthorizedOperation when they are missing, which this server never does.
            if (dryRun) {
                throw State.error("DryRunOperation", "Request would have succeeded, but DryRun flag is set.", 412);
            }
            try {
                return method.invoke(operations, request);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof AmazonServiceException) {
                    throw (AmazonServiceException) e.getCause();
                }
                throw State.error("InternalError", "An internal error has occurred: " + e.getCause(), 500);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw State.error("InvalidAction", "The action " + name + " is not valid for this web service.");
    }

    public static void main(String[] args) throws IOException {
        Ec2StandIn standIn = new Ec2StandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8773);
        standIn.start();
        System.out.println("EC2 stand-in listening on http://127.0.0.1:" + standIn.getPort() + "/");
    }
}
