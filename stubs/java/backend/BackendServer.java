// Stand-in replacement of the app's REST backend: a small in-memory HTTP server for the POST endpoints of
// CustomerDetailAPI, plus GET of the images and report files it stores (URLs are absolute, on this server).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every endpoint answers with the app's envelope {"status": "...", "message": "..."} plus its own keys.
 * Application errors come back as HTTP 200 with another status, except register (HTTP 400) and login of an
 * account without a subscription (HTTP 402 with status "501" and the user_id, which LoginActivity stores for
 * the later update_user).
 */
public class BackendServer {

    private static final String REST = "/rest/";
    private static final String FILES = "/files/";
    private static final String REPORTS = "/report_doc/";
    private static final int HTTP_OK = 200;
    private static final int HTTP_BAD_REQUEST = 400;
    private static final int HTTP_PAYMENT_REQUIRED = 402;
    private static final int HTTP_NOT_FOUND = 404;
    private static final int HTTP_BAD_METHOD = 405;
    private static final int HTTP_SERVER_ERROR = 500;

    private final HttpServer server;
    private final ExecutorService executor;

    // State, guarded by this object's lock. Deleted projects, snags and reports stay with the flag set.
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, ProjectRec> projects = new LinkedHashMap<>();
    private final List<Share> shares = new ArrayList<>();
    private final Map<Integer, Snag> snags = new LinkedHashMap<>();
    private final Map<Integer, Report> reports = new LinkedHashMap<>();
    private final Map<Integer, Settings> settings = new HashMap<>();
    private final Map<Integer, Company> companies = new HashMap<>();
    // Each kind counts from its own base, so a server id is never mistaken for an app's local row id.
    private int userSeq, projectSeq = 100, snagSeq = 500, imageSeq = 800, reportSeq = 900, settingSeq, companySeq, fileSeq;

