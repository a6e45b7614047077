/*
 * Keeps the user's session and settings values on the device in one private SharedPreferences
 * file, with one key per value. The constructor opens the file and creates a single editor. Each
 * getter reads its key straight from the preferences and returns an empty string, or 0 for the
 * number keys, when the key is absent. Each setter puts its key into the shared editor and commits
 * it at once, so values outlive both the process and this object. Any two instances built from a
 * Context read the same stored data, because they open the same file name.
 */
package com.jalrivo.gramadarsini.Bean;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each key string appears twice, once in the getter and once in the setter, and the two must match
 * exactly, case included. A getter that reads under a renamed key returns the default, not the
 * value saved under the old name.
 */
public class StoreData {
    /**
     * The constructor passes this to getSharedPreferences. Changing it points every instance at a
     * different, initially empty file, so values saved earlier would read back as defaults.
     */
    private  final String APP_SHARED_PREFS = "tsattendance"; // Name of the file -.xml
    /**
     * Opened once per instance in the constructor and read by every getter. It is public, so
     * callers can also read keys from it directly.
     */
    public SharedPreferences cPrefs;

    /**
     * Created once in the constructor. Every setter of this instance calls a put method and then
     * commit on this same object rather than on a fresh editor.
     */
    public SharedPreferences.Editor cEditor;
    /**
     * These fields start empty and the String accessors below do not read them. A getter returns
     * what is in the preferences file, so assigning one of these fields does not change what
     * getLatitude() or any other getter returns.
     */
    public String latitude="",longitude="",fulladdress="",usertoken="",organization_id="",office_lat="",
            office_lng="",office_address="",name="",email="",
            mobile_no="",designation="",department="",department_id="",role="",code="",
            status="",shift="",country="",userid="",time_in="",time_out="",userlogin="",proect_code="",
            proect_id="",employeestatus="",dami_usertoken="",terms="",Depart_id="",refresh_date="";

    /**
     * The only field a getter reads. getSaved_date returns it as the fallback while the Saved_date
     * key has never been written, so it reads as 0 unless a caller assigns it.
     */
    public long Saved_date=0;

    /**
     * getEmp_fenced_area does not use this field as its fallback; it passes a literal 0. Changing
     * this initial value therefore has no effect on reads.
     */
    public float emp_fenced_area=0;
    public String last_name="",emp_name="",head_Quarters="",workplace="",
            location_id="",offline_loc="",time_login="",staff_emp_id="",staff_fenced="",
            image_path="",loginprofile_path="", has_supervisor_attendance="", eco_mobile="",
            eco_user_id="",eco_user_token="", division="",firebase_token="",
            aathmeyudu="",hostelname="",harithaharam="";
    public String range="",section="",beat="";
    public String ticket="";
    /**
     * Ids and names are stored under separate keys such as mandalId and mandalName. Setting one
     * key of a pair leaves the other unchanged, so each must be written on its own.
     */
    public String mandalId="",gramapId="",phaseId="",gp_designation="";

    public String deletemandals="",deletepanchayath="",deletepanphase="",deleteInstitutions="";
    public String mandalName="",gramapName="",phaseName="",push_token="";
    /**
     * Every String getter follows this pattern: it reads the key from the preferences on each call
     * and returns "" when the key is missing. A value that was never set and a value saved as ""
     * therefore look the same to callers.
     */
    public String getHostelname() {
        return cPrefs.getString("hostelname", "");
    }

    public void setHostelname(String hostelname) {
        // Passing null to putString removes the key, after which getHostelname() returns "" again.
        cEditor.putString("hostelname", hostelname);
        // commit() writes synchronously, so the new value can be read through the getter as soon
        // as this method returns.
        cEditor.commit();
    }

    public String getMandalName() {
        return cPrefs.getString("mandalName", "");
    }

    public void setMandalName(String mandalName) {
        cEditor.putString("mandalName", mandalName);
        cEditor.commit();
    }

    public String getGramapName() {
        return cPrefs.getString("gramapName", "");
    }

