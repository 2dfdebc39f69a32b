/*
 * Stand-in server (stubs/server): small JSON and date helpers shared by the handlers that stand in
 * for the app's backend. Not part of the app.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/** Static helpers; every stored record is a Gson JsonObject whose keys are the app's field names. */
final class Util {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Util() {
    }

    // ---------------------------------------------------------------- JSON

    /** The value of key as text: "" when absent or JSON null; numbers and booleans as written. */
    static String s(JsonObject o, String key) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (e.isJsonPrimitive()) {
            return e.getAsString();
        }
        return e.toString();
    }

    /** The value of key as text, or null when absent or JSON null. */
    static String sOrNull(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean blank(String v) {
        return v == null || v.trim().isEmpty() || v.trim().equalsIgnoreCase("null");
    }

    /** True when an id field names nothing: blank or "0", as the app sends for "none" or "all". */
    static boolean noId(String v) {
        return blank(v) || v.trim().equals("0");
    }

    /** A record status of "1", or none, is active. */
    static boolean active(String status) {
        return blank(status) || status.trim().equals("1");
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return false;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        String v = p.getAsString().trim();
        return v.equalsIgnoreCase("true") || v.equals("1");
    }

    static int intOf(String v, int dflt) {
        try {
            return Integer.parseInt(v.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    static double dbl(String v, double dflt) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    /** Builds an object from key/value pairs; values become JSON strings, numbers, booleans or elements. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static void put(JsonObject o, String key, Object v) {
        if (v == null) {
            o.add(key, null);
        } else if (v instanceof JsonElement) {
            o.add(key, (JsonElement) v);
        } else if (v instanceof Boolean) {
            o.addProperty(key, (Boolean) v);
        } else if (v instanceof Number) {
            o.addProperty(key, (Number) v);
        } else {
            o.addProperty(key, v.toString());
        }
    }

    /** The non-null elements of the array under key, as text; empty when key holds no array. */
    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement a = o == null ? null : o.get(key);
        if (a != null && a.isJsonArray()) {
            for (JsonElement e : a.getAsJsonArray()) {
                if (!e.isJsonNull()) {
                    out.add(e.getAsString());
                }
            }
        }
        return out;
    }

    /** Page {page} (0 = first; blank or unreadable = first) of size rows. */
    static <T> List<T> page(List<T> rows, String page, int size) {
        int p = Math.max(0, intOf(page, 0));
        int from = (int) Math.min(rows.size(), (long) p * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** Formats a number as the app's DecimalFormat("#.##") does: at most two decimals (half-even), no trailing zeros. */
    static String num(double v) {
        BigDecimal bd = BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_EVEN).stripTrailingZeros();
        if (bd.scale() < 0) {
            bd = bd.setScale(0);
        }
        return bd.toPlainString();
    }

    // ---------------------------------------------------------------- dates

    static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    static String today() {
        return LocalDate.now().format(DATE);
    }

    /**
     * Reads the date part of what the app sends: "yyyy-MM-dd", "yyyy-M-d", "yyyy-MM-dd HH:mm:ss" or
     * "dd-MM-yyyy". Returns null for blank or unreadable text.
     */
    static LocalDate date(String v) {
        if (blank(v)) {
            return null;
        }
        String d = v.trim();
        int sp = d.indexOf(' ');
        if (sp > 0) {
            d = d.substring(0, sp);
        }
        int t = d.indexOf('T');
        if (t > 0) {
            d = d.substring(0, t);
        }
        String[] p = d.split("[-/]");
        if (p.length != 3) {
            return null;
        }
        try {
            if (p[0].length() == 4) {
                return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
            }
            return LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[1]), Integer.parseInt(p[0]));
        } catch (Exception e) {
            return null;
        }
    }

    static LocalDateTime dateTime(String v) {
        if (blank(v)) {
            return null;
        }
        try {
            return LocalDateTime.parse(v.trim(), DATE_TIME);
        } catch (Exception e) {
            LocalDate d = date(v);
            return d == null ? null : d.atStartOfDay();
        }
    }

    /** True when the date part of value lies in [from, to]; an absent bound does not limit. */
    static boolean inRange(String value, LocalDate from, LocalDate to) {
        LocalDate d = date(value);
        if (d == null) {
            return false;
        }
        return (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
    }

    /** Whole days from today to the date part of value ("" when unreadable); negative when past. */
    static String daysLeft(String value, LocalDate today) {
        LocalDate d = date(value);
        return d == null ? "" : String.valueOf(ChronoUnit.DAYS.between(today, d));
    }

    /**
     * Expands the seed's relative dates so the seeded data is "current" on any day: "@today",
     * "@today+3", "@today-1", each optionally followed by a time, e.g. "@today-1 10:30:00".
     */
    static String expandRelativeDate(String v) {
        if (v == null || !v.startsWith("@today")) {
            return v;
        }
        String rest = v.substring("@today".length());
        String time = "";
        int sp = rest.indexOf(' ');
        if (sp >= 0) {
            time = rest.substring(sp);
            rest = rest.substring(0, sp);
        }
        long offset = rest.isEmpty() ? 0 : Long.parseLong(rest.replace("+", ""));
        return LocalDate.now().plusDays(offset).format(DATE) + time;
    }

    // ---------------------------------------------------------------- geography

    /** Great-circle distance in km on a sphere of radius 6371 km (the app's own formula). */
    static double haversineKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
