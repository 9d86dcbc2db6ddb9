// Stand-in for the app's backend server (the real one can't be had): small helpers shared by the endpoint files.
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Api {
    private Api() {
    }

    /** One endpoint: takes the JSON body the app sends, returns what is written back as JSON. */
    interface Handler {
        Object handle(Map<String, Object> q);
    }

    /** A JSON object from key/value pairs. */
    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(String message) { return row("code", 0, "message", message); }

    static Map<String, Object> fail(int code, String message) { return row("code", code, "message", message); }

    /** The list envelope: code, message, total and rows. */
    static Map<String, Object> rows(List<?> rows) { return row("code", 0, "message", "查询成功", "total", rows.size(), "rows", rows); }

    /** A single-object envelope ({"rows": {...}}). */
    static Map<String, Object> one(Object rows) { return row("code", 0, "message", "查询成功", "rows", rows); }

    /** One page of the list by the app's Start (row offset) and Rows keys; total counts the whole list. */
    static Map<String, Object> page(List<?> all, Map<String, Object> q) {
        int start = Math.max(0, num(q, "Start", 0));
        int size = num(q, "Rows", all.size());
        List<?> part = start >= all.size() ? new ArrayList<>() : all.subList(start, Math.min(all.size(), start + size));
        Map<String, Object> m = rows(new ArrayList<>(part));
        m.put("total", all.size());
        return m;
    }

    /** A request value as text ("" when missing; 3.0 becomes "3"). */
    static String str(Map<String, Object> q, String key) {
        Object v = q.get(key);
        if (v == null) return "";
        if (v instanceof Double && (Double) v == Math.floor((Double) v)) return String.valueOf(((Double) v).longValue());
        return String.valueOf(v).trim();
    }

    static int num(Map<String, Object> q, String key, int def) {
        Object v = q.get(key);
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return Integer.parseInt(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean bool(Object v) { return v instanceof Boolean ? (Boolean) v : "true".equalsIgnoreCase(String.valueOf(v)); }

    /** "a,b" to [a, b], dropping blanks. */
    static List<String> ids(String joined) {
        List<String> list = new ArrayList<>();
        for (String s : joined.split("[,;]")) if (!s.trim().isEmpty()) list.add(s.trim());
        return list;
    }

    static String date(LocalDate d) { return d.format(DateTimeFormatter.ISO_LOCAL_DATE); }

    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    /** A date sent by the app: "yyyy-MM-dd", "yyyy-M-d" or with a time after it; null when unreadable. */
    static LocalDate day(String s) {
        String[] p = s.trim().split("[-/ T]");
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
