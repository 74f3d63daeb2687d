import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.LocalTime;
import java.util.*;

/**
 * 替身（stand-in）：广告配置服务器的本机替身，不是真正的服务器。只用 JDK。
 * 运行：java stubs/adserver/AdServer.java [配置.json] [端口…]
 * 默认配置 stubs/adserver/adinfo.json，默认端口 18081 18082 18083（新、旧、备用），只监听 127.0.0.1。
 * 端口按顺序是 new、old、backup；业务码取配置 codes 里该端口号的值，没有则取角色名（new/old/backup）的值，再没有为 0。
 * GET  /advertisement/adinfo/getAdInfoDetails → {"code":业务码,"msg":"ok","data":配置的 data}
 * POST /advertisement/adinfo/reportShow → 请求体打印到标准输出，并作为一行追加到上报文件
 * （默认 target/adserver-reports.log，-Dadserver.reports=路径 可改）。
 * 配置每次请求都重新读取；只截取顶层 codes、data 的原文，不做完整 JSON 解析。
 */
public class AdServer {
    static final String INFO = "/advertisement/adinfo/getAdInfoDetails";
    static final String REPORT = "/advertisement/adinfo/reportShow";
    static final Path REPORTS = Path.of(System.getProperty("adserver.reports", "target/adserver-reports.log"));
    static final List<String> ROLES = List.of("new", "old", "backup");
    static List<Integer> ports = new ArrayList<>();
    static Path config = Path.of("stubs/adserver/adinfo.json");

    public static void main(String[] args) throws IOException {
        for (String arg : args) {
            if (arg.matches("\\d+")) ports.add(Integer.parseInt(arg));
            else config = Path.of(arg);
        }
        if (ports.isEmpty()) ports = List.of(18081, 18082, 18083);
        String text = Files.readString(config); // 启动时先检查配置
        if (value(text, "data") == null) throw new IllegalStateException("配置缺少顶层 data：" + config.toAbsolutePath());
        for (int port : ports) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", exchange -> handle(exchange, port));
            server.start();
            log(port, "监听 http://127.0.0.1:" + port + "/ code=" + code(text, port));
        }
        log(0, "配置 " + config.toAbsolutePath() + "，上报文件 " + REPORTS.toAbsolutePath());
    }

    static void handle(HttpExchange ex, int port) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        log(port, method + " " + ex.getRequestURI() + (body.isEmpty() ? "" : " " + body));
        try {
            String text = Files.readString(config);
            if (path.equals(INFO) && method.equals("GET")) {
                send(ex, 200, reply(code(text, port), "ok", value(text, "data")));
            } else if (path.equals(REPORT) && method.equals("POST")) {
                record(port, body);
                send(ex, 200, reply(code(text, port), "ok", "null"));
            } else {
                send(ex, 404, reply(404, "not found", "null"));
            }
        } catch (RuntimeException | IOException e) {
            log(port, "出错：" + e);
            send(ex, 500, reply(500, "server error", "null"));
        }
    }

    // 该端口的业务码：codes 里先按端口号查，再按角色名查，都没有则为 0
    static int code(String text, int port) {
        String codes = value(text, "codes");
        int index = ports.indexOf(port);
        String role = index >= 0 && index < ROLES.size() ? ROLES.get(index) : "";
        String code = codes == null ? null : value(codes, String.valueOf(port));
        if (code == null && codes != null) code = value(codes, role);
        return code == null ? 0 : Integer.parseInt(code);
    }

    static String reply(int code, String msg, String data) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}";
    }

    // 上报：一条一行
    static synchronized void record(int port, String body) throws IOException {
        String line = body.replaceAll("\\s*[\\r\\n]+\\s*", " ").trim();
        System.out.println("[" + port + "] reportShow " + line);
        Path dir = REPORTS.toAbsolutePath().getParent();
        if (dir != null) Files.createDirectories(dir);
        Files.writeString(REPORTS, line + "\n", StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void log(int port, String msg) {
        System.out.println(LocalTime.now().withNano(0) + " [" + port + "] " + msg);
    }

    // JSON 对象顶层 key 的值的原文（对象、数组、字符串、数字…），没有则 null
    static String value(String json, String key) {
        for (int i = 0, depth = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c == '{' || c == '[') depth++;
            else if (c == '}' || c == ']') depth--;
            else if (c == '"') {
                int end = endOfString(json, i);
                String rest = depth == 1 && json.substring(i + 1, end).equals(key) ? json.substring(end + 1).strip() : "";
                if (rest.startsWith(":")) return rest.substring(1, 1 + endOfValue(rest.substring(1))).trim();
                i = end;
            }
        }
        return null;
    }

    // i 为开头引号的位置，返回结尾引号的位置
    static int endOfString(String s, int i) {
        for (int j = i + 1; j < s.length(); j++) {
            if (s.charAt(j) == '\\') j++;
            else if (s.charAt(j) == '"') return j;
        }
        throw new IllegalArgumentException("字符串缺少结尾引号");
    }

    // 值的结束位置（不含）：同层的逗号，或外层的 } ]
    static int endOfValue(String s) {
        for (int j = 0, depth = 0; j < s.length(); j++) {
            char c = s.charAt(j);
            if (c == '"') j = endOfString(s, j);
            else if (c == '{' || c == '[') depth++;
            else if ((c == '}' || c == ']') && depth-- == 0) return j;
            else if (c == ',' && depth == 0) return j;
        }
        return s.length();
    }
}
