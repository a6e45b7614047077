/*
 * Part of the backend stand-in (stubs/server): forest works (client types are the master data's
 * institution types, clients its institution places, a client's inspections the visits punched
 * there), act information with its PDFs, timber depots, and institution visits (table
 * "punched_locations", photos under clients/).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

class ForestRoutes {
    private static final String[] VISIT_FIELDS = {"institution_type_id", "location", "institution_name", "phase_id",
            "punched_time", "comments", "priority", "location_id", "grama_panchayat_id"};

    static void register(Backend backend) {
        Store store = backend.store;

        backend.route("GET", "clientTypes", call -> {
            call.user();
            JSONArray types = new JSONArray();
            for (JSONObject type : store.table("institution_types")) {
                types.put(new JSONObject().put("id", type.getString("id")).put("client_type", type.getString("department"))
                        .put("image", type.optString("image")));
            }
            return new JSONObject().put("clientTypes", types);
        });

        backend.route("GET", "clients", call -> {
            call.user();
            JSONArray clients = new JSONArray();
            for (JSONObject place : store.where("institution_places", "department_id", call.field("client_type_id"))) {
                clients.put(new JSONObject().put("id", place.getString("id")).put("client_name", place.getString("place"))
                        .put("logo", place.optString("logo")));
            }
            return new JSONObject().put("clients", clients);
        });

        backend.route("GET", "getClientInspections", call -> {
            call.user();
            JSONArray inspections = new JSONArray();
            for (JSONObject visit : store.where("punched_locations", "institution_name", call.field("client_id"))) {
                JSONObject visitor = store.find("users", "id", visit.getString("employee_id"));
                inspections.put(new JSONObject().put("inspected_on", visit.getString("punched_time"))
                        .put("inspected_by", visitor.getString("name")).put("designation", visitor.getString("designation"))
                        .put("comments", visit.getString("comments")));
            }
            return new JSONObject().put("inspections", inspections);
        });

        backend.route("GET", "actInfo", call -> {
            call.user();
            JSONArray acts = new JSONArray();
            for (JSONObject act : store.table("act_info")) {
                acts.put(new JSONObject().put("id", act.getString("id")).put("title", act.getString("title")));
            }
            return new JSONObject().put("actinfo", acts);
        });

        backend.route("GET", "actInfoDetails", call -> {
            call.user();
            JSONObject act = store.find("act_info", "id", call.field("actinfo_id"));
            if (act == null) {
                throw new Fail(404, "Act not found");
            }
            return new JSONObject().put("Details", act);
        });

        backend.route("GET", "timberDepots", call -> {
            call.user();
            return new JSONObject().put("depots", new JSONArray(store.table("timber_depots")));
        });

        backend.route("POST", "punchedlocation", call -> {
            JSONObject user = call.user();
            if (store.find("institution_places", "id", call.field("institution_name")) == null) {
                throw new Fail(505, "Institution not found");
            }
            JSONObject visit = new JSONObject().put("employee_id", user.getString("id"));
            for (String field : VISIT_FIELDS) {
                visit.put(field, call.field(field));
            }
            visit.put("image", call.keepFile("image", "clients"));
            store.insert("punched_locations", visit);
            return new JSONObject().put("msg", "Location punched").put("id", visit.getString("id"));
        });

        backend.route("GET", "punchedlocations", call -> {
            JSONArray locations = new JSONArray();
            for (JSONObject visit : store.where("punched_locations", "employee_id", call.user().getString("id"))) {
                JSONObject place = store.find("institution_places", "id", visit.getString("institution_name"));
                JSONObject type = store.find("institution_types", "id", visit.getString("institution_type_id"));
                locations.put(new JSONObject().put("client_name", place == null ? JSONObject.NULL : place.getString("place"))
                        .put("date_time", visit.getString("punched_time"))
                        .put("client_type", type == null ? JSONObject.NULL : type.getString("department"))
                        .put("location", visit.getString("location")).put("comments", visit.getString("comments"))
                        .put("image", visit.getString("image")));
            }
            return new JSONObject().put("locations", locations);
        });
    }
}
