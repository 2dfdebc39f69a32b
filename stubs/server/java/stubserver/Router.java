/*
 * Stand-in server (stubs/server): the routing table of the stand-in for the app's backend. Maps an
 * HTTP method plus a path template such as "api/TravelLog/{user}/{page}" to a handler. Not part of
 * the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Templates are written without a leading slash, as in ApiInterface. "{name}" matches one path
 * segment (possibly empty: Retrofit sends an empty token as "//"), and may sit beside literal text
 * ("GetClientRoutes_forcompany/{CompanyId},{StatusId}"); "{name*}" matches the rest of the path.
 * When several templates match, the one with the most literal characters wins (on a tie, the one
 * registered first), so "api/whatTodoReportCount/0" could be registered beside
 * "api/whatTodoReportCount/{count}".
 */
final class Router {

    /** One handled call. */
    interface Handler {
        Reply handle(Request req) throws Exception;
    }

    /** What a handler sees of the request. Path parameters are already percent-decoded. */
    static final class Request {
        final Map<String, String> params;
        final byte[] body;
        private JsonElement json;

        Request(Map<String, String> params, byte[] body) {
            this.params = params;
            this.body = body;
        }

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body parsed as JSON; JSON null for an empty body. Throws BadRequest on malformed JSON. */
        JsonElement json() {
            if (json == null) {
                String text = bodyText().trim();
                if (text.isEmpty()) {
                    json = com.google.gson.JsonNull.INSTANCE;
                } else {
                    try {
                        json = new JsonParser().parse(text);
                    } catch (RuntimeException e) {
                        throw new BadRequest("body is not JSON: " + e.getMessage());
                    }
                }
            }
            return json;
        }

        /** The body as an object; an empty body gives an empty object. */
        JsonObject jsonObject() {
            JsonElement e = json();
            if (e.isJsonNull()) {
                return new JsonObject();
            }
            if (!e.isJsonObject()) {
                throw new BadRequest("body must be a JSON object");
            }
            return e.getAsJsonObject();
        }

        /** The body as a list: an array as sent, a single object as a list of one; else a 400 naming what. */
        JsonArray jsonList(String what) {
            JsonElement e = json();
            if (e.isJsonArray()) {
                return e.getAsJsonArray();
            }
            if (!e.isJsonObject()) {
                throw new BadRequest("expected a JSON array of " + what);
            }
            JsonArray one = new JsonArray();
            one.add(e);
            return one;
        }
    }

    /** A reply: status, content type and bytes. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] bytes;

        Reply(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        static Reply json(JsonElement e) {
            return json(200, e);
        }

        static Reply json(int status, JsonElement e) {
            return new Reply(status, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply bytes(String contentType, byte[] data) {
            return new Reply(200, contentType, data);
        }

        static Reply error(int status, String message) {
            return json(status, Util.obj("error", message));
        }
    }

    /** Thrown by handlers for a 400 reply. */
    static final class BadRequest extends RuntimeException {
        BadRequest(String msg) {
            super(msg);
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final int literalChars;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, int literalChars, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.literalChars = literalChars;
            this.handler = handler;
        }
    }

    /** A matched route with its decoded path parameters. */
    static final class Match {
        final Handler handler;
        final Map<String, String> params;

        Match(Handler handler, Map<String, String> params) {
            this.handler = handler;
            this.params = params;
        }
    }

    private static final Pattern PARAM = Pattern.compile("\\{([A-Za-z0-9_]+)(\\*?)\\}");

    private final List<Route> routes = new ArrayList<>();

    Router get(String template, Handler h) {
        return add("GET", template, h);
    }

    Router put(String template, Handler h) {
        return add("PUT", template, h);
    }

    Router post(String template, Handler h) {
        return add("POST", template, h);
    }

    Router add(String method, String template, Handler h) {
        String t = template.startsWith("/") ? template.substring(1) : template;
        StringBuilder re = new StringBuilder("^");
        List<String> names = new ArrayList<>();
        Matcher m = PARAM.matcher(t);
        int last = 0;
        int literal = 0;
        while (m.find()) {
            re.append(Pattern.quote(t.substring(last, m.start())));
            literal += m.start() - last;
            names.add(m.group(1));
            re.append(m.group(2).isEmpty() ? "([^/]*)" : "(.*)");
            last = m.end();
        }
        re.append(Pattern.quote(t.substring(last)));
        literal += t.length() - last;
        re.append("$");
        routes.add(new Route(method.toUpperCase(), Pattern.compile(re.toString()), names, literal, h));
        return this;
    }

    /** Finds the best route for method and raw path (no leading slash); null when none matches. */
    Match match(String method, String rawPath) {
        Route best = null;
        Matcher bestMatcher = null;
        for (Route r : routes) {
            if (!r.method.equals(method)) {
                continue;
            }
            Matcher m = r.pattern.matcher(rawPath);
            if (m.matches() && (best == null || r.literalChars > best.literalChars)) {
                best = r;
                bestMatcher = m;
            }
        }
        if (best == null) {
            return null;
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < best.names.size(); i++) {
            params.put(best.names.get(i), percentDecode(bestMatcher.group(i + 1)));
        }
        return new Match(best.handler, params);
    }

    /** Decodes %XX escapes as UTF-8; unlike URLDecoder it leaves '+' alone (paths, not forms). */
    static String percentDecode(String s) {
        if (s.indexOf('%') < 0) {
            return s;
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }
}
