/*
 * Part of the backend stand-in (stubs/server): the admin settings — departments, head quarters
 * (the organisation's locations, also read as mandals) and the signed-in user's password.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

class AdminRoutes {
    static void register(Backend backend) {
        Store store = backend.store;

        backend.route("GET", "departments/{org}", call -> {
            call.user();
            JSONArray details = new JSONArray();
            for (JSONObject row : store.where("departments", "organization_id", call.params.get("org"))) {
                details.put(new JSONObject().put("id", row.getString("id")).put("department", row.getString("department"))
                        .put("geo_fencing_area", row.getString("geo_fencing_area")).put("status", row.getString("status")));
            }
            return new JSONObject().put("Details", details);
        });
        backend.route("POST", "addDepartment", call -> {
            call.user();
            JSONObject row = store.insert("departments", new JSONObject().put("department", required(call, "department_name"))
                    .put("geo_fencing_area", required(call, "geo_fencing_area")).put("status", "1")
                    .put("organization_id", required(call, "organization_id")));
            return new JSONObject().put("msg", "Department added").put("department", row);
        });
        backend.route("POST", "editDepartment", call -> {
            call.user();
            JSONObject row = owned(store, "departments", call.field("department_id"), call.field("organization_id"));
            row.put("department", required(call, "department_name")).put("geo_fencing_area", required(call, "geo_fencing_area"))
                    .put("status", call.field("status").equals("1") ? "1" : "0");
            return new JSONObject().put("msg", "Department updated").put("department", row);
        });

        backend.route("GET", "headquarters/{org}", call -> {
            call.user();
            JSONArray details = new JSONArray();
            for (JSONObject row : store.where("headquarters", "organization_id", call.params.get("org"))) {
                details.put(new JSONObject().put("location_id", row.getInt("id")).put("location_name", row.getString("location_name"))
                        .put("status", row.getString("status")).put("organization_id", row.getInt("organization_id")));
            }
            return new JSONObject().put("Details", details);
        });
        backend.route("POST", "addHeadquarter", call -> {
            call.user();
            JSONObject row = store.insert("headquarters", new JSONObject().put("location_name", required(call, "headquarter_name"))
                    .put("status", "1").put("organization_id", required(call, "organization_id")));
            return new JSONObject().put("msg", "Head quarter added").put("headquarter", row);
        });
        backend.route("POST", "editHeadquarter", call -> {
            call.user();
            JSONObject row = owned(store, "headquarters", call.field("headquarter_id"), call.field("organization_id"));
            row.put("location_name", required(call, "headquarter_name")).put("status", call.field("status").equals("1") ? "1" : "0");
            return new JSONObject().put("msg", "Head quarter updated").put("headquarter", row);
        });

        backend.route("POST", "changepassword", call -> {
            JSONObject user = call.user();
            if (!user.getString("password").equals(call.field("current_password"))) {
                throw new Fail(422, "The current password is incorrect");
            }
            if (!required(call, "new_password").equals(call.field("confirm_password"))) {
                throw new Fail(422, "The passwords do not match");
            }
            user.put("password", call.field("new_password"));
            return new JSONObject().put("msg", "Password changed");
        });
    }

    /** The field's value, or a 422 reply when it is blank. */
    private static String required(Call call, String name) {
        String value = call.field(name).trim();
        if (value.isEmpty() || value.equals("null")) {
            throw new Fail(422, "The " + name + " field is required");
        }
        return value;
    }

    /** The row of the table with this id in this organisation, or a 404 reply. */
    private static JSONObject owned(Store store, String table, String id, String org) {
        JSONObject row = store.find(table, "id", id);
        if (row == null || !row.optString("organization_id").equals(org)) {
            throw new Fail(404, "No such record");
        }
        return row;
    }
}
