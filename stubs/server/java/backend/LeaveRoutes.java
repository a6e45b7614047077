/*
 * Part of the backend stand-in (stubs/server): leave types, an employee's own leaves (apply, list,
 * cancel) and the heads' side of them (the leaves assigned to a head, approve or reject).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class LeaveRoutes {
    /** The leave_type (and is_weekoff) that marks a week off. */
    static final String WEEK_OFF = "99";

    static void register(Backend backend) {
        Store store = backend.store;

        backend.route("GET", "leaveTypes", call -> {
            call.user();
            JSONArray types = new JSONArray();
            for (JSONObject type : store.table("leave_types")) {
                types.put(new JSONObject().put("id", type.get("id")).put("leave_name", type.get("leave_name"))
                        .put("status", type.get("status")));
            }
            return new JSONObject().put("leaveTypes", types)
                    .put("deptheads", heads(store.where("users", "role", "2")))
                    .put("mandalheads", heads(store.where("users", "role", "3")));
        });

        backend.route("POST", "applyLeave", call -> {
            JSONObject user = call.user();
            String type = call.field("leave_type");
            JSONObject leaveType = store.find("leave_types", "id", type);
            if (leaveType == null && !type.equals(WEEK_OFF)) {
                throw new Fail(422, "Unknown leave type");
            }
            JSONObject head = store.find("users", "id", call.field("assigned_employee_id"));
            JSONObject leave = new JSONObject()
                    .put("user_id", user.getString("id"))
                    .put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            for (String field : new String[]{"from_date", "to_date", "leave_type", "is_full", "reason",
                    "assigned_to", "assigned_employee_id", "is_weekoff"}) {
                leave.put(field, call.field(field));
            }
            leave.put("leave_name", leaveType == null ? "Week off" : leaveType.getString("leave_name"))
                    .put("assigned_employee_name", head == null ? "" : head.getString("name"))
                    .put("status", "0").put("reject_reason", "").put("is_cancelled", "0");
            store.insert("leaves", leave);
            return new JSONObject().put("msg", "Leave applied").put("leave_id", leave.getString("id"));
        });

        backend.route("GET", "getMyLeaves", call -> {
            List<JSONObject> own = store.where("leaves", "user_id", call.user().getString("id"));
            JSONArray leaves = new JSONArray();
            for (int i = own.size() - 1; i >= 0; i--) {
                leaves.put(pick(own.get(i), "id", "created_at", "from_date", "to_date", "is_full", "leave_type",
                        "leave_name", "assigned_employee_name", "status", "reject_reason", "is_cancelled"));
            }
            return new JSONObject().put("leaves", leaves);
        });

        backend.route("POST", "cancelLeave", call -> {
            JSONObject leave = leaveOf(store, call.field("leave_id"), "user_id", call.user());
            leave.put("is_cancelled", "1");
            return new JSONObject().put("msg", "Leave cancelled").put("leave_id", leave.getString("id"));
        });

        backend.route("GET", "getLeavesSubmitted", call -> {
            JSONArray leaves = new JSONArray();
            for (JSONObject leave : store.where("leaves", "assigned_employee_id", call.user().getString("id"))) {
                if (leave.getString("is_cancelled").equals("1")) {
                    continue;
                }
                JSONObject applicant = store.find("users", "id", leave.getString("user_id"));
                leaves.put(pick(leave, "id", "from_date", "to_date", "leave_name", "is_full", "reason", "status")
                        .put("name", applicant.getString("name"))
                        .put("designation", applicant.getString("designation")));
            }
            return new JSONObject().put("leaves", leaves);
        });

        backend.route("POST", "postStatusForLeavesSubmitted", call -> {
            JSONObject leave = leaveOf(store, call.field("leave_id"), "assigned_employee_id", call.user());
            if (leave.getString("is_cancelled").equals("1")) {
                throw new Fail(422, "The leave was cancelled by the applicant");
            }
            leave.put("status", call.field("status")).put("reject_reason", call.field("reject_reason"));
            return new JSONObject().put("msg", "Status updated").put("leave_id", leave.getString("id"))
                    .put("status", leave.getString("status"));
        });
    }

    /** The leave with that id whose owner field names the user, or a 404 reply. */
    private static JSONObject leaveOf(Store store, String id, String owner, JSONObject user) throws Exception {
        JSONObject leave = store.find("leaves", "id", id);
        if (leave == null || !leave.getString(owner).equals(user.getString("id"))) {
            throw new Fail(404, "Leave not found");
        }
        return leave;
    }

    private static JSONArray heads(List<JSONObject> users) throws Exception {
        JSONArray heads = new JSONArray();
        for (JSONObject user : users) {
            heads.put(new JSONObject().put("id", user.get("id")).put("name", user.get("name")));
        }
        return heads;
    }

    private static JSONObject pick(JSONObject row, String... fields) throws Exception {
        JSONObject out = new JSONObject();
        for (String field : fields) {
            out.put(field, row.getString(field));
        }
        return out;
    }
}
