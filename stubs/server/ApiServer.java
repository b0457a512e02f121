/*
 * Stand-in for the delivery company's API server: answers every path of
 * com.welmenix.weiquandriver.MainApi on this machine, for running the app locally. Not built with the app.
 * Run (JDK 11+): java stubs/server/ApiServer.java <port> <data.json>
 * Each answer is the envelope BaseResponse reads, {"code":..,"msg":..,"data":..}, where data is the raw JSON value
 * of the path's top-level key in data.json (leading "/" ignored), or null. "{base}" in it becomes this server's
 * own http://host:port/. Files in "files/" beside data.json are served at /files/<name>; an upload to
 * api/files/upload.ns is saved under a temp dir, served there too, and answered with one {"url":..} per file.
 * To try an app update: put app.apk in files/ and raise versionCode in the api/service/appUpdate.ns entry above 1.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Requests run one at a time on the thread started by server.start(), because no executor is set,
 * so only that thread touches sUploadCount.
 */
public class ApiServer {
    // envelope names and success values read by com.welmenix.base.BaseResponse / com.welmenix.net.SuccessConsumer
    static final String ENVELOPE = "{\"code\":200,\"msg\":\"成功\",\"data\":%s}";
    /**
     * This is compared with the request path after its leading slashes are stripped, so
     * "/api/files/upload.ns" matches too.
     */
    static final String UPLOAD_PATH = "api/files/upload.ns";
    /**
     * The \b stops this from matching inside filename="...", because there is no word boundary
     * between "file" and "name".
     */
    static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    static final Pattern FILENAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    /**
     * Keys have their leading slashes stripped, the same way handle strips request paths; values
     * are raw JSON text.
     */
    static Map<String, String> sData;
    static Path sFilesDir;
    static Path sUploadDir;
    static int sPort;
    /**
     * Prefixes saved upload names so that two uploads of "a.jpg" become "1_a.jpg" and "2_a.jpg"
     * instead of overwriting each other.
     */
    static int sUploadCount;
    /**
     * Uses autoflush and UTF-8 on the raw stdout descriptor, so non-ASCII field values print the
     * same whatever the platform charset.
     */
    static PrintStream sOut = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);

    public static void main(String[] args) throws Exception {
        // args[0] is the port and args[1] the data file; a missing argument throws
        // ArrayIndexOutOfBoundsException at start-up.
        sPort = Integer.parseInt(args[0]);
        Path dataFile = Paths.get(args[1]).toAbsolutePath();
        // A data file without a well-formed top-level object makes topLevel throw here, before the
        // server starts.
        sData = topLevel(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        // The files directory is resolved from the absolute data-file path, so it does not depend
        // on the working directory.
        sFilesDir = dataFile.getParent().resolve("files");
        // A new temp directory is made on every run, and this code never deletes it.
        sUploadDir = Files.createTempDirectory("apiserver-uploads");
        HttpServer server = HttpServer.create(new InetSocketAddress(sPort), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        sOut.println("ApiServer on port " + sPort + ", " + sData.size() + " paths from " + dataFile
                + ", uploads in " + sUploadDir);
    }

    /**
     * Query fields are parsed first and body fields after, so a body field with the same name
     * replaces the query value; fields are used only for the log line.
     */
    static void handle(HttpExchange ex) throws IOException {
        try {
            // "//api/x.ns" becomes "api/x.ns", which matches the keys topLevel stored.
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            // Static files are handled before the body is read and parsed.
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring(6));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> fields = new LinkedHashMap<>();
            List<String> files = new ArrayList<>();
            parseForm(ex.getRequestURI().getRawQuery(), fields);
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type, fields, files);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + sPort) + "/";
            String data;
            if (UPLOAD_PATH.equals(path)) {
                // Builds a JSON array with one url per saved file; for no files it gives [].
                StringBuilder sb = new StringBuilder("[");
                for (String f : files) {
                    // The comma is added only once sb holds more than the opening "[".
                    sb.append(sb.length() > 1 ? "," : "").append("{\"url\":\"").append(base).append("files/").append(f).append("\"}");
                }
                data = sb.append("]").toString();
            } else {
                // Every "{base}" in the stored value is replaced, and unknown paths give "null".
                data = sData.getOrDefault(path, "null").replace("{base}", base);
            }
            sOut.println(ex.getRequestMethod() + " " + path + " " + fields + (files.isEmpty() ? "" : " saved " + files)
                    + (sData.containsKey(path) || UPLOAD_PATH.equals(path) ? "" : " -> data null"));
            // Status 200 and envelope code 200 are sent even when the path has no data.
            send(ex, 200, "application/json;charset=utf-8", String.format(ENVELOPE, data).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void serveFile(HttpExchange ex, String name) throws IOException {
        // Only the last path element is kept, so "a/../b.apk" serves "b.apk" and lookups stay
        // inside the two directories.
        name = Paths.get(name).getFileName().toString();
        // The upload directory is searched first, so an upload wins over a file in files/ with the
        // same name.
        Path f = sUploadDir.resolve(name);
        if (!Files.isRegularFile(f)) {
            f = sFilesDir.resolve(name);
        }
        sOut.println(ex.getRequestMethod() + " files/" + name + (Files.isRegularFile(f) ? "" : " -> 404"));
        if (!Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        // A .apk file is sent as an Android package, since guessContentTypeFromName is replaced
        // for that extension; unknown types fall back to application/octet-stream.
        if (name.endsWith(".apk")) {
            type = "application/vnd.android.package-archive";
        }
        send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(f));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The exact length is sent; for an empty file, length 0 makes the JDK use chunked
        // encoding, and the body still ends up empty when the stream closes.
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A pair without "=" gets an empty value, so "a&b=1" gives a="" and b="1"; URLDecoder turns
     * "+" into a space, and a later duplicate key replaces an earlier one.
     */
    static void parseForm(String s, Map<String, String> fields) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    // Parts are cut from the body read as ISO-8859-1, so each char is one byte and file bytes survive unchanged.
    static void parseMultipart(byte[] body, String type, Map<String, String> fields, List<String> files) throws IOException {
        // For "multipart/form-data; boundary=abc" this gives "--abc"; if there is no boundary= the
        // whole type is kept, no delimiter is found and no parts are read.
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int i = s.indexOf(boundary);
        // Stops at the closing delimiter "--abc--", or when no delimiter is found.
        while (i >= 0 && !s.startsWith("--", i + boundary.length())) {
            int head = s.indexOf("\r\n", i) + 2;
            // If the blank line ending the headers is missing, indexOf gives -1 and content
            // becomes 3, which the check below catches.
            int content = s.indexOf("\r\n\r\n", head) + 4;
            // The CRLF before the next delimiter belongs to the delimiter, so it is not part of
            // the content bytes.
            int next = s.indexOf("\r\n" + boundary, content);
            if (content < 4 || next < 0) {
                break;
            }
            // Header bytes are decoded again as UTF-8 so that non-ASCII names and filenames read
            // correctly.
            String headers = new String(s.substring(head, content).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] bytes = s.substring(content, next).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = NAME.matcher(headers);
            Matcher file = FILENAME.matcher(headers);
            String partName = name.find() ? name.group(1) : "?";
            if (file.find()) {
                // Only the last element of the client's filename is kept, so "C:/x/photo.jpg" as
                // the third upload is saved as "3_photo.jpg".
                String saved = (++sUploadCount) + "_" + Paths.get(file.group(1)).getFileName();
                Files.write(sUploadDir.resolve(saved), bytes);
                files.add(saved);
                fields.put(partName, "file " + file.group(1) + " (" + bytes.length + " bytes)");
            } else {
                fields.put(partName, new String(bytes, StandardCharsets.UTF_8));
            }
            // Skips the CRLF so that i points at the next delimiter for the loop test.
            i = next + 2;
        }
    }

    // Maps each top-level key of a JSON object to the raw text of its value.
    static Map<String, String> topLevel(String s) {
        // Keys are taken raw without unescaping, and a later duplicate key replaces an earlier
        // one; for {"/a.ns": {"x":1}, "b": [1]} the map is a.ns -> {"x":1}, b -> [1].
        Map<String, String> map = new HashMap<>();
        int i = skip(s, s.indexOf('{') + 1);
        // Input that ends before the closing brace makes charAt throw, so main fails at start-up.
        while (s.charAt(i) != '}') {
            int keyEnd = end(s, i);
            // Takes the text between the quotes and strips leading slashes, so "/api/x.ns" and
            // "api/x.ns" name the same path.
            String key = s.substring(i + 1, keyEnd - 1).replaceAll("^/+", "");
            // Skips the whitespace after the key, the colon and then the whitespace before the
            // value; the colon is assumed to be there.
            i = skip(s, skip(s, keyEnd) + 1);
            int valueEnd = end(s, i);
            map.put(key, s.substring(i, valueEnd));
            i = skip(s, valueEnd);
            if (s.charAt(i) == ',') {
                i = skip(s, i + 1);
            }
        }
        return map;
    }

    // Index just past the JSON value (string, number, literal, object or array) that starts at i.
    static int end(String s, int i) {
        // Depth counts open braces and brackets outside strings; a value of depth 0 ends at its
        // closing quote, at its matching closer, or, for a bare literal, at a comma or whitespace.
        int depth = 0;
        boolean inString = false;
        for (; i < s.length(); i++) {
            char c = s.charAt(i);
            if (inString) {
                if (c == '\\') {
                    // Jumps over the escaped character, so \" does not end the string.
                    i++;
                } else if (c == '"') {
                    inString = false;
                    if (depth == 0) {
                        return i + 1;
                    }
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                if (--depth <= 0) {
                    // For a bare literal, as in "a":5}, the outer } drops depth to -1, and the
                    // index of that } is returned so that topLevel still sees it.
                    return depth == 0 ? i + 1 : i;
                }
            } else if (depth == 0 && (c == ',' || Character.isWhitespace(c))) {
                return i;
            }
        }
        return i;
    }

    static int skip(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
            i++;
        }
        return i;
    }
}