    public void setGramapName(String gramapName) {
        cEditor.putString("gramapName", gramapName);
        cEditor.commit();
    }

    public String getPhaseName() {
        return cPrefs.getString("phaseName", "");
    }

    /**
     * push_token is kept under its own key, apart from firebase_token, and writing one does not
     * change the other.
     */
    public String getPush_token(){
        return cPrefs.getString("push_token","");
    }
    public void setPush_token(String push_token){
        cEditor.putString("push_token", push_token);
        cEditor.commit();
    }

    public void setPhaseName(String phaseName) {
        cEditor.putString("phaseName", phaseName);
        cEditor.commit();
    }

    public String getUserlogin() {
        return cPrefs.getString("userlogin", "");
    }

    public void setUserlogin(String userlogin) {
        cEditor.putString("userlogin", userlogin);
        cEditor.commit();
    }

    public String getImage_path() {
        return cPrefs.getString("image_path", "");
    }

    public void setImage_path(String image_path) {
        cEditor.putString("image_path", image_path);
        cEditor.commit();
    }

    public String getAathmeyudu() {
        return cPrefs.getString("aathmeyudu", "");
    }

    public void setAathmeyudu(String aathmeyudu) {
        cEditor.putString("aathmeyudu", aathmeyudu);
        cEditor.commit();
    }

    public String getHarithaharam() {
        return cPrefs.getString("harithaharam", "");
    }

    public void setHarithaharam(String harithaharam) {
        cEditor.putString("harithaharam", harithaharam);
        cEditor.commit();
    }

    public String getDeletepanphase() {
        return cPrefs.getString("deletepanphase", "");
    }

    public String getGp_designation() {
        return cPrefs.getString("gp_designation", "");
    }

    public void setGp_designation(String gp_designation) {
        cEditor.putString("gp_designation", gp_designation);
        cEditor.commit();
    }

    public void setDeletepanphase(String deletepanphase) {
        cEditor.putString("deletepanphase", deletepanphase);
        cEditor.commit();
    }

    public String getDeleteInstitutions() {
        return cPrefs.getString("deleteInstitutions", "");
    }

    public void setDeleteInstitutions(String deleteInstitutions) {
        cEditor.putString("deleteInstitutions", deleteInstitutions);
        cEditor.commit();
    }

    public String getDeletepanchayath() {
        return cPrefs.getString("deletepanchayath", "");
    }

    public void setDeletepanchayath(String deletepanchayath) {
        cEditor.putString("deletepanchayath", deletepanchayath);
        cEditor.commit();
    }

    public String getDeletemandals() {
        return cPrefs.getString("deletemandals", "");
    }

    public void setDeletemandals(String deletemandals) {
        cEditor.putString("deletemandals", deletemandals);
        cEditor.commit();
    }

    public String getTicket() {
        return cPrefs.getString("ticket", "");
    }

    public void setTicket(String ticket) {
        cEditor.putString("ticket", ticket);
        cEditor.commit();
    }

    public String getFirebase_token() {
        return cPrefs.getString("firebase_token", "");
    }

    public void setFirebase_token(String firebase_token) {
        cEditor.putString("firebase_token", firebase_token);
        cEditor.commit();
    }

    public String getTime_in() {
        return cPrefs.getString("time_in", "");
    }

    public void setTime_in(String time_in) {
        cEditor.putString("time_in", time_in);
        cEditor.commit();
    }

    public String getTime_out() {
        return cPrefs.getString("time_out", "");
    }

    public void setTime_out(String time_out) {
        cEditor.putString("time_out", time_out);
        cEditor.commit();
    }

    /**
     * Reads with getLong, so the key must hold a long; a value stored under Saved_date with
     * another type makes this throw ClassCastException.
     */
    public long getSaved_date() {
        return cPrefs.getLong("Saved_date", Saved_date);
    }

    /**
     * Example: after setSaved_date(1000L), getSaved_date() returns 1000 whatever the Saved_date
     * field holds, because the field is only the fallback while the key is absent.
     */
    public void setSaved_date(long saved_date) {
        cEditor.putLong("Saved_date", saved_date);
        cEditor.commit();
    }

