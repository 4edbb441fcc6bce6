// Stand-in for the app's backend host: answers each sync/?type=… request of PhpConnectivity2's plain
// protocol from seed.json and from what sync-up has stored (kept in memory and written under the data folder).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Backend {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String REFUSED = "Invalid token, please log in again";
    // type -> form key of the payload, for the sync-up steps that are only stored
    static final Map<String, String> PAYLOADS = new HashMap<>();
    static {
        String[] p = {"NEW_ImagesData", "images", "NEW_SyncPlanogram", "pog", "NEW_SyncGPS", "gps", "NEW_SyncOSA", "osa",
                "NEW_SyncSOS", "sos", "NEW_SyncVisits", "visits", "NEW_SyncMDAnswers", "md_answer", "NEW_SyncVisitFlags", "visit_flags",
                "New_AudioData", "audios", "New_VideoData", "videos", "NEW_SyncCU", "competitor_updates",
                "NEW_SyncProposition", "proposition", "SyncUpEveryThing", "visibilitytoolsanswers", "NEW_SyncVToolsAns", "jsonVAns"};
        for (int i = 0; i < p.length; i += 2) PAYLOADS.put(p[i], p[i + 1]);
    }

    final JsonObject seed;
    private final File dataDir;
    private final JsonObject db = new JsonObject();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Backend(File seedFile, File dataDir) throws IOException {
        try (Reader r = new FileReader(seedFile)) {
            seed = new JsonParser().parse(r).getAsJsonObject();
        }
        this.dataDir = dataDir;
        for (String k : new String[]{"DayStarts", "MainHeaders", "Visits", "TaggingStores", "NewStores", "UnplannedVisits", "Other"})
            db.add(k, new JsonObject());
        for (String k : new String[]{"Locations", "ErrorLogs", "Files"}) db.add(k, new JsonArray());
    }

    synchronized JsonObject stored() {
        return db.deepCopy();
    }

    synchronized String answer(Map<String, String> p, Map<String, byte[]> files, String base) {
        String type = p.getOrDefault("type", "");
        switch (type) {
            case "CompanyCode": {
                JsonObject c = company(p.get("companycode"));
                return c == null ? "Invalid Organization Code" : base + "files/" + c.get("Logo").getAsString();
            }
            case "AppVersion": {
                if (company(p.containsKey("clientcode") ? p.get("clientcode") : p.get("companycode")) == null)
                    return "Invalid Organization Code";
                JsonObject o = new JsonObject();
                o.addProperty("AppVersion", seed.get("AppVersion").getAsString());
                o.addProperty("Date", stamp(now()));
                return GSON.toJson(o);
            }
            case "Login":
                return login(p.get("u"), p.get("p"), p.get("c"));
            case "Stored":
                return GSON.toJson(db);
        }
        Integer uid = auth(p);
        if (type.equals("EveryThing"))
            return uid == null ? REFUSED : GSON.toJson(everything(uid, base));
        if (uid == null)
            return type.equals("VisitGenerate") ? fail(REFUSED) : code(-10, REFUSED);
        String missing = need(p, required(type));
        if (missing != null)
            return type.equals("ErrorLogs") ? "-4" : type.equals("VisitGenerate") ? fail("Missing " + missing) : code(-4, "Missing parameter " + missing);
        switch (type) {
            case "ServerDate": {
                JsonObject o = new JsonObject();
                o.addProperty("Date", stamp(now()));
                return GSON.toJson(o);
            }
            case "DayStart": {
                JsonElement d = parse(p.get("startday"));
                if (d == null || !d.isJsonObject()) return code(-3, "Day start data is not valid");
                String key = uid + "/" + today();
                if (db.getAsJsonObject("DayStarts").has(key)) return code(0, "Day already started");
                db.getAsJsonObject("DayStarts").add(key, d);
                save("day-start/" + key + ".json", d.toString());
                return code(0, "Day started");
            }
            case "SearchStore":
                return searchStore(uid, p.get("sn").toLowerCase());
            case "VisitGenerate":
                return visitGenerate(uid, p.get("sid"));
            case "UpdateLocationNew": {
                JsonElement a = parse(p.get("locationnew"));
                if (a == null || !a.isJsonArray()) return code(-3, "Location data is not valid");
                db.getAsJsonArray("Locations").add(record(uid, "Data", a));
                save("locations/" + db.getAsJsonArray("Locations").size() + ".json", a.toString());
                return code(0, a.getAsJsonArray().size() + " locations saved");
            }
            case "ErrorLogs": {
                if (p.containsKey("md5Key") && !md5(p.get("elogs")).equals(p.get("md5Key"))) return "-5";
                JsonElement a = parse(p.get("elogs"));
                if (a == null) return "-3";
                db.getAsJsonArray("ErrorLogs").add(record(uid, "Data", a));
                save("error-logs/" + db.getAsJsonArray("ErrorLogs").size() + ".json", a.toString());
                return "0";
            }
            case "Main_Header": {
                JsonElement h = parse(p.get("header"));
                if (h == null || !h.isJsonObject()) return code(-3, "Header is not valid");
                String id = String.valueOf(db.getAsJsonObject("MainHeaders").size() + 1);
                db.getAsJsonObject("MainHeaders").add(id, record(uid, "Header", h));
                save("headers/" + id + ".json", h.toString());
                JsonObject o = reply(0, "Header saved");
                o.addProperty("MainHeaderId", id);
                return GSON.toJson(o);
            }
            case "Main_Footer": {
                JsonElement f = parse(p.get("footer"));
                JsonObject h = f != null && f.isJsonObject() ? db.getAsJsonObject("MainHeaders").getAsJsonObject(str(f, "MainHeaderId")) : null;
                if (h == null || h.get("User").getAsInt() != uid) return code(-3, "Unknown MainHeaderId");
                h.add("Footer", f);
                save("footers/" + str(f, "MainHeaderId") + ".json", f.toString());
                return code(0, "Footer saved");
            }
            case "Visit_Header":
            case "Tagging_Header": {
                boolean visit = type.equals("Visit_Header");
                JsonElement h = parse(p.get(visit ? "visitheader" : "taggingheader"));
                if (h == null || !h.isJsonObject()) return code(-3, "Header is not valid");
                String id = str(h, visit ? "VisitId" : "StoreId");
                if (id.isEmpty() || id.equals("0")) return code(visit ? -7 : -4, "Id is 0");
                if (!db.getAsJsonObject("MainHeaders").has(str(h, "MainHeaderId"))) return code(-3, "Unknown MainHeaderId");
                JsonObject u = upload(uid, visit, id);
                if (u == null) return code(-1, (visit ? "Visit " : "Store ") + id + " does not exist");
                if (u.get("Synced").getAsBoolean()) return code(visit ? -2 : -9, "Already synced");
                u.add("Header", h);
                save(folder(visit, id) + "header.json", h.toString());
                return code(0, "Header saved");
            }
            case "UI":
            case "Tagging_UI": {
                boolean visit = type.equals("UI");
                String id = p.get(visit ? "vi" : "si");
                JsonObject u = upload(uid, visit, id);
                if (u == null) return code(-1, (visit ? "Visit " : "Store ") + id + " does not exist");
                if (u.get("Synced").getAsBoolean()) return code(visit ? -2 : -9, "Already synced");
                byte[] image;
                try {
                    image = Base64.getMimeDecoder().decode(p.get("bn"));
                } catch (IllegalArgumentException e) {
                    image = new byte[0];
                }
                if (image.length == 0) return code(-6, "Image data is not valid");
                u.getAsJsonObject("Images").addProperty(p.get("in"), p.getOrDefault("cn", ""));
                save(folder(visit, id) + "images/" + p.get("in"), image);
                return code(0, "Image saved");
            }
            case "MasterSyncUp":
            case "NEW_SyncStores": {
                boolean visit = type.equals("MasterSyncUp");
                String json = p.get(visit ? "mastersync" : "json");
                if (!md5(json).equals(p.get("md5Key"))) return code(-5, "Checksum mismatch");
                JsonElement data = parse(json);
                if (data == null || !data.isJsonObject()) return code(-3, "Data is not valid");
                String id = visit ? p.get("vi") : p.containsKey("si") ? p.get("si") : str(data, "ServerStoreId");
                if (id.equals("0")) return code(visit ? -7 : -4, "Id is 0");
                JsonObject u = upload(uid, visit, id);
                if (u == null) return code(-1, (visit ? "Visit " : "Store ") + id + " does not exist");
                if (u.get("Synced").getAsBoolean()) return code(visit ? -2 : -9, "Already synced");
                if (!u.has("Header")) return code(-1, "Header of " + id + " not received");
                int expected = u.getAsJsonObject("Header").get("TotalImages").getAsInt(), got = u.getAsJsonObject("Images").size();
                if (expected != got) return code(-8, "Expected " + expected + " images, received " + got);
                u.add("Data", data);
                save(folder(visit, id) + "data.json", json);
                return code(0, "Data saved");
            }
            case "EOF":
            case "Tagging_EOF": {
                boolean visit = type.equals("EOF");
                String id = p.get(visit ? "vi" : "si");
                JsonObject u = upload(uid, visit, id);
                if (u == null) return code(-1, (visit ? "Visit " : "Store ") + id + " does not exist");
                // a synced visit's header gets -2, after which the app deletes the visit and sends its EOF again
                if (u.get("Synced").getAsBoolean()) return visit ? code(0, "Visit already synced") : code(-9, "Store already synced");
                if (!u.has("Data")) return code(-1, "No data received for " + id);
                u.addProperty("Synced", true);
                u.addProperty("SyncedOn", today().toString());
                save(folder(visit, id) + "EOF", stamp(now()));
                return code(0, "Synced");
            }
            case "GNS":
                return newStores(uid, p.get("gns"));
            case "UF": {
                String vi = p.get("vi");
                if (!vi.equals("-1") && upload(uid, true, vi) == null) return code(-1, "Visit " + vi + " does not exist");
                save("uploads/" + p.get("cn") + "/" + vi + "/" + p.get("in"), files.get("fileToUpload"));
                JsonObject f = record(uid, "cn", new JsonPrimitive(p.get("cn")));
                f.addProperty("vi", vi);
                f.addProperty("in", p.get("in"));
                f.addProperty("Bytes", files.get("fileToUpload").length);
                db.getAsJsonArray("Files").add(f);
                return code(0, "File uploaded");
            }
        }
        if (PAYLOADS.containsKey(type)) {
            String json = p.get(PAYLOADS.get(type));
            if (!md5(json).equals(p.get("md5Key"))) return code(-5, "Checksum mismatch");
            JsonElement data = parse(json);
            if (data == null) return code(-3, "Data is not valid");
            JsonObject other = db.getAsJsonObject("Other");
            if (!other.has(type)) other.add(type, new JsonArray());
            other.getAsJsonArray(type).add(record(uid, "Data", data));
            save(type + "/" + other.getAsJsonArray(type).size() + ".json", json);
            return code(0, "Data saved");
        }
        return code(-4, "Unknown request type " + type);
    }

    private static String[] required(String type) {
        switch (type) {
            case "DayStart": return new String[]{"startday"};
            case "SearchStore": return new String[]{"sn"};
            case "VisitGenerate": return new String[]{"sid"};
            case "UpdateLocationNew": return new String[]{"locationnew"};
            case "ErrorLogs": return new String[]{"elogs"};
            case "Main_Header": return new String[]{"header"};
            case "Main_Footer": return new String[]{"footer"};
            case "Visit_Header": return new String[]{"visitheader"};
            case "Tagging_Header": return new String[]{"taggingheader"};
            case "UI": return new String[]{"in", "vi", "bn"};
            case "Tagging_UI": return new String[]{"in", "si", "bn"};
            case "MasterSyncUp": return new String[]{"mastersync", "vi", "md5Key"};
            case "NEW_SyncStores": return new String[]{"json", "md5Key"};
            case "EOF": return new String[]{"vi"};
            case "Tagging_EOF": return new String[]{"si"};
            case "GNS": return new String[]{"gns"};
            case "UF": return new String[]{"in", "cn", "vi", "fileToUpload"};
        }
        return PAYLOADS.containsKey(type) ? new String[]{PAYLOADS.get(type), "md5Key"} : new String[0];
    }

    private String login(String user, String password, String code) {
        if (user == null || password == null || code == null) return "Please enter the company code, user name and password";
        JsonObject c = company(code);
        if (c == null) return "Invalid Organization Code";
        for (JsonElement e : c.getAsJsonArray("Users")) {
            JsonObject u = e.getAsJsonObject();
            if (!u.get("UserName").getAsString().equalsIgnoreCase(user.trim()) || !u.get("Password").getAsString().equals(password))
                continue;
            int id = u.get("UserId").getAsInt();
            tokens.values().remove(id);
            String token = String.format("%032x", new java.math.BigInteger(128, random));
            tokens.put(token, id);
            StringBuilder sb = new StringBuilder("AUTHSUCCESS|" + id);
            for (String k : new String[]{"UserName", "FirstName", "LastName"}) sb.append('|').append(enc(u.get(k).getAsString()));
            sb.append('|').append(token);
            for (String k : new String[]{"Email", "Cnic", "Mobile"}) sb.append('|').append(enc(u.get(k).getAsString()));
            return sb.toString();
        }
        return "Invalid user name or password";
    }

    private Integer auth(Map<String, String> p) {
        String t = p.get("token");
        Integer uid = t == null ? null : tokens.get(t.replaceAll("=+$", ""));
        String a = p.containsKey("aui") ? p.get("aui") : p.get("aid");
        return uid != null && (a == null || a.equals(uid.toString())) ? uid : null;
    }

    private JsonObject everything(int uid, String base) {
        JsonObject u = user(uid), c = companyOf(uid);
        JsonObject e = c.getAsJsonObject("EveryThing").deepCopy();
        for (Entry<String, JsonElement> m : u.getAsJsonObject("EveryThing").entrySet()) e.add(m.getKey(), m.getValue().deepCopy());
        LocalDate day = today();
        JsonArray stores = new JsonArray(), visits = new JsonArray();
        for (JsonElement ve : visitsOf(uid, day)) {
            JsonObject v = ve.getAsJsonObject(), s = store(c, str(v, "StoreId")).deepCopy();
            JsonObject up = db.getAsJsonObject("Visits").getAsJsonObject(str(v, "VisitId"));
            int done = up != null && up.get("Synced").getAsBoolean() ? 1 : 0;
            s.remove("StoreCode");
            s.addProperty("assignedDate", day.toString());
            s.addProperty("VisitCompleted", done);
            s.add("PJPId", v.get("PJPId"));
            stores.add(s);
            JsonObject n = new JsonObject();
            n.addProperty("AuditorId", uid);
            for (String k : new String[]{"StoreId", "VisitId", "ModuleIds", "PJPId"}) n.add(k, v.get(k));
            n.addProperty("VisitDate", day.toString());
            n.addProperty("VisitCompleted", done);
            n.addProperty("ShopClosed", 0);
            n.addProperty("RejectedVisitId", 0);
            visits.add(n);
        }
        e.add("Stores", stores);
        e.add("NEWVisits", visits);
        JsonObject as = e.getAsJsonObject("AppSettings").getAsJsonObject("AuditorSettings");
        JsonElement ds = db.getAsJsonObject("DayStarts").get(uid + "/" + day);
        JsonObject none = new JsonObject();
        none.addProperty("AuditorId", String.valueOf(uid));
        as.addProperty("DayStarted", ds != null ? 1 : 0);
        as.add("DayStartData", ds != null ? ds.deepCopy() : none);
        as.addProperty("CurrentDate", day.toString());
        as.addProperty("serverDate", stamp(now()));
        as.add("ProfilePic", u.get("ProfilePic"));
        JsonObject sum = e.getAsJsonObject("StoreTaggingSummary_NEW");
        for (Entry<String, JsonElement> m : db.getAsJsonObject("TaggingStores").entrySet()) {
            JsonObject t = m.getValue().getAsJsonObject();
            if (t.get("User").getAsInt() != uid || !t.get("Synced").getAsBoolean()) continue;
            JsonObject row = new JsonObject();
            row.addProperty("StoreId", Integer.parseInt(m.getKey()));
            row.add("VisitDate", t.get("SyncedOn"));
            row.addProperty("StoreName", str(t.get("Data"), "StoreName"));
            sum.getAsJsonArray("Summary").add(row);
            JsonObject count = sum.getAsJsonObject("Count");
            count.addProperty("TotalTagged", count.get("TotalTagged").getAsInt() + 1);
        }
        return resolve(e, base, day).getAsJsonObject();
    }

    // the user's visits of a day: planned ones from the seed (id = epoch day * 1000 + Seq), then unplanned ones
    private JsonArray visitsOf(int uid, LocalDate day) {
        JsonArray r = new JsonArray();
        for (JsonElement e : user(uid).getAsJsonArray("Visits")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            v.addProperty("VisitId", String.valueOf(day.toEpochDay() * 1000 + v.get("Seq").getAsInt()));
            v.add("PJPId", v.get("Seq"));
            r.add(v);
        }
        for (Entry<String, JsonElement> m : db.getAsJsonObject("UnplannedVisits").entrySet())
            if (m.getValue().getAsJsonObject().get("User").getAsInt() == uid && str(m.getValue(), "VisitDate").equals(day.toString()))
                r.add(m.getValue());
        return r;
    }

    private String searchStore(int uid, String q) {
        JsonArray r = new JsonArray();
        for (JsonElement e : companyOf(uid).getAsJsonArray("Stores")) {
            if (!str(e, "StoreName").toLowerCase().contains(q) && !str(e, "StoreCode").equalsIgnoreCase(q)) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"StoreCode", "StoreId", "StoreName"}) o.addProperty(k, str(e, k));
            r.add(o);
        }
        return GSON.toJson(r);
    }

    private String visitGenerate(int uid, String sid) {
        JsonObject s = store(companyOf(uid), sid);
        if (s == null) return fail("Store " + sid + " not found");
        LocalDate day = today();
        for (JsonElement e : visitsOf(uid, day))
            if (str(e, "StoreId").equals(sid)) return fail("A visit of this store already exists for today");
        int unplanned = 0;
        for (Entry<String, JsonElement> m : db.getAsJsonObject("UnplannedVisits").entrySet())
            if (str(m.getValue(), "VisitDate").equals(day.toString())) unplanned++;
        String vi = String.valueOf(day.toEpochDay() * 1000 + 500 + unplanned);
        JsonObject v = record(uid, "StoreId", s.get("StoreId"));
        v.addProperty("VisitId", vi);
        v.addProperty("VisitDate", day.toString());
        v.addProperty("ModuleIds", companyOf(uid).get("UnplannedModuleIds").getAsString());
        v.addProperty("PJPId", 0);
        db.getAsJsonObject("UnplannedVisits").add(vi, v);
        save("unplanned-visits/" + vi + ".json", v.toString());
        JsonObject d = new JsonObject();
        for (String k : new String[]{"PJPId", "VisitId", "ModuleIds", "StoreId", "VisitDate"}) d.addProperty(k, str(v, k));
        d.addProperty("VisitCompleted", "0");
        d.addProperty("RejectedVisitId", "0");
        for (String k : new String[]{"StoreName", "ChannelId", "Location", "SubLocation", "Address", "ContactPersonName",
                "ContactPersonMobileNumber", "TownId", "Latitude", "Longitude", "Status"}) d.addProperty(k, str(s, k));
        d.addProperty("Landmark", str(s, "LandMark"));
        d.addProperty("RegionId", str(s, "regionId"));
        JsonObject o = new JsonObject();
        o.addProperty("response", "SUCCESS");
        o.add("Data", d);
        return GSON.toJson(o);
    }

    private String newStores(int uid, String gns) {
        JsonElement a = parse(gns);
        if (a == null || !a.isJsonArray()) return code(-3, "New stores are not valid");
        JsonObject all = db.getAsJsonObject("NewStores");
        JsonArray r = new JsonArray();
        for (JsonElement e : a.getAsJsonArray()) {
            String key = uid + "/" + str(e, "AppStoreId");
            if (!all.has(key)) {
                JsonObject n = record(uid, "AppStoreId", e.getAsJsonObject().get("AppStoreId"));
                n.add("StoreName", e.getAsJsonObject().get("StoreName"));
                n.addProperty("ServerStoreId", 90001 + all.size());
                all.add(key, n);
                save("new-stores/" + n.get("ServerStoreId") + ".json", n.toString());
            }
            JsonObject o = all.getAsJsonObject(key).deepCopy();
            o.remove("User");
            r.add(o);
        }
        return GSON.toJson(r);
    }

    // what sync-up holds for a visit (or a tagging store) of this user, or null when the id is not the user's
    private JsonObject upload(int uid, boolean visit, String id) {
        boolean owned = false;
        if (visit) {
            try {
                for (JsonElement v : visitsOf(uid, LocalDate.ofEpochDay(Long.parseLong(id) / 1000)))
                    owned |= str(v, "VisitId").equals(id);
            } catch (RuntimeException e) {
                return null;
            }
        } else {
            for (JsonElement s : user(uid).getAsJsonObject("EveryThing").getAsJsonArray("TaggingStores"))
                owned |= str(s, "StoreId").equals(id);
            for (Entry<String, JsonElement> m : db.getAsJsonObject("NewStores").entrySet())
                owned |= m.getKey().startsWith(uid + "/") && str(m.getValue(), "ServerStoreId").equals(id);
        }
        if (!owned) return null;
        JsonObject all = db.getAsJsonObject(visit ? "Visits" : "TaggingStores");
        if (!all.has(id)) {
            JsonObject u = record(uid, "Synced", new JsonPrimitive(false));
            u.add("Images", new JsonObject());
            all.add(id, u);
        }
        return all.getAsJsonObject(id);
    }

    // stands in for the place-name lookup: the address of the nearest store within 2 km of "lat,lng"
    synchronized String geocode(String latLng) {
        JsonObject reply = new JsonObject();
        JsonArray results = new JsonArray();
        String[] at = latLng == null ? new String[0] : latLng.split(",");
        if (at.length != 2) {
            reply.addProperty("status", "INVALID_REQUEST");
        } else {
            // A reverse-geocoding service answers for any point, but here only store coordinates
            // from every seeded company count, and a point more than 2000 m from all of them gives
            // ZERO_RESULTS.
            double lat = Double.parseDouble(at[0].trim()), lng = Double.parseDouble(at[1].trim()), best = 2000;
            JsonObject nearest = null;
            for (Entry<String, JsonElement> c : seed.getAsJsonObject("Companies").entrySet())
                for (JsonElement e : c.getValue().getAsJsonObject().getAsJsonArray("Stores")) {
                    JsonObject st = e.getAsJsonObject();
                    double d = metres(lat, lng, st.get("Latitude").getAsDouble(), st.get("Longitude").getAsDouble());
                    if (d < best) { best = d; nearest = st; }
                }
            if (nearest != null) {
                JsonObject place = new JsonObject();
                place.addProperty("formatted_address", nearest.get("Address").getAsString() + ", " + nearest.get("SubLocation").getAsString()
                        + ", " + nearest.get("Location").getAsString());
                results.add(place);
            }
            reply.addProperty("status", nearest == null ? "ZERO_RESULTS" : "OK");
        }
        reply.add("results", results);
        return GSON.toJson(reply);
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonObject company(String code) {
        if (code == null) return null;
        String c = code.trim().toLowerCase().replaceAll("_(dev|ptc|stage)$", "");
        JsonObject all = seed.getAsJsonObject("Companies");
        return all.has(c) ? all.getAsJsonObject(c) : null;
    }

    private JsonObject companyOf(int uid) {
        for (Entry<String, JsonElement> c : seed.getAsJsonObject("Companies").entrySet())
            for (JsonElement u : c.getValue().getAsJsonObject().getAsJsonArray("Users"))
                if (u.getAsJsonObject().get("UserId").getAsInt() == uid) return c.getValue().getAsJsonObject();
        return null;
    }

    private JsonObject user(int uid) {
        for (JsonElement u : companyOf(uid).getAsJsonArray("Users"))
            if (u.getAsJsonObject().get("UserId").getAsInt() == uid) return u.getAsJsonObject();
        return null;
    }

    private static JsonObject store(JsonObject company, String id) {
        for (JsonElement s : company.getAsJsonArray("Stores"))
            if (str(s, "StoreId").equals(id)) return s.getAsJsonObject();
        return null;
    }

    // "@files/x" becomes a URL of this server; "@today", "@today+N", "@today-N" become dates (yyyy-MM-dd)
    private static JsonElement resolve(JsonElement e, String base, LocalDate day) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(resolve(m.getValue(), base, day));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolve(a.get(i), base, day));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("@files/")) return new JsonPrimitive(base + s.substring(1));
            Matcher m = Pattern.compile("@today([+-]\\d+)?").matcher(s);
            StringBuffer sb = new StringBuffer();
            while (m.find())
                m.appendReplacement(sb, day.plusDays(m.group(1) == null ? 0 : Long.parseLong(m.group(1))).toString());
            return new JsonPrimitive(m.appendTail(sb).toString());
        }
        return e;
    }

    private LocalDateTime now() {
        return LocalDateTime.now().plusMinutes(seed.get("ClockOffsetMinutes").getAsLong());
    }

    private LocalDate today() {
        return now().toLocalDate();
    }

    private static String stamp(LocalDateTime t) {
        return t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String need(Map<String, String> p, String... keys) {
        for (String k : keys) if (!p.containsKey(k) || p.get(k).isEmpty()) return k;
        return null;
    }

    private static JsonObject record(int uid, String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("User", uid);
        o.add(key, value);
        return o;
    }

    private static JsonObject reply(int code, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Content", content);
        return o;
    }

    private static String code(int code, String content) {
        return GSON.toJson(reply(code, content));
    }

    private static String fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("response", "FAIL");
        o.addProperty("message", message);
        return GSON.toJson(o);
    }

    private static JsonElement parse(String s) {
        try {
            JsonElement e = new JsonParser().parse(s);
            return e.isJsonNull() ? null : e;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o != null && o.isJsonObject() ? o.getAsJsonObject().get(key) : null;
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String folder(boolean visit, String id) {
        return (visit ? "visits/" : "tagging-stores/") + id + "/";
    }

    private void save(String path, String text) {
        save(path, text.getBytes(StandardCharsets.UTF_8));
    }

    private void save(String path, byte[] bytes) {
        File f = new File(dataDir, path.replaceAll("[^A-Za-z0-9._/-]", "_").replace("..", "_"));
        try {
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), bytes);
        } catch (IOException e) {
            System.err.println("server: cannot write " + f + ": " + e);
        }
    }
}