    /** Served files by URL path, e.g. "/files/snag_3_7.jpg" or "/report_doc/2.pdf". */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext(REST, this::handleRest);
        server.createContext(FILES, this::handleFile);
        server.createContext(REPORTS, this::handleFile);
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = any free port). */
    public static BackendServer start(int port) {
        try {
            BackendServer backend = new BackendServer(port);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The REST base the app's base-URL setting points to. */
    public String baseUrl() {
        return host() + REST;
    }

    /** The base the app's report download appends a report_url from get_report_list to. */
    public String reportUrl() {
        return host() + REPORTS;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println(start(port).baseUrl());
    }

    private String host() {
        return "http://127.0.0.1:" + port();
    }

    // ------------------------------------------------------------------------------------------------
    // HTTP plumbing

    private static final class Reply {
        final int code;
        final JsonObject body;

        Reply(int code, JsonObject body) {
            this.code = code;
            this.body = body;
        }
    }

    private void handleRest(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String endpoint = exchange.getRequestURI().getPath().substring(REST.length());
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply = new Reply(HTTP_BAD_METHOD, status("405", "Use POST"));
            } else {
                byte[] body = exchange.getRequestBody().readAllBytes();
                synchronized (this) {
                    if ("sync_report".equals(endpoint)) {
                        reply = syncReport(parseMultipart(exchange.getRequestHeaders().getFirst("Content-Type"), body));
                    } else {
                        reply = dispatch(endpoint, parseJson(body));
                    }
                }
            }
        } catch (JsonParseException | IllegalArgumentException | IllegalStateException | UnsupportedOperationException e) {
            // Malformed JSON, a value of the wrong JSON type, or base64 that does not decode.
            reply = new Reply(HTTP_BAD_REQUEST, status("400", "Bad request: " + e.getMessage()));
        } catch (RuntimeException e) {
            reply = new Reply(HTTP_SERVER_ERROR, status("500", "Server error: " + e));
        }
        send(exchange, reply.code, "application/json; charset=utf-8", reply.body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void handleFile(HttpExchange exchange) throws IOException {
        byte[] data = "GET".equals(exchange.getRequestMethod()) ? files.get(exchange.getRequestURI().getPath()) : null;
        if (data == null) {
            send(exchange, HTTP_NOT_FOUND, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, HTTP_OK, contentType(exchange.getRequestURI().getPath()), data);
        }
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String contentType(String path) {
        String lower = path.toLowerCase();
        if (lower.endsWith(".jpg")) return "image/jpeg";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".pdf")) return "application/pdf";
        if (lower.endsWith(".xlsx")) return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        return "application/octet-stream";
    }

    private Reply dispatch(String endpoint, JsonObject req) {
        switch (endpoint) {
            case "register": return register(req);
            case "login": return login(req);
            case "update_user": return updateUser(req);
            case "add_project": return addProject(req);
            case "update_project": return updateProject(req);
            case "project_details": return projectDetails(req);
            case "all_projects": return allProjects(req);
            case "delete_project": return deleteProject(req);
            case "share_project": return shareProject(req);
            case "accept_project": return acceptProject(req);
            case "sync_snag_info": return syncSnagInfo(req);
            case "snag_list": return snagList(req);
            case "snag_details": return snagDetails(req);
            case "update_snag": return updateSnag(req);
            case "delete_snag": return deleteSnag(req);
            case "get_report_list": return reportList(req);
            case "delete_report": return deleteReport(req);
            case "get_settings": return getSettings(req);
            case "sink_settings": return sinkSettings(req);
            case "company_details": return companyDetails(req);
            case "sink_company_info": return sinkCompanyInfo(req);
            default: return new Reply(HTTP_NOT_FOUND, status("404", "Unknown endpoint " + endpoint));
        }
    }

    // ------------------------------------------------------------------------------------------------
    // Users

    private static final class User {
        int id;
        String email;
        String name;
        String password;
        /** The update_user body of the purchase; null while the account has no subscription. */
        JsonObject subscription;
    }

    /** register: u_email, u_name, u_password → {"status":"200","u_id":int}; errors are HTTP 400 {"message"}. */
    private Reply register(JsonObject req) {
        String email = str(req, "u_email");
        String name = str(req, "u_name");
        String password = str(req, "u_password");
        if (isEmpty(email) || isEmpty(name) || isEmpty(password)) {
            return new Reply(HTTP_BAD_REQUEST, status("400", "Email, user name and password are required"));
        }
        if (userByEmail(email) != null) {
            return new Reply(HTTP_BAD_REQUEST, status("400", "This email is already registered"));
        }
        User user = new User();
        user.id = ++userSeq;
        user.email = email;
        user.name = name;
        user.password = password;
        users.put(user.id, user);
        JsonObject body = status("200", "Registration successful");
        body.addProperty("u_id", user.id);
        return ok(body);
    }

    /**
     * login: email, password → "200" with data {u_id, u_name}. An account without a subscription gets HTTP 402
     * with {"status":"501","message","user_id"}: only that error-body branch of LoginActivity stores the id.
     */
    private Reply login(JsonObject req) {
        User user = userByEmail(str(req, "email"));
        String password = str(req, "password");
        if (user == null || password == null || !password.equals(user.password)) {
            return ok(status("400", "Invalid email or password"));
        }
        if (user.subscription == null) {
            JsonObject body = status("501", "This account has no active subscription. Please choose a plan to continue.");
            body.addProperty("user_id", String.valueOf(user.id));
            return new Reply(HTTP_PAYMENT_REQUIRED, body);
        }
        JsonObject data = new JsonObject();
        data.addProperty("u_id", String.valueOf(user.id));
        data.addProperty("u_name", user.name);
        JsonObject body = status("200", "Login successful");
        body.add("data", data);
        return ok(body);
    }

    /** update_user: records the purchase (plan_type, orderId, purchaseToken, subscriptionId, ...) for u_id. */
    private Reply updateUser(JsonObject req) {
        User user = users.get(num(req, "u_id"));
        if (user == null) {
            return ok(status("400", "Unknown user"));
        }
        if (isEmpty(str(req, "purchaseToken")) || isEmpty(str(req, "subscriptionId"))) {
            return ok(status("400", "No purchase to record"));
        }
        user.subscription = req.deepCopy();
        return ok(status("200", "Subscription updated"));
    }

    private User userByEmail(String email) {
        if (email == null) return null;
        for (User user : users.values()) {
            if (user.email.trim().equalsIgnoreCase(email.trim())) return user;
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------------
    // Projects

    private static final class ProjectRec {
        int id;
        int ownerId;
        String serverId;
        String name;
        String code;
        String location;
        String desc;
        String createDate;
        String unixTime;
        String ownerName;
        String imgName = "";
        String imgUrl = "";
        boolean deleted;
    }

    /** A project shared with another user; assign/declined "0"/"0" is a pending invitation. */
    private static final class Share {
        int projectId;
        int userId;
        String assignStatus = "0";
        String declinedStatus = "0";
    }

    /**
     * add_project: u_id, p_name, project_code, p_loca, p_img (data URI), create_date, p_desc, p_unix_time,
     * p_owner_name, server_id → {"status":"200","p_id":"<id>"}. A second upload of the same server_id by the
     * same user updates that project instead of creating another.
     */
    private Reply addProject(JsonObject req) {
        User owner = users.get(num(req, "u_id"));
        if (owner == null) {
            return ok(status("500", "Unknown user"));
        }
        String serverId = str(req, "server_id");
        ProjectRec project = null;
        for (ProjectRec p : projects.values()) {
            if (!p.deleted && p.ownerId == owner.id && serverId != null && serverId.equals(p.serverId)) project = p;
        }
        if (project == null) {
            project = new ProjectRec();
            project.id = ++projectSeq;
            project.ownerId = owner.id;
            project.serverId = serverId;
            projects.put(project.id, project);
        }
        fillProject(project, req);
        JsonObject body = status("200", "Project added successfully");
        body.addProperty("p_id", String.valueOf(project.id));
        return ok(body);
    }

    /** update_project: project_id plus the add_project fields; p_img replaces the image only when it has data. */
    private Reply updateProject(JsonObject req) {
        ProjectRec project = liveProject(num(req, "project_id"));
        if (project == null) {
            return ok(status("500", "Project not found"));
        }
        fillProject(project, req);
        return ok(status("200", "Project updated successfully"));
    }

    private void fillProject(ProjectRec project, JsonObject req) {
        project.name = strOr(req, "p_name", project.name);
        project.code = strOr(req, "project_code", project.code);
        project.location = strOr(req, "p_loca", project.location);
        project.desc = strOr(req, "p_desc", project.desc);
        project.createDate = strOr(req, "create_date", project.createDate);
        project.unixTime = strOr(req, "p_unix_time", project.unixTime);
        project.ownerName = strOr(req, "p_owner_name", project.ownerName);
        String image = storeImage(str(req, "p_img"), "project_" + project.id);
        if (image != null) {
            files.remove(FILES + project.imgName);
            project.imgName = image;
            project.imgUrl = fileUrl(image);
        }
    }

    /** project_details: user_id, project_id → data with the keys of ProjectDetailDataItem. */
    private Reply projectDetails(JsonObject req) {
        ProjectRec project = liveProject(num(req, "project_id"));
        if (project == null) {
            return ok(status("500", "Project not found"));
        }
        JsonObject body = status("200", "Project details");
        body.add("data", projectJson(project));
        return ok(body);
    }

    /**
     * all_projects: user_id → data.project_list with the user's own projects (assign_status "1", declined_status
     * "0") and those shared with them (the share's statuses; declined ones too, so the app hides them).
     */
    private Reply allProjects(JsonObject req) {
        User user = users.get(num(req, "user_id"));
        if (user == null) {
            return ok(status("500", "Unknown user"));
        }
        JsonArray list = new JsonArray();
        for (ProjectRec p : projects.values()) {
            if (!p.deleted && p.ownerId == user.id) list.add(projectListJson(p, "1", "0"));
        }
        for (Share share : shares) {
            ProjectRec p = liveProject(share.projectId);
            if (p != null && share.userId == user.id) list.add(projectListJson(p, share.assignStatus, share.declinedStatus));
        }
        JsonObject data = new JsonObject();
        data.add("project_list", list);
        JsonObject body = status("200", "Project list");
        body.add("data", data);
        return ok(body);
    }

    /** delete_project: user_id, project_id. The owner deletes the project and its snags; a share's user leaves it. */
    private Reply deleteProject(JsonObject req) {
        int userId = num(req, "user_id");
        ProjectRec project = liveProject(num(req, "project_id"));
        if (project != null && project.ownerId == userId) {
            project.deleted = true;
            for (Snag snag : snags.values()) {
                if (snag.projectId == project.id) snag.deleted = true;
            }
            return ok(status("200", "Project deleted successfully"));
        }
        Share share = project == null ? null : share(project.id, userId);
        if (share == null) {
            return ok(status("500", "Project not found"));
        }
        shares.remove(share);
        return ok(status("200", "Project deleted successfully"));
    }

    /**
     * share_project: project_id, share_email (from_share_username, to_share_username, project_name are only
     * names) → a pending invitation for the registered user with that email.
     */
    private Reply shareProject(JsonObject req) {
        ProjectRec project = liveProject(num(req, "project_id"));
        if (project == null) {
            return ok(status("500", "Project not found"));
        }
        User to = userByEmail(str(req, "share_email"));
        if (to == null) {
            return ok(status("500", "No registered user with this email"));
        }
        if (to.id == project.ownerId) {
            return ok(status("500", "You cannot share a project with yourself"));
        }
        Share share = share(project.id, to.id);
        if (share == null) {
            share = new Share();
            share.projectId = project.id;
            share.userId = to.id;
            shares.add(share);
        } else if ("1".equals(share.declinedStatus)) {
            share.assignStatus = "0";
            share.declinedStatus = "0";
        }
        return ok(status("200", "Project shared successfully with " + to.email));
    }

    /** accept_project: user_id, project_id, notify "True" (accept) or "False" (decline). */
    private Reply acceptProject(JsonObject req) {
        Share share = share(num(req, "project_id"), num(req, "user_id"));
        if (share == null || liveProject(share.projectId) == null) {
            return ok(status("500", "Invitation not found"));
        }
        if ("true".equalsIgnoreCase(str(req, "notify"))) {
            share.assignStatus = "1";
            share.declinedStatus = "0";
            return ok(status("200", "Project accepted"));
        }
        share.declinedStatus = "1";
        return ok(status("200", "Project declined"));
    }

    private ProjectRec liveProject(int id) {
        ProjectRec project = projects.get(id);
        return project == null || project.deleted ? null : project;
    }

    private Share share(int projectId, int userId) {
        for (Share share : shares) {
            if (share.projectId == projectId && share.userId == userId) return share;
        }
        return null;
    }

    /** The keys of ProjectDetailDataItem. */
    private JsonObject projectJson(ProjectRec p) {
        JsonObject o = new JsonObject();
        o.addProperty("p_id", String.valueOf(p.id));
        o.addProperty("u_id", String.valueOf(p.ownerId));
        o.addProperty("p_img", p.imgName);
        o.addProperty("p_img_url", p.imgUrl);
        o.addProperty("create_date", p.createDate);
        o.addProperty("p_name", p.name);
        o.addProperty("total_snag", String.valueOf(snagCount(p.id)));
        o.addProperty("p_desc", p.desc);
        o.addProperty("p_loca", p.location);
        o.addProperty("p_unix_time", p.unixTime);
        o.addProperty("p_owner_name", p.ownerName);
        o.addProperty("p_status", "1");
        o.addProperty("server_id", p.serverId);
        o.addProperty("is_deleted", "0");
        return o;
    }

    /** The keys of Projects.ProjectInfo that the server has values for. */
    private JsonObject projectListJson(ProjectRec p, String assignStatus, String declinedStatus) {
        JsonObject o = projectJson(p);
        o.addProperty("project_code", p.code);
        o.addProperty("assign_status", assignStatus);
        o.addProperty("declined_status", declinedStatus);
        return o;
    }

    private int snagCount(int projectId) {
        int count = 0;
        for (Snag snag : snags.values()) {
            if (!snag.deleted && snag.projectId == projectId) count++;
        }
        return count;
    }

    // ------------------------------------------------------------------------------------------------
    // Snags

    private static final class Snag {
        int id;
        int projectId;
        String snagServerId;
        String projectName;
        String title;
        String assignTo;
        String status;
        String category;
        String raisedDate;
        String dueDate;
        String itemDesc;
        String itemUnixTime;
        List<Image> images = new ArrayList<>();
        boolean deleted;
    }

    private static final class Image {
        int id;
        String name;
        String url;
    }

    /**
     * sync_snag_info: project_id, snag_info [{p_name, title, assign_to, status, category, raised_date, due_date,
     * item_desc, item_unix_time, snag_server_id, images [{images_data}]}] → response [{Snag_id, Project_id,
     * snag_server_id (echoed), images_idarray [{"0image":id}, {"1image":id}, ...]}]. A snag_server_id already
     * stored updates that snag and replaces its images.
     */
    private Reply syncSnagInfo(JsonObject req) {
        int projectId = num(req, "project_id");
        JsonArray infos = array(req, "snag_info");
        if (infos == null || infos.size() == 0) {
            return ok(status("500", "No snag info"));
        }
        JsonArray response = new JsonArray();
        for (JsonElement element : infos) {
            JsonObject info = element.getAsJsonObject();
            String snagServerId = str(info, "snag_server_id");
            Snag snag = null;
            for (Snag s : snags.values()) {
                if (!s.deleted && snagServerId != null && snagServerId.equals(s.snagServerId)) snag = s;
            }
            if (snag == null) {
                snag = new Snag();
                snag.id = ++snagSeq;
                snag.snagServerId = snagServerId;
                snags.put(snag.id, snag);
            }
            snag.projectId = projectId;
            fillSnag(snag, info);
            List<Image> images = new ArrayList<>();
            JsonArray imageItems = array(info, "images");
            if (imageItems != null) {
                for (JsonElement item : imageItems) {
                    String name = storeImage(str(item.getAsJsonObject(), "images_data"), "snag_" + snag.id);
                    if (name != null) images.add(newImage(name));
                }
            }
            for (Image image : snag.images) {
                files.remove(FILES + image.name);
            }
            snag.images = images;

            JsonArray ids = new JsonArray();
            for (int i = 0; i < images.size(); i++) {
                JsonObject id = new JsonObject();
                id.addProperty(i + "image", images.get(i).id);
                ids.add(id);
            }
            JsonObject item = new JsonObject();
            item.addProperty("Snag_id", String.valueOf(snag.id));
            item.addProperty("Project_id", snag.projectId);
            item.addProperty("snag_server_id", snag.snagServerId);
            item.add("images_idarray", ids);
            response.add(item);
        }
        JsonObject body = status("200", "Snag synced successfully");
        body.add("response", response);
        return ok(body);
    }

    /** snag_list: project_id → data.items_list with the keys of FetchSnagItemList (item_imgs as in snag_details). */
    private Reply snagList(JsonObject req) {
        int projectId = num(req, "project_id");
        JsonArray items = new JsonArray();
        for (Snag snag : snags.values()) {
            if (snag.deleted || snag.projectId != projectId) continue;
            JsonObject item = snagJson(snag);
            item.addProperty("is_deleted", "0");
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("items_list", items);
        JsonObject body = status("200", "Snag list");
        body.add("data", data);
        return ok(body);
    }

    /** snag_details: item_id, project_id → data with the keys of SnagDetailDataItem (item_imgs [{img_id, item_id, img_name, img_url}]). */
    private Reply snagDetails(JsonObject req) {
        Snag snag = snags.get(num(req, "item_id"));
        if (snag == null || snag.deleted) {
            return ok(status("500", "Snag not found"));
        }
        JsonObject body = status("200", "Snag details");
        body.add("data", snagJson(snag));
        return ok(body);
    }

    /**
     * update_snag: item_id, project_id and the snag fields, images [{image_id, item_id, images_data}]. The images
     * sent become the snag's images: image_id > 0 keeps that image (replaced when images_data has data),
     * image_id 0 with data adds one, and stored images not sent are dropped. Without "images" they stay.
     */
    private Reply updateSnag(JsonObject req) {
        Snag snag = snags.get(num(req, "item_id"));
        if (snag == null || snag.deleted) {
            return ok(status("500", "Snag not found"));
        }
        int projectId = num(req, "project_id");
        if (projectId > 0) snag.projectId = projectId;
        fillSnag(snag, req);
        JsonArray imageItems = array(req, "images");
        if (imageItems != null) {
            List<Image> images = new ArrayList<>();
            for (JsonElement element : imageItems) {
                JsonObject item = element.getAsJsonObject();
                int imageId = num(item, "image_id");
                Image existing = null;
                for (Image image : snag.images) {
                    if (imageId > 0 && image.id == imageId) existing = image;
                }
                String name = storeImage(str(item, "images_data"), "snag_" + snag.id);
                if (existing != null) {
                    if (name != null) {
                        files.remove(FILES + existing.name);
                        existing.name = name;
                        existing.url = fileUrl(name);
                    }
                    images.add(existing);
                } else if (name != null) {
                    images.add(newImage(name));
                }
            }
            for (Image image : snag.images) {
                if (!images.contains(image)) files.remove(FILES + image.name);
            }
            snag.images = images;
        }
        return ok(status("200", "Snag updated successfully"));
    }

    /** delete_snag: item_id, project_id. */
    private Reply deleteSnag(JsonObject req) {
        Snag snag = snags.get(num(req, "item_id"));
        if (snag == null) {
            return ok(status("500", "Snag not found"));
        }
        snag.deleted = true;
        return ok(status("200", "Snag deleted successfully"));
    }

    private static void fillSnag(Snag snag, JsonObject req) {
        snag.projectName = strOr(req, "p_name", snag.projectName);
        snag.title = strOr(req, "title", snag.title);
        snag.assignTo = strOr(req, "assign_to", snag.assignTo);
        snag.status = strOr(req, "status", snag.status);
        snag.category = strOr(req, "category", snag.category);
        snag.raisedDate = strOr(req, "raised_date", snag.raisedDate);
        snag.dueDate = strOr(req, "due_date", snag.dueDate);
        snag.itemDesc = strOr(req, "item_desc", snag.itemDesc);
        snag.itemUnixTime = strOr(req, "item_unix_time", snag.itemUnixTime);
    }

    private JsonObject snagJson(Snag snag) {
        JsonObject o = new JsonObject();
        o.addProperty("project_id", String.valueOf(snag.projectId));
        o.addProperty("p_name", snag.projectName);
        o.addProperty("item_id", String.valueOf(snag.id));
        o.addProperty("title", snag.title);
        o.addProperty("assign_to", snag.assignTo);
        o.addProperty("status", snag.status);
        o.addProperty("category", snag.category);
        o.addProperty("raised_date", snag.raisedDate);
        o.addProperty("due_date", snag.dueDate);
        o.addProperty("item_desc", snag.itemDesc);
        o.addProperty("snag_server_id", snag.snagServerId);
        JsonArray images = new JsonArray();
        for (Image image : snag.images) {
            JsonObject img = new JsonObject();
            img.addProperty("img_id", String.valueOf(image.id));
            img.addProperty("item_id", String.valueOf(snag.id));
            img.addProperty("img_name", image.name);
            img.addProperty("img_url", image.url);
            images.add(img);
        }
        o.add("item_imgs", images);
        return o;
    }

    private Image newImage(String name) {
        Image image = new Image();
        image.id = ++imageSeq;
        image.name = name;
        image.url = fileUrl(name);
        return image;
    }

    // ------------------------------------------------------------------------------------------------
    // Reports

    private static final class Report {
        int id;
        int userId;
        String projectId;
        String title;
        /** Relative to reportUrl(), e.g. "3.pdf". */
        String url;
        String date;
        boolean deleted;
    }

    /**
     * sync_report (multipart): user_id, project_id, report_name, project_name and the file part file_pdf →
     * {"status":"200","message","report_id":int,"pdf_url"}. The same report_name of the same user replaces the
     * stored file and keeps its id.
     */
    private Reply syncReport(Map<String, Part> parts) {
        User user = users.get(toInt(partText(parts, "user_id")));
        if (user == null) {
            return ok(status("500", "Unknown user"));
        }
        Part file = parts.get("file_pdf");
        if (file == null || file.data.length == 0) {
            return ok(status("500", "No report file"));
        }
        String title = partText(parts, "report_name");
        if (isEmpty(title)) title = file.filename;
        Report report = null;
        for (Report r : reports.values()) {
            if (!r.deleted && r.userId == user.id && r.title != null && r.title.equals(title)) report = r;
        }
        if (report == null) {
            report = new Report();
            report.id = ++reportSeq;
            report.userId = user.id;
            reports.put(report.id, report);
        } else {
            files.remove(REPORTS + report.url);
        }
        String source = file.filename != null ? file.filename : title;
        int dot = source == null ? -1 : source.lastIndexOf('.');
        String extension = dot >= 0 && dot < source.length() - 1 ? source.substring(dot + 1).toLowerCase() : "dat";
        report.title = title;
        report.projectId = partText(parts, "project_id");
        report.url = report.id + "." + extension;
        report.date = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        files.put(REPORTS + report.url, file.data);

        JsonObject body = status("200", "Report uploaded successfully");
        body.addProperty("report_id", report.id);
        body.addProperty("pdf_url", reportUrl() + report.url);
        return ok(body);
    }

    /** get_report_list: user_id → report_details [{report_id, p_id, report_title, report_url, report_date, is_deleted}]. */
    private Reply reportList(JsonObject req) {
        User user = users.get(num(req, "user_id"));
        if (user == null) {
            return ok(status("500", "Unknown user"));
        }
        JsonArray list = new JsonArray();
        for (Report r : reports.values()) {
            if (r.deleted || r.userId != user.id) continue;
            JsonObject o = new JsonObject();
            o.addProperty("report_id", String.valueOf(r.id));
            o.addProperty("p_id", r.projectId);
            o.addProperty("report_title", r.title);
            o.addProperty("report_url", r.url);
            o.addProperty("report_date", r.date);
            o.addProperty("is_deleted", 0);
            list.add(o);
        }
        JsonObject body = status("200", "Report list");
        body.add("report_details", list);
        return ok(body);
    }

    /** delete_report: user_id, report_id. */
    private Reply deleteReport(JsonObject req) {
        Report report = reports.get(num(req, "report_id"));
        if (report == null || report.deleted || report.userId != num(req, "user_id")) {
            return ok(status("500", "Report not found"));
        }
        report.deleted = true;
        files.remove(REPORTS + report.url);
        return ok(status("200", "Report deleted successfully"));
    }

    // ------------------------------------------------------------------------------------------------
    // Settings and company

    private static final class Settings {
        int id;
        JsonObject wording;
        JsonObject reportConfig;
        JsonObject defaults;
        JsonArray tags;
        JsonArray statuses;
    }

    private static final class Company {
        int id;
        String name;
        String auditor;
        String location;
        String contact;
        String logo = "";
        String logoUrl = "";
        String sign = "";
        String signUrl = "";
    }

    /**
     * get_settings: user_id → change_wording [], report_info [], default_values [], manage_tags [{tags}],
     * manage_status [{status}], each with at most the one entry sink_settings stored; numbers as strings.
     */
    private Reply getSettings(JsonObject req) {
        User user = users.get(num(req, "user_id"));
        if (user == null) {
            return ok(status("500", "Unknown user"));
        }
        Settings s = settings.get(user.id);
        JsonArray wording = new JsonArray();
        JsonArray reportInfo = new JsonArray();
        JsonArray defaults = new JsonArray();
        JsonArray tags = new JsonArray();
        JsonArray statuses = new JsonArray();
        if (s != null) {
            String id = String.valueOf(s.id);
            String userId = String.valueOf(user.id);
            if (s.wording != null) {
                JsonObject o = new JsonObject();
                o.addProperty("cw_id", id);
                o.addProperty("u_id", userId);
                for (String key : new String[]{"singular", "plural", "prepared_for", "assign_to", "raised_date", "due_date", "date_formate"}) {
                    o.addProperty(key, str(s.wording, key));
                }
                wording.add(o);
            }
            if (s.reportConfig != null) {
                JsonObject o = new JsonObject();
                o.addProperty("def_id", id);
                o.addProperty("u_id", userId);
                o.addProperty("cover_page", flag(s.reportConfig, "cover_page"));
                o.addProperty("page_no", flag(s.reportConfig, "page_no"));
                o.addProperty("footer_txt", str(s.reportConfig, "footer_txt"));
                o.addProperty("prepared_for", str(s.reportConfig, "prepared_for"));
                reportInfo.add(o);
            }
            if (s.defaults != null) {
                JsonObject o = new JsonObject();
                o.addProperty("def_id", id);
                o.addProperty("u_id", userId);
                o.addProperty("default_title", str(s.defaults, "default_title"));
                o.addProperty("default_description", str(s.defaults, "default_description"));
                o.addProperty("default_assign_to", str(s.defaults, "default_assign_to"));
                o.addProperty("default_storage", flag(s.defaults, "default_storage"));
                o.addProperty("default_multi_image", flag(s.defaults, "default_multi_image"));
                defaults.add(o);
            }
            if (s.tags != null) {
                JsonObject o = new JsonObject();
                o.add("tags", s.tags.deepCopy());
                tags.add(o);
            }
            if (s.statuses != null) {
                JsonObject o = new JsonObject();
                o.add("status", s.statuses.deepCopy());
                statuses.add(o);
            }
        }
        JsonObject body = status("200", "User settings");
        body.add("change_wording", wording);
        body.add("report_info", reportInfo);
        body.add("default_values", defaults);
        body.add("manage_tags", tags);
        body.add("manage_status", statuses);
        return ok(body);
    }

    /** sink_settings: user_id, general_wording {}, report_config {}, default_values {}, manage_tags [], manage_status []. */
    private Reply sinkSettings(JsonObject req) {
        User user = users.get(num(req, "user_id"));
        if (user == null) {
            return ok(status("500", "Unknown user"));
        }
        Settings s = settings.get(user.id);
        if (s == null) {
            s = new Settings();
            s.id = ++settingSeq;
            settings.put(user.id, s);
        }
        if (req.has("general_wording") && req.get("general_wording").isJsonObject()) s.wording = req.getAsJsonObject("general_wording");
        if (req.has("report_config") && req.get("report_config").isJsonObject()) s.reportConfig = req.getAsJsonObject("report_config");
        if (req.has("default_values") && req.get("default_values").isJsonObject()) s.defaults = req.getAsJsonObject("default_values");
        JsonArray tags = array(req, "manage_tags");
        if (tags != null) s.tags = tags;
        JsonArray statuses = array(req, "manage_status");
        if (statuses != null) s.statuses = statuses;
        return ok(status("200", "Settings saved successfully"));
    }

    /** company_details: user_id → data {c_id, u_id, c_name, audi_name, c_loca, c_contact, c_logo(_url), c_sign(_url)}. */
    private Reply companyDetails(JsonObject req) {
        int userId = num(req, "user_id");
        if (!users.containsKey(userId)) {
            return ok(status("500", "Unknown user"));
        }
        Company c = companies.get(userId);
        if (c == null) {
            return ok(status("200", "No company details saved yet"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("c_id", String.valueOf(c.id));
        data.addProperty("u_id", String.valueOf(userId));
        data.addProperty("c_name", c.name);
        data.addProperty("audi_name", c.auditor);
        data.addProperty("c_loca", c.location);
        data.addProperty("c_contact", c.contact);
        data.addProperty("c_logo", c.logo);
        data.addProperty("c_logo_url", c.logoUrl);
        data.addProperty("c_sign", c.sign);
        data.addProperty("c_sign_url", c.signUrl);
        JsonObject body = status("200", "Company details");
        body.add("data", data);
        return ok(body);
    }

    /** sink_company_info: u_id, c_name, audi_name, c_loca, c_contact, c_logo and c_sign (data URIs). */
    private Reply sinkCompanyInfo(JsonObject req) {
        int userId = num(req, "u_id");
        if (!users.containsKey(userId)) {
            return ok(status("500", "Unknown user"));
        }
        Company c = companies.get(userId);
        if (c == null) {
            c = new Company();
            c.id = ++companySeq;
            companies.put(userId, c);
        }
        c.name = strOr(req, "c_name", c.name);
        c.auditor = strOr(req, "audi_name", c.auditor);
        c.location = strOr(req, "c_loca", c.location);
        c.contact = strOr(req, "c_contact", c.contact);
        String logo = storeImage(str(req, "c_logo"), "logo_" + userId);
        if (logo != null) {
            files.remove(FILES + c.logo);
            c.logo = logo;
            c.logoUrl = fileUrl(logo);
        }
        String sign = storeImage(str(req, "c_sign"), "sign_" + userId);
        if (sign != null) {
            files.remove(FILES + c.sign);
            c.sign = sign;
            c.signUrl = fileUrl(sign);
        }
        return ok(status("200", "Company details saved successfully"));
    }

    // ------------------------------------------------------------------------------------------------
    // Images and files

    /**
     * Stores the image of a "data:image/jpeg;base64,..." value (the base64 may carry line breaks) and returns
     * its file name, or null when the value holds no data. Each stored image gets a new name.
     */
    private String storeImage(String dataUri, String prefix) {
        if (dataUri == null) return null;
        String base64 = dataUri.substring(dataUri.indexOf(',') + 1).trim();
        if (base64.isEmpty()) return null;
        byte[] bytes = Base64.getMimeDecoder().decode(base64);
        if (bytes.length == 0) return null;
        boolean png = bytes.length > 3 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        String name = prefix + "_" + (++fileSeq) + (png ? ".png" : ".jpg");
        files.put(FILES + name, bytes);
        return name;
    }

    private String fileUrl(String name) {
        return host() + FILES + name;
    }

    private static final class Part {
        final String filename;
        final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    private static final Pattern PART_NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern PART_FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    /** Splits a multipart/form-data body into its parts by name. */
    private static Map<String, Part> parseMultipart(String contentType, byte[] body) {
        String boundary = null;
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                param = param.trim();
                if (param.startsWith("boundary=")) boundary = param.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            throw new IllegalArgumentException("multipart/form-data body expected");
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new HashMap<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headersEnd = indexOf(body, headerEnd, start);
            if (headersEnd >= 0 && headersEnd < next) {
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                Matcher name = PART_NAME.matcher(headers);
                Matcher filename = PART_FILENAME.matcher(headers);
                if (name.find()) {
                    byte[] data = Arrays.copyOfRange(body, headersEnd + headerEnd.length, Math.max(headersEnd + headerEnd.length, next - 2));
                    parts.put(name.group(1), new Part(filename.find() ? filename.group(1) : null, data));
                }
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String partText(Map<String, Part> parts, String name) {
        Part part = parts.get(name);
        return part == null ? null : new String(part.data, StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------------------------------------
    // JSON helpers

    private static JsonObject parseJson(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8);
        if (text.trim().isEmpty()) return new JsonObject();
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static Reply ok(JsonObject body) {
        return new Reply(HTTP_OK, body);
    }

    /** A primitive value as text (numbers too), or null when the key is absent or null. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String strOr(JsonObject o, String key, String current) {
        String value = str(o, key);
        return value != null ? value : current;
    }

    /** An integer sent as a number or as text; 0 when absent or not a number (no id is 0). */
    private static int num(JsonObject o, String key) {
        return toInt(str(o, key));
    }

    private static int toInt(String value) {
        if (value == null) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An Integer setting (1/0) as the text the app's settings responses carry; unset reads "0". */
    private static String flag(JsonObject o, String key) {
        String value = str(o, key);
        return value == null ? "0" : value;
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