    public String getHas_supervisor_attendance() {
        return cPrefs.getString("has_supervisor_attendance", "");
    }

    public void setHas_supervisor_attendance(String has_supervisor_attendance) {
        cEditor.putString("has_supervisor_attendance", has_supervisor_attendance);
        cEditor.commit();
    }

    public String getProect_code() {
        return cPrefs.getString("proect_code", "");
    }

    public void setProect_code(String proect_code) {
        cEditor.putString("proect_code", proect_code);
        cEditor.commit();
    }

    public String getLoginprofile_path() {
        return cPrefs.getString("loginprofile_path", "");
    }

    public void setLoginprofile_path(String loginprofile_path) {
        cEditor.putString("loginprofile_path", loginprofile_path);
        cEditor.commit();
    }

    /**
     * "Depart_id" is a different key from "department_id", which getDepartment_id reads.
     * Preference keys are case-sensitive, and the two values are stored and returned
     * independently.
     */
    public String getDepart_id() {
        return cPrefs.getString("Depart_id", "");
    }

    public void setDepart_id(String depart_id) {
        cEditor.putString("Depart_id", depart_id);
        cEditor.commit();
    }

    public String getEmp_name() {
        return cPrefs.getString("emp_name", "");
    }

    public void setEmp_name(String emp_name) {
        cEditor.putString("emp_name", emp_name);
        cEditor.commit();
    }

    /**
     * Stored as a String, unlike Saved_date, which is a long. This class neither parses nor
     * compares either date value.
     */
    public String getRefresh_date() {
        return cPrefs.getString("refresh_date", "");
    }

    public void setRefresh_date(String refresh_date) {
        cEditor.putString("refresh_date", refresh_date);
        cEditor.commit();
    }

    /**
     * Office coordinates are kept as text. Callers that need numbers must parse them, and an unset
     * value comes back as "", which does not parse as a number.
     */
    public String getOffice_lat() {
        return cPrefs.getString("office_lat", "");
    }

    public void setOffice_lat(String office_lat) {
        cEditor.putString("office_lat", office_lat);
        cEditor.commit();
    }

    public String getOffice_lng() {
        return cPrefs.getString("office_lng", "");
    }

    public void setOffice_lng(String office_lng) {
        cEditor.putString("office_lng", office_lng);
        cEditor.commit();
    }

    public String getOffice_address() {
        return cPrefs.getString("office_address", "");
    }

    public String getDepartment_id() {
        return cPrefs.getString("department_id", "");
    }

    public void setDepartment_id(String department_id) {
        cEditor.putString("department_id", department_id);
        cEditor.commit();
    }

    public String getOffline_loc() {
        return cPrefs.getString("offline_loc", "");
    }

    public void setOffline_loc(String offline_loc) {
        cEditor.putString("offline_loc", offline_loc);
        cEditor.commit();
    }

    public void setOffice_address(String office_address) {
        cEditor.putString("office_address", office_address);
        cEditor.commit();
    }

    public String getTime_login() {
        return cPrefs.getString("time_login", "");
    }

    public void setTime_login(String time_login) {
        cEditor.putString("time_login", time_login);
        cEditor.commit();
    }

    /**
     * Uses getFloat with a literal 0 default, so an unset fenced area reads as 0.0f. The key must
     * have been written with putFloat, as setEmp_fenced_area does, or the read throws
     * ClassCastException.
     */
    public float getEmp_fenced_area() {
        return cPrefs.getFloat("emp_fenced_area", 0);
    }

    public void setEmp_fenced_area(float emp_fenced_area) {
        cEditor.putFloat("emp_fenced_area", emp_fenced_area);
        cEditor.commit();
    }

    public String getTerms() {
        return cPrefs.getString("terms", "");
    }

    public void setTerms(String terms) {
        cEditor.putString("terms", terms);
        cEditor.commit();
    }

