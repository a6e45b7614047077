/*
 * Part of the backend stand-in (stubs/server): a supervisor's staff (the users of the supervisor's
 * working place), their picked office points, and the time in / time out the supervisor uploads for
 * them (kept in AttendanceRoutes' table "attendance" with is_supervisor "1").
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StaffRoutes {
    /** User fields an employee of the list carries as they are. */
    private static final String[] EMPLOYEE_FIELDS = {"id", "first_name", "last_name", "name", "email", "mobile_no",
            "designation", "latitude", "longitude", "profile_image", "status", "geo_fencing_area", "employee_code",
            "location_id", "picked_location"};

    static void register(Backend backend) {
        Store store = backend.store;
        backend.route("GET", "employeesOfWorkingPlace", call -> {
            JSONObject supervisor = call.user();
            JSONArray employees = new JSONArray();
            for (JSONObject user : store.where("users", "working_place_id", supervisor.getString("working_place_id"))) {
                if (!user.getString("id").equals(supervisor.getString("id"))) {
                    employees.put(employee(store, user));
                }
            }
            return new JSONObject().put("employees", employees);
        });
        backend.route("POST", "storePickedLocationV1", call -> {
            JSONObject employee = staff(store, call);
            employee.put("latitude", call.field("latitude")).put("longitude", call.field("longitude"))
                    .put("geolocation", call.field("geolocation")).put("picked_location", "1");
            return new JSONObject().put("msg", "Location saved").put("employee", employee(store, employee));
        });
        backend.route("POST", "timeinV3", call -> AttendanceRoutes.timeIn(store, call, staff(store, call).getString("id")));
        backend.route("POST", "timeoutV3", call -> AttendanceRoutes.timeOut(store, call, staff(store, call).getString("id")));
    }

    /** The employee the supervisor names in dropdown_employee_id; 505 when there is none. */
    private static JSONObject staff(Store store, Call call) {
        call.user();
        JSONObject employee = store.find("users", "id", call.field("dropdown_employee_id"));
        if (employee == null) {
            throw new Fail(505, "Employee not found");
        }
        return employee;
    }

    /** One employee as the list shows it, with today's attendance: "0" none, "1" timed in, "2" timed out too. */
    private static JSONObject employee(Store store, JSONObject user) throws JSONException {
        JSONObject row = new JSONObject();
        for (String field : EMPLOYEE_FIELDS) {
            row.put(field, user.get(field));
        }
        JSONObject department = store.find("departments", "id", user.getString("department_id"));
        JSONObject shift = store.find("shifts", "id", user.getString("shift_id"));
        JSONObject office = store.find("working_places", "id", user.getString("working_place_id"));
        JSONObject place = store.find("headquarters", "id", user.getString("location_id"));
        JSONObject today = AttendanceRoutes.day(store, user.getString("id"), AttendanceRoutes.today());
        return row.put("department", department == null ? "" : department.getString("department"))
                .put("shift", shift == null ? "" : shift.getString("name"))
                .put("name_of_the_office", office == null ? "" : office.getString("name"))
                .put("present_working_place", place == null ? "" : place.getString("location_name"))
                .put("user_att_details_flag", today == null ? "0" : today.getString("time_out").equals("null") ? "1" : "2");
    }
}
