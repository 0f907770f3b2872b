package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the groupware server, which cannot be had here. It listens on a loopback port and
 * answers the app's form POSTs to "<context>/<action file>" from the users and data of
 * stubs/server/settings.json, keeping what the calls change in memory. Each module of the server
 * serves some action files.
 */
public final class StandInServer implements AutoCloseable {

    /** Serves the calls posted to one action file. */
    public interface Handler {
        Reply handle(Form form) throws IOException;
    }

    public static final String CONTEXT = "/mc";

    private final HttpServer mServer;
    private final Map<String, Handler> mHandlers = new LinkedHashMap<>();
    private final JsonObject mSettings;
    private final SignIn mSignIn;
    private final Calendar mCalendar;
    private final Phone mPhone;
    private final Outbox mOutbox;
    private final BusinessChat mBusinessChat;
    private final Mail mMail;

    private StandInServer(JsonObject settings) throws IOException {
        mSettings = settings;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext(CONTEXT + "/", this::serve);
        mSignIn = new SignIn(this);
        mCalendar = new Calendar(this);
        new FirstLogin(this);
        mPhone = new Phone(this);
        mOutbox = new Outbox(this);
        mBusinessChat = new BusinessChat(this);
        mMail = new Mail(this);
        mServer.start();
    }

    /** Starts a server with the settings of stubs/server/settings.json. */
    public static StandInServer start() {
        Path path = Paths.get("stubs/server/settings.json");
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return new StandInServer(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the stand-in server from " + path.toAbsolutePath(), e);
        }
    }

    /** The address the app is given as its context URI. */
    public String url() {
        return "http://" + mServer.getAddress().getHostString() + ":" + mServer.getAddress().getPort() + CONTEXT;
    }

    public JsonObject settings() {
        return mSettings;
    }

    public SignIn signIn() {
        return mSignIn;
    }

    public Calendar calendar() {
        return mCalendar;
    }

    public Phone phone() {
        return mPhone;
    }

    public Outbox outbox() {
        return mOutbox;
    }

    public BusinessChat businessChat() {
        return mBusinessChat;
    }

    public Mail mail() {
        return mMail;
    }

    /** Lets a module serve an action file (or any path below the context). */
    public void register(String path, Handler handler) {
        mHandlers.put(path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(CONTEXT.length() + 1);
        Reply reply;
        try {
            Handler handler = mHandlers.get(path);
            Form form = Form.read(exchange, readBody(exchange.getRequestBody()));
            reply = handler == null ? Reply.httpStatus(404) : handler.handle(form);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.httpStatus(500);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.httpStatus, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        return body.toByteArray();
    }

    @Override
    public void close() {
        mServer.stop(0);
    }
}