    public String getProect_id() {
        return cPrefs.getString("proect_id", "");
    }

    public void setProect_id(String proect_id) {
        cEditor.putString("proect_id", proect_id);
        cEditor.commit();
    }

    public String getHead_Quarters() {
        return cPrefs.getString("head_Quarters", "");
    }

    public void setHead_Quarters(String head_Quarters) {
        cEditor.putString("head_Quarters", head_Quarters);
        cEditor.commit();
    }

    public String getWorkplace() {
        return cPrefs.getString("workplace", "");
    }

    public void setWorkplace(String workplace) {
        cEditor.putString("workplace", workplace);
        cEditor.commit();
    }

    public String getDami_usertoken() {
        return cPrefs.getString("dami_usertoken", "");
    }

    public void setDami_usertoken(String dami_usertoken) {
        cEditor.putString("dami_usertoken", dami_usertoken);
        cEditor.commit();
    }

    public String getName() {
        return cPrefs.getString("name", "");
    }

    public void setName(String name) {
        cEditor.putString("name", name);
        cEditor.commit();
    }

    public String getEmail() {
        return cPrefs.getString("email", "");
    }

    public void setEmail(String email) {
        cEditor.putString("email", email);
        cEditor.commit();
    }

    public String getLocation_id() {
        return cPrefs.getString("location_id", "");
    }

    public void setLocation_id(String location_id) {
        cEditor.putString("location_id", location_id);
        cEditor.commit();
    }

    public String getMobile_no() {
        return cPrefs.getString("mobile_no", "");
    }

    public void setMobile_no(String mobile_no) {
        cEditor.putString("mobile_no", mobile_no);
        cEditor.commit();
    }

    public String getDesignation() {
        return cPrefs.getString("designation", "");
    }

    public void setDesignation(String designation) {
        cEditor.putString("designation", designation);
        cEditor.commit();
    }

    public String getDepartment() {
        return cPrefs.getString("department", "");
    }

    public void setDepartment(String department) {
        cEditor.putString("department", department);
        cEditor.commit();
    }

    public String getRole() {
        return cPrefs.getString("role", "");
    }

    public void setRole(String role) {
        cEditor.putString("role", role);
        cEditor.commit();
    }

    public String getCode() {
        return cPrefs.getString("code", "");
    }

    public void setCode(String code) {
        cEditor.putString("code", code);
        cEditor.commit();
    }

    public String getStatus() {
        return cPrefs.getString("status", "");
    }

    public void setStatus(String status) {
        cEditor.putString("status", status);
        cEditor.commit();
    }

    public String getShift() {
        return cPrefs.getString("shift", "");
    }

    public void setShift(String shift) {
        cEditor.putString("shift", shift);
        cEditor.commit();
    }

    public String getCountry() {
        return cPrefs.getString("country", "");
    }

    public void setCountry(String country) {
        cEditor.putString("country", country);
        cEditor.commit();
    }

    public String getUserid() {
        return cPrefs.getString("userid", "");
    }

    public void setUserid(String userid) {
        cEditor.putString("userid", userid);
        cEditor.commit();
    }

    public String getOrganization_id() {
        return cPrefs.getString("organization_id", "");
    }

    public void setOrganization_id(String organization_id) {
        cEditor.putString("organization_id", organization_id);
        cEditor.commit();
    }

    public String getUsertoken() {
        return cPrefs.getString("usertoken", "");
    }

    public void setUsertoken(String usertoken) {
        cEditor.putString("usertoken", usertoken);
        cEditor.commit();
    }

    public String getLatitude() {
        return cPrefs.getString("latitude", "");
    }

    public void setLatitude(String latitude) {
        cEditor.putString("latitude", latitude);
        cEditor.commit();
    }

    public String getFulladdress() {
        return cPrefs.getString("fulladdress", "");
    }

    public void setFulladdress(String fulladdress) {
        cEditor.putString("fulladdress", fulladdress);
        cEditor.commit();
    }

    public String getLongitude() {
        return cPrefs.getString("longitude", "");
    }

