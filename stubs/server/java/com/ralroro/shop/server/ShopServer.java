// Stand-in for the shop's API server: a MockWebServer on 127.0.0.1 answering the app's endpoints.
package com.ralroro.shop.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * State is loaded fresh from shop-seed.json by the constructor, so each test gets a clean server.
 * The port is 0 (any free one) unless the system property "shop.port" sets it. Paths are matched
 * with repeated slashes collapsed; an unknown path answers HTTP 404. Besides the API it serves
 * /static/NAME.png (a generated plain image, for the seed's pictures) and /uploads/NAME (files
 * received in multipart requests). A handler answering a String answers that HTML page.
 */
public class ShopServer {

    private static final Pattern PART_NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern PART_FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    private final ShopState state = ShopState.load();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private MockWebServer http;
    private String baseUrl = "";

    public ShopServer() {
        UserApi.register(this);
        MeApi.register(this);
        GoodsApi.register(this);
        CartApi.register(this);
        GoodsDetailApi.register(this);
        AddressApi.register(this);
        OrderApi.register(this);
        PinDanApi.register(this);
        VideoApi.register(this);
        PointsApi.register(this);
        StoreApi.register(this);
    }

    /** MockWebServer logs every request at INFO; held here so the level set on it stays. */
    private static final java.util.logging.Logger MOCK_LOG = java.util.logging.Logger.getLogger(MockWebServer.class.getName());

    /** Adds or replaces the handler of a path such as "app/user/login". */
    public void handle(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** The handler of a path, so a test can wrap it. */
    public Handler handler(String path) {
        return handlers.get(path);
    }

    /** Starts listening and returns the base URL, "http://127.0.0.1:PORT/". */
    public String start() throws IOException {
        int port = Integer.getInteger("shop.port", 0);
        http = new MockWebServer();
        MOCK_LOG.setLevel(java.util.logging.Level.WARNING);
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return serve(request);
            }
        });
        http.start(InetAddress.getByName("127.0.0.1"), port);
        baseUrl = "http://127.0.0.1:" + http.getPort() + "/";
        return baseUrl;
    }

    public void stop() {
        if (http != null) {
            try {
                http.shutdown();
            } catch (IOException e) {
                e.printStackTrace();
            }
            http = null;
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    /**
     * Test hook: reports the payment of an unpaid order (what the pay provider's notice would do),
     * which then waits to be shipped. False when the order is not unpaid.
     */
    public boolean payOrder(String orderId) {
        synchronized (state) {
            return OrderApi.markPaid(state, orderId);
        }
    }

    /** Test hook: the live state. Hold its monitor while reading it during requests. */
    public ShopState state() {
        return state;
    }

    /** Absolute URL for a stored path such as "/static/a.png"; "" and absolute URLs stay as they are. */
    public String url(String stored) {
        if (stored == null || stored.isEmpty() || stored.startsWith("http://") || stored.startsWith("https://")) {
            return stored == null ? "" : stored;
        }
        return baseUrl + (stored.startsWith("/") ? stored.substring(1) : stored);
    }

    private MockResponse serve(RecordedRequest request) {
        try {
            String target = request.getPath();
            int q = target.indexOf('?');
            String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/+", "/");
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            if (path.startsWith("static/") && path.endsWith(".png")) {
                return send(200, "image/png", png(path));
            }
            if (path.startsWith("uploads/")) {
                ShopState.Upload upload;
                synchronized (state) {
                    upload = state.uploads.get(path.substring("uploads/".length()));
                }
                if (upload == null) {
                    return send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return send(200, mediaType(upload.filename), upload.bytes);
            }
            Handler handler = handlers.get(path);
            if (handler == null) {
                return send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            Object answer;
            synchronized (state) {
                answer = call(request, q < 0 ? null : target.substring(q + 1), path, handler);
            }
            if (answer instanceof String) {
                return send(200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            }
            return send(200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return send(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Decodes the request and runs the handler. A POST carries "data" and "sign" (form or multipart)
     * and its sign is always checked; a GET carries its params in the query and is checked only when
     * it sends a sign.
     */
    private Object call(RecordedRequest request, String query, String path, Handler handler) throws Exception {
        String method = request.getMethod();
        Map<String, String> params = ShopProtocol.parseParams(query);
        Map<String, ShopState.Upload> files = new LinkedHashMap<>();
        String sign;
        if (method.equals("POST")) {
            Map<String, String> fields = new LinkedHashMap<>();
            String contentType = request.getHeader("Content-Type");
            byte[] body = request.getBody().clone().readByteArray();
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                multipart(body, contentType, fields, files);
            } else {
                fields.putAll(ShopProtocol.parseParams(new String(body, StandardCharsets.UTF_8)));
            }
            String data = fields.containsKey("data") ? fields.get("data") : "";
            try {
                params.putAll(ShopProtocol.parseParams(data.isEmpty() ? "" : ShopProtocol.decrypt(data)));
            } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
                return Answer.fail("数据解密失败");
            }
            sign = fields.containsKey("sign") ? fields.get("sign") : "";
        } else {
            sign = params.remove("sign");
        }
        if (sign != null && !sign.equals(ShopProtocol.sign(params))) {
            return Answer.fail("签名错误");
        }
        return handler.handle(new Request(this, method, path, params, files));
    }

    /** Splits a multipart body: text parts go to fields, file parts are stored and go to files. */
    private void multipart(byte[] body, String contentType, Map<String, String> fields, Map<String, ShopState.Upload> files) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        if (boundary.indexOf(';') >= 0) {
            boundary = boundary.substring(0, boundary.indexOf(';'));
        }
        boundary = boundary.trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int split = indexOf(body, headerEnd, start);
            if (next < 0 || split < 0) {
                break;
            }
            String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, split + headerEnd.length, next - 2);
            Matcher name = PART_NAME.matcher(headers);
            Matcher filename = PART_FILENAME.matcher(headers);
            if (name.find()) {
                if (filename.find()) {
                    ShopState.Upload upload = new ShopState.Upload();
                    upload.field = name.group(1);
                    upload.filename = filename.group(1);
                    upload.content_type = mediaType(upload.filename);
                    upload.bytes = content;
                    String stored = state.newId() + "_" + upload.filename.replaceAll("[^A-Za-z0-9._-]", "_");
                    upload.path = "/uploads/" + stored;
                    state.uploads.put(stored, upload);
                    files.put(upload.field, upload);
                } else {
                    fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String mediaType(String filename) {
        String f = filename.toLowerCase();
        if (f.endsWith(".png")) {
            return "image/png";
        }
        if (f.endsWith(".jpg") || f.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (f.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    private static MockResponse send(int code, String contentType, byte[] body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", contentType)
                .setBody(new Buffer().write(body));
    }

    /** A 64x64 PNG in one colour taken from the path, so each seed picture looks different. */
    private static byte[] png(String path) throws IOException {
        int size = 64;
        int rgb = path.hashCode() & 0xffffff;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            int row = y * (1 + size * 3);
            for (int x = 0; x < size; x++) {
                raw[row + 1 + x * 3] = (byte) (rgb >> 16);
                raw[row + 2 + x * 3] = (byte) (rgb >> 8);
                raw[row + 3 + x * 3] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            zipped.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] header = new byte[13];
        header[3] = (byte) size;
        header[7] = (byte) size;
        header[8] = 8;   // bit depth
        header[9] = 2;   // truecolour RGB
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
