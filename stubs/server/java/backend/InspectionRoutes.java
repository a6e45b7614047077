/*
 * Part of the backend stand-in (stubs/server): field inspections. G.P. status entries (table
 * "gp_status"), nursery inspections with their photo (table "nursery_inspections", photos under
 * nurseryInspections) and the list of them, and hostel inspections: a start/stop per user and day
 * (table "hostel_inspections") and the four section forms of a started one (table "hostel_forms").
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

class InspectionRoutes {
    private static final String[] NURSERY_FIELDS = {"nursery_id", "date", "stock_availability", "target_raising",
            "target_conversion", "target_leftover_stock", "bag_filling_raising", "bag_filling_conversion",
            "transplanting_raising", "transplanting_conversion", "no_of_casualties", "replace_of_casualties",
            "watering_done", "shifting_done", "grading_done", "shadenet_errected", "bore_well_position",
            "whether_infrastructure_good_condition", "whether_workside_board_construction",
            "bush_fencing_available_or_not", "wooden_gate_erected_or_not", "stock_register", "visiters_register",
            "distribution_register", "no_of_plants_distributed", "remarks"};

    static void register(Backend backend) {
        Store store = backend.store;

        backend.route("POST", "postGpOverallStatus", call -> {
            JSONObject user = call.user();
            if (store.find("panchayats", "id", call.field("grama_panchayat_id")) == null) {
                throw new Fail(422, "Unknown grama panchayat");
            }
            JSONObject row = store.insert("gp_status", new JSONObject().put("employee_id", user.getString("id"))
                    .put("grama_panchayat_id", call.field("grama_panchayat_id")).put("type", call.field("type"))
                    .put("status", call.field("status")).put("remarks", call.field("remarks")));
            return new JSONObject().put("msg", "Status saved").put("id", row.getString("id"));
        });

        backend.route("POST", "postNurseryInspection", call -> {
            JSONObject user = call.user();
            if (store.find("nurseries", "id", call.field("nursery_id")) == null) {
                throw new Fail(505, "Unknown nursery");
            }
            JSONObject row = new JSONObject().put("employee_id", user.getString("id"));
            for (String field : NURSERY_FIELDS) {
                row.put(field, call.field(field));
            }
            row.put("photograph", call.keepFile("photograph", "nurseryInspections"));
            store.insert("nursery_inspections", row);
            return new JSONObject().put("msg", "Inspection saved").put("id", row.getString("id"));
        });

        backend.route("GET", "getNurseryInspections", call -> {
            List<JSONObject> own = store.where("nursery_inspections", "employee_id", call.user().getString("id"));
            JSONArray inspections = new JSONArray();
            for (int i = own.size() - 1; i >= 0; i--) {
                JSONObject row = own.get(i);
                JSONObject nursery = store.find("nurseries", "id", row.getString("nursery_id"));
                JSONObject gp = nursery == null ? null : store.find("panchayats", "id", nursery.optString("gp_id"));
                JSONObject mandal = nursery == null ? null : store.find("headquarters", "id", nursery.optString("mandal_id"));
                inspections.put(new JSONObject().put("id", row.getString("id")).put("date", row.getString("date"))
                        .put("location_name", mandal == null ? JSONObject.NULL : mandal.getString("location_name"))
                        .put("gp_name", gp == null ? JSONObject.NULL : gp.getString("gp_name"))
                        .put("nursery_name", nursery == null ? JSONObject.NULL : nursery.getString("nursery_name"))
                        .put("remarks", row.getString("remarks")).put("photograph", row.getString("photograph")));
            }
            return new JSONObject().put("inspections", inspections);
        });

        backend.route("GET", "isHostelInspected", call -> {
            JSONObject open = open(store, call.user(), new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            return new JSONObject().put("hostelInspectionStarted", open == null ? "0" : "1");
        });

        // Start and stop come from backend.example, the section forms from api.example: one path,
        // told apart by the body.
        backend.route("POST", "hostelInspection", call -> {
            JSONObject user = call.user();
            String date = call.field("date");
            JSONObject open = open(store, user, date);
            if (!call.field("from_time").isEmpty()) {
                if (open != null) {
                    throw new Fail(422, "Inspection already started");
                }
                JSONObject row = store.insert("hostel_inspections", new JSONObject().put("employee_id", user.getString("id"))
                        .put("hostel_name", user.getString("hostel_name")).put("date", date)
                        .put("from_time", call.field("from_time")).put("to_time", "null"));
                return new JSONObject().put("msg", "Inspection started").put("id", row.getString("id"));
            }
            if (open == null) {
                throw new Fail(422, "Inspection not started");
            }
            if (!call.field("to_time").isEmpty()) {
                open.put("to_time", call.field("to_time"));
                return new JSONObject().put("msg", "Inspection ended").put("id", open.getString("id"));
            }
            String type = call.field("type");
            if (!type.matches("[1-4]")) {
                throw new Fail(422, "Unknown inspection type");
            }
            JSONObject form = null;
            for (JSONObject existing : store.where("hostel_forms", "inspection_id", open.getString("id"))) {
                if (existing.getString("type").equals(type)) {
                    form = existing;
                }
            }
            if (form == null) {
                form = store.insert("hostel_forms", new JSONObject().put("inspection_id", open.getString("id")));
            }
            for (Iterator<String> keys = call.json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                form.put(key, call.field(key));
            }
            return new JSONObject().put("msg", "Inspection updated").put("id", form.getString("id")).put("type", type);
        });
    }

    /** The user's hostel inspection started on that day and not yet stopped, or null. */
    private static JSONObject open(Store store, JSONObject user, String date) throws Exception {
        for (JSONObject row : store.where("hostel_inspections", "employee_id", user.getString("id"))) {
            if (row.getString("date").equals(date) && row.getString("to_time").equals("null")) {
                return row;
            }
        }
        return null;
    }
}