    public void setLongitude(String longitude) {
        cEditor.putString("longitude", longitude);
        cEditor.commit();
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app. Any Context of the app gives the same
     * data, because the same name resolves to the same preferences file.
     */
    public StoreData(Context context) {
        this.cPrefs = context.getSharedPreferences(APP_SHARED_PREFS,
                Context.MODE_PRIVATE);
        // Every setter dereferences cEditor directly, so it must be created here before any setter
        // can run.
        cEditor = cPrefs.edit();
    }

    public String getEmployeestatus() {
        return cPrefs.getString("employeestatus", "");
    }

    public void setEmployeestatus(String employeestatus) {
        cEditor.putString("employeestatus", employeestatus);
        cEditor.commit();
    }

    public String getLast_name() {
        return cPrefs.getString("last_name", "");
    }

    public void setLast_name(String last_name) {
        cEditor.putString("last_name", last_name);
        cEditor.commit();
    }

    public String getStaff_emp_id() {
        return cPrefs.getString("staff_emp_id", "");
    }

    public void setStaff_emp_id(String staff_emp_id) {
        cEditor.putString("staff_emp_id", staff_emp_id);
        cEditor.commit();
    }

    public String getStaff_fenced() {
        return cPrefs.getString("staff_fenced", "");
    }

    public void setStaff_fenced(String staff_fenced) {
        cEditor.putString("staff_fenced", staff_fenced);
        cEditor.commit();
    }

    public String getEco_mobile() {
        return cPrefs.getString("eco_mobile", "");
    }

    public void setEco_mobile(String eco_mobile) {
        cEditor.putString("eco_mobile", eco_mobile);
        cEditor.commit();
    }
    public String getEco_user_id() {
        return cPrefs.getString("eco_user_id", "");
    }

    public void setEco_user_id(String eco_user_id) {
        cEditor.putString("eco_user_id", eco_user_id);
        cEditor.commit();
    }
    public String getEco_user_token() {
        return cPrefs.getString("eco_user_token", "");
    }

    public void setEco_user_token(String eco_user_token) {
        cEditor.putString("eco_user_token", eco_user_token);
        cEditor.commit();
    }
    public String getDivision() {
        return cPrefs.getString("division", "");
    }

    public void setDivision(String division) {
        cEditor.putString("division", division);
        cEditor.commit();
    }

    public String getRange() {
        return cPrefs.getString("range", "");
    }

    public void setRange(String range) {
        cEditor.putString("range", range);
        cEditor.commit();
    }

    public String getSection() {
        return cPrefs.getString("section", "");
    }

    public void setSection(String section) {
        cEditor.putString("section", section);
        cEditor.commit();
    }

    public String getBeat() {
        return cPrefs.getString("beat", "");
    }

    public void setBeat(String beat) {
        cEditor.putString("beat", beat);
        cEditor.commit();
    }
    /**
     * Written on one line but it behaves like the other accessors: it reads key "mandalId" with
     * default "".
     */
    public String getMandalId() { return cPrefs.getString("mandalId","");
    }
    public void setMandalId(String mandalId) { cEditor.putString("mandalId",mandalId); cEditor.commit();
    }

    public String getGramapId(){
        return cPrefs.getString("gramapId","");
    }
    public void setGramapId(String gramapId){
        cEditor.putString("gramapId",gramapId); cEditor.commit();
    }
    public String getPhaseId(){
        return cPrefs.getString("phaseId","");
    }
    public void setPhaseId(String phaseId){
        cEditor.putString("phaseId",phaseId); cEditor.commit();
    }

    /**
     * Exposes the file name, so other code can open the same preferences through
     * Context.getSharedPreferences.
     */
    public String getAPP_SHARED_PREFS() {
        return APP_SHARED_PREFS;
    }

    /**
     * Returns the editor the setters use, not a new one. A change put through it is written by its
     * own commit or by the next setter call on this instance, because commit flushes every change
     * pending in the editor.
     */
    public SharedPreferences.Editor getcEditor() {
        return cEditor;
    }
}
