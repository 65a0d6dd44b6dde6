// Stand-in for the app's backend (which can't be had): the in-memory state, seeded from seed.txt.
package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * Tables of records, each keyed by its own id sequence, as a database would keep them.
 * Uploaded objects (OSS) are kept by object key.
 */
public class Store {

    /** One row: typed values (Long, Double, Boolean, String) by column name. */
    public static class Rec extends LinkedHashMap<String, Object> {
        public String s(String k) {
            Object v = get(k);
            return v == null ? "" : String.valueOf(v);
        }

        public long n(String k) {
            Object v = get(k);
            if (v instanceof Number) return ((Number) v).longValue();
            return Server.toLong(v == null ? "" : v.toString());
        }

        public double d(String k) {
            Object v = get(k);
            if (v instanceof Number) return ((Number) v).doubleValue();
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public boolean b(String k) {
            Object v = get(k);
            return v instanceof Boolean ? (Boolean) v : "true".equals(s(k));
        }

        public long id() {
            return n("id");
        }

        public Rec with(String k, Object v) {
            put(k, v);
            return this;
        }
    }

    private final Map<String, TreeMap<Long, Rec>> tables = new HashMap<>();
    private final Map<String, Long> lastIds = new HashMap<>();
    /** Uploaded or seeded objects by key (the path after /oss/). */
    final Map<String, byte[]> oss = new HashMap<>();
    /** Pending SMS codes by phone number. */
    final Map<String, String> codes = new HashMap<>();

    public static Rec rec(Object... kv) {
        Rec r = new Rec();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private TreeMap<Long, Rec> table(String name) {
        return tables.computeIfAbsent(name, k -> new TreeMap<>());
    }

    /** Stores the record under its id, or under the next free id when it has none. */
    public Rec insert(String table, Rec r) {
        long id = r.n("id");
        if (id == 0) id = lastIds.getOrDefault(table, 0L) + 1;
        lastIds.put(table, Math.max(id, lastIds.getOrDefault(table, 0L)));
        r.put("id", id);
        table(table).put(id, r);
        return r;
    }

    public Rec get(String table, long id) {
        return table(table).get(id);
    }

    public void delete(String table, long id) {
        table(table).remove(id);
    }

    /** Rows in id order (oldest first). */
    public List<Rec> all(String table) {
        return new ArrayList<>(table(table).values());
    }

    public List<Rec> find(String table, Predicate<Rec> p) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : table(table).values()) if (p.test(r)) out.add(r);
        return out;
    }

    /** Rows newest first. */
    public List<Rec> findNewest(String table, Predicate<Rec> p) {
        List<Rec> out = find(table, p);
        out.sort(Comparator.comparingLong(Rec::id).reversed());
        return out;
    }

    public Rec first(String table, Predicate<Rec> p) {
        for (Rec r : table(table).values()) if (p.test(r)) return r;
        return null;
    }

    public int count(String table, Predicate<Rec> p) {
        int c = 0;
        for (Rec r : table(table).values()) if (p.test(r)) c++;
        return c;
    }

    // ---------------------------------------------------------------- shared lookups

    public Rec user(long id) {
        return get("user", id);
    }

    public String userName(long id) {
        Rec u = user(id);
        return u == null ? "" : u.s("name");
    }

    public String gradeName(long gradeId) {
        Rec g = get("grade", gradeId);
        return g == null ? "" : g.s("name");
    }

    public String subjectName(long subjectId) {
        Rec s = get("subject", subjectId);
        return s == null ? "" : s.s("name");
    }

    public Rec subjectByCode(String code) {
        return first("subject", s -> s.s("subjectCode").equals(code));
    }

    public Rec section(long type) {
        return first("section", s -> s.n("type") == type);
    }

    public Rec acci(long userId) {
        return first("acci", a -> a.n("userId") == userId);
    }

    public boolean follows(long userId, long followId) {
        return userId != 0 && first("follow", f -> f.n("userId") == userId && f.n("followId") == followId) != null;
    }

    public boolean isVip(Rec user) {
        return user != null && user.s("vipEndTime").compareTo(now()) > 0;
    }

    /** A course is open to the viewer once a paid order holds it. */
    public boolean bought(long userId, long orderType, long relationId) {
        return userId != 0 && first("order", o -> o.n("userId") == userId && o.n("orderType") == orderType
                && o.n("relationId") == relationId && o.n("payState") == 1) != null;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The date {@code months} after the given "yyyy-MM-dd HH:mm:ss" one. */
    public static String plusMonths(String from, int months) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(f.parse(from));
        } catch (Exception e) {
            c.setTime(new Date());
        }
        c.add(Calendar.MONTH, months);
        return f.format(c.getTime());
    }

    // ---------------------------------------------------------------- seed

    /**
     * Reads the seed: "[table]" opens a table, the next line names its columns (suffix # = integer,
     * % = decimal, ? = boolean, none = text), each further line is a row with cells split on "|".
     * Table "file" rows are objects: key|text. Lines starting with "#" are comments.
     */
    void load(InputStream in) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String table = null;
        String[] cols = null;
        for (String line; (line = r.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            if (line.startsWith("[")) {
                table = line.substring(1, line.indexOf(']'));
                cols = null;
                continue;
            }
            String[] cells = line.split("\\|", -1);
            if (cols == null) {
                cols = cells;
                continue;
            }
            if (table.equals("file")) {
                oss.put(cells[0].trim(), cells[1].trim().replace("\\n", "\n").getBytes(StandardCharsets.UTF_8));
                continue;
            }
            Rec rec = new Rec();
            for (int i = 0; i < cols.length; i++) {
                String col = cols[i].trim();
                String v = i < cells.length ? cells[i].trim() : "";
                if (col.endsWith("#")) rec.put(col.substring(0, col.length() - 1), Server.toLong(v));
                else if (col.endsWith("%")) rec.put(col.substring(0, col.length() - 1), v.isEmpty() ? 0.0 : Double.parseDouble(v));
                else if (col.endsWith("?")) rec.put(col.substring(0, col.length() - 1), "true".equals(v));
                else rec.put(col, v);
            }
            insert(table, rec);
        }
    }

    /** The seed next to the classes, else stubs/server/seed.txt under the working directory. */
    void loadSeed() {
        try (InputStream in = Store.class.getResourceAsStream("seed.txt")) {
            if (in != null) {
                load(in);
                return;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        try (InputStream in = Files.newInputStream(Path.of("stubs", "server", "seed.txt"))) {
            load(in);
        } catch (IOException e) {
            throw new IllegalStateException("seed.txt not found next to the classes nor in stubs/server", e);
        }
    }
}
