/*
 * Keeps the app's local SQLite store: attendance punches, visited places, GPS tracking points,
 * staff under a supervisor, master lists (mandals, panchayats, phases, grama panchayat mandals,
 * institution types and places, nurseries), and gp status and nursery inspection records waiting
 * to be sent. onCreate builds the thirteen tables from CREATE strings held in instance fields, and
 * onUpgrade adds columns or tables according to the stored version. Master rows go through Add
 * methods that ask a private lookup whether the external id exists and then insert or update; the
 * Delete methods empty whole tables. Read methods build entities by column position, so each
 * CREATE string's column order must match the indices its reader uses.
 */
package com.jalrivo.gramadarsini.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalrivo.gramadarsini.Bean.StoreData;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper opens the database file lazily on the first getReadableDatabase or
 * getWritableDatabase call. It runs onCreate when the file is new, and onUpgrade when the stored
 * version is lower than DATABASE_VERSION.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * onUpgrade has cases for stored versions 1, 2 and 3, so raising this number needs a matching
     * case that brings version 4 databases up to the new schema.
     */
    private static final int DATABASE_VERSION = 4;

    private static final String DATABASE_NAME = "location_db";

    /**
     * Holds both attendance punches and the day's time-in and time-out rows. The type column tells
     * them apart, and delete_status hides rows from the list readers.
     */
    private static final String TABLE_LOCATIONS = "locations";

    private static final String TABLE_STAFF = "staff";

    /**
     * Holds GPS points written by addTrackLocation; DeleteTrackrecord empties it.
     */
    private static final String TABLE_TACKING_LOCATIONS = "tracking";

    private static final String TABLE_VISIT = "visit_place";

    private static final String TABLE_INSTITUTIONS_TYPES = "institution_types";

    private static final String TABLE_INSTITUTIONS_PLACES = "institutions_places";
    private static final String TABLE_MANDALS = "mandals";
    private static final String TABLE_PANCHAYATI = "panchayti";
    private static final String TABLE_PHASES = "phases";
    private static final String TABLE_GRAMAPANCHAYATI_MANDALS = "gramapanchaytimandals";
    /**
     * Status rows whose gramapanchayti_status column doubles as a pending flag: '1' means not yet
     * sent, 0 means done.
     */
    private static final String TABLE_GP_STATUS = "gpstatus";

    /**
     * Seven ALTER statements, one per p column, run in order by onUpgrade when the stored version
     * is 1. SQLite's ADD COLUMN appends each at the end of locations, so the p columns land after
     * the older columns as readers expect.
     */
    public static final String Addingfield_1 = "ALTER TABLE locations ADD COLUMN p_one VARCHAR;";
    public static final String Addingfield_2 = "ALTER TABLE locations ADD COLUMN p_two VARCHAR;";
    public static final String Addingfield_3 = "ALTER TABLE locations ADD COLUMN p_three VARCHAR;";
    public static final String Addingfield_4 = "ALTER TABLE locations ADD COLUMN p_four VARCHAR;";
    public static final String Addingfield_5 = "ALTER TABLE locations ADD COLUMN p_five VARCHAR;";
    public static final String Addingfield_6 = "ALTER TABLE locations ADD COLUMN p_six VARCHAR;";
    public static final String Addingfield_7 = "ALTER TABLE locations ADD COLUMN p_seven VARCHAR;";


    /**
     * Nursery master list, upserted by nursery_id.
     */
    private static final String TABLE_NURSERIES = "Nurseries";
    /**
     * Inspection records kept with an inspection_status flag; rows with 1 are returned by
     * getNurseriesInspection and set to 0 by updateNurseriesInspection.
     */
    private static final String TABLE_NURSERY_INSPECTION = "NurseriesInspection";

    String myupdatetable ="ALTER TABLE locations  ADD "
            + "p_one VARCHAR(50), "
            + "p_two VARCHAR(50), "
            + "p_three VARCHAR(50), "
            + "p_four VARCHAR(50), "
            + "p_five VARCHAR(40);";


    private static final String KEY_LOCATION_ID = "location_id";
    /**
     * Column in locations that addAttendance fills from getGrama_panchayat_id, read back at index
     * 13.
     */
    private static final String KEY_GRAMA_PANCHAYATI_ID = "time_panchayati_id";
    /**
     * Column in institutions_places holding the panchayat id of a place, read back at index 5.
     */
    private static final String KEY_GRAMA_PID = "grama_panchayat_id";
    /**
     * Column time_mandal_id in locations; addAttendance fills it from getLocation_id and readers
     * take it back at index 12.
     */
    private static final String KEY_LOCATIONS_ID = "time_mandal_id";
    /**
     * Column in locations filled from getPhase_id and read back at index 14.
     */
    private static final String KEY_PHASE_ID = "time_phase_id";

    /**
     * Autoincrement primary key column used in every table except tracking, which uses
     * KEY_TARACK_ID with the same name. The update methods that flag a single row match on it.
     */
    private static final String KEY_ID = "id";

    /**
     * Employee id column in locations; getAllAttendance and getStaffAttendance filter on it, and
     * the today-scan methods compare it case-insensitively at index 6.
     */
    private static final String KEY_EMP_ID = "empid";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_FULLADDRESS = "full_address";
    private static final String KEY_IMAGE_PATH = "image_path";
    /**
     * Holds the created_at value passed to addAttendance, a long, separate from the created_at
     * column that SQLite fills itself.
     */
    private static final String KEY_TIME = "time";
    private static final String KEY_EMP_FENCED = "emp_fenced";
    /**
     * Soft-delete flag: rows start at 0 and deletesinglerecord sets 1. Only the list readers
     * filter on 0; the today-scan methods do not.
     */
    private static final String KEY_DELETE_STATUS = "delete_status";
    /**
     * Punch kind in locations: the today-scan methods count 0 as a time-in and 1 as a time-out.
     */
    private static final String KEY_TYPE = "type";

    /**
     * Seven p columns written from getP1_ava to getP7_ava and read back with getInt at indices 15
     * to 21 by getAllAttendance.
     */
    private static final String KEY_P_ONE = "p_one";
    private static final String KEY_P_TWO = "p_two";
    private static final String KEY_P_THREE = "p_three";
    private static final String KEY_P_FOUR = "p_four";
    private static final String KEY_P_FIVE = "p_five";
    private static final String KEY_P_SIX = "p_six";
    private static final String KEY_P_SEVEN = "p_seven";


    //Institutions places table

    private static final String KEY_P_ID = "id";
    private static final String KEY_PH_ID = "id";
    private static final String KEY_GP_ID = "id";
    private static final String KEY_GK_ID = "id";
    private static final String KEY_M_ID = "id";
    private static final String KEY_S_ID = "id";
    private static final String KEY_C_ID = "id";
    private static final String KEY_CS_ID = "id";
    private static final String KEY_INSTITUTION_ID = "institution_id";
    private static final String KEY_DEPARTMENT = "department";
    private static final String KEY_INSTITUTION = "department";
    /**
     * Status column of institution_types; AddInstitutionTypes writes the text create into it, and
     * getInstitutionTypes returns it as the entity status.
     */
    private static final String KEY_INSTITUTION_STATUS = "department_status";
    /**
     * Shared name for the INTEGER DEFAULT 0 status column of both institution tables.
     * AddInstitutionPlaces stores the text create here, which SQLite keeps as text because it is
     * not numeric.
     */
    private static final String KEY_IN_STATUS = "status";
    private static final String KEY_STA = "status";

    private static final String KEY_PLACE_ID = "place_id";
    private static final String KEY_DEPARTMENT_ID = "department_id";
    private static final String KEY_PLACE = "place";
    /**
     * Carries the status the ClientsEntity arrives with. It is the value getInstitutionPlaces
     * reads back at index 9, not the create marker.
     */
    private static final String KEY_PLACE_STATUS = "places_status";
    private static final String KEY_CONTACT_PERSON = "cperson";
    private static final String KEY_CONTACT_NUM = "number";
    private static final String KEY_ORG_ID = "org_id";
    private static final String KEY_LOC_NAME = "loc_name";
    private static final String KEY_GP_NAME = "gp_name";

    //mandals table
    private static final String KEY_MANDAL_ID = "mandal_id";
    private static final String KEY_MANDAL_NAME = "mandal_name";
    private static final String KEY_MANDAL_STATUS = "mandal_status";

    //panchayati table

    private static final String KEY_PANCHAYATI_ID = "panchayti_id";
    private static final String KEY_PANCHAYATI_NAME = "panchayti_name";
    private static final String KEY_PANCHAYATI_L_ID = "panchayti_l_id";
    private static final String KEY_PANCHAYATI_ORG_ID = "panchayti_org_id";
    /**
     * Also used as the status column name in the phases and gramapanchaytimandals tables. Each Add
     * method for those tables writes create into it.
     */
    private static final String KEY_PANCHAYATI_STATUS = "panchayti_status";
    //phases table

    private static final String KEY_PHASES_ID = "phases_id";
    private static final String KEY_PHASES_NAME = "phases_name";


    // gramapanchayaty mandals

    private static final String KEY_GRAMAPANCHAYATI_ID = "gramapanchayti_id";
    private static final String KEY_GRAMAPANCHAYATI_NAME = "gramapanchayti_name";
    private static final String KEY_GRAMAPANCHAYATI_STATUS = "gramapanchayti_status";

    //gpstatus_table

    private static final String KEY_GPM_ID = "gpmandal_id";
    private static final String KEY_GPM_TYPE = "gptype_name";
    private static final String KEY_GPM_TYPE_STATUS = "gptype_status";
    private static final String KEY_GPM_TYPE_REMARKS = "gptype_status_remarks";
    /**
     * Same column name as KEY_GRAMAPANCHAYATI_STATUS, but in gpstatus it is the pending flag:
     * AddGpStatus stores getSts, getGpStatus selects '1', and updateGpstatus sets 0.
     */
    private static final String KEY_GPM_STATUS = "gramapanchayti_status";
    private static final String KEY_GPM_STATUS_NAME = "gptype_status_name";
    private static final String KEY_GPM_STATUS_NAME1 = "gptype_status_name1";


    /**
     * Column positions used by readers: 0 id, 1 latitude, 2 longitude, 3 full_address, 4
     * image_path, 5 time, 6 empid, 7 emp_fenced, 8 delete_status, 9 created_at, 10 type, 11
     * supervisor_id, 12 to 14 the mandal, panchayat and phase ids, and 15 to 21 p_one to p_seven.
     * created_at uses SQLite's CURRENT_TIMESTAMP, which is UTC text such as the date followed by
     * HH:MM:SS.
     */
    String CREATE_LOCATIONS_TABLE = "CREATE TABLE " + TABLE_LOCATIONS + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_LATITUDE + " VARCHAR,"
            + KEY_LONGITUDE + " VARCHAR,"
            + KEY_FULLADDRESS + " VARCHAR,"
            + KEY_IMAGE_PATH + " VARCHAR,"
            + KEY_TIME + " VARCHAR,"
            + KEY_EMP_ID + " VARCHAR,"
            + KEY_EMP_FENCED + " VARCHAR,"
            + KEY_DELETE_STATUS + " INTEGER DEFAULT 0,"
            + "created_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,"
            + KEY_TYPE + " INTEGER DEFAULT 0,"
            + KEY_STAFF_SUPERVISOR_ID + " INTEGER DEFAULT 0,"
            + KEY_LOCATIONS_ID + " VARCHAR,"
            + KEY_GRAMA_PANCHAYATI_ID + " VARCHAR,"
            + KEY_PHASE_ID + " VARCHAR,"
            + KEY_P_ONE + " VARCHAR,"
            + KEY_P_TWO + " VARCHAR,"
            + KEY_P_THREE + " VARCHAR,"
            + KEY_P_FOUR + " VARCHAR,"
            + KEY_P_FIVE + " VARCHAR,"
            + KEY_P_SIX + " VARCHAR,"
            + KEY_P_SEVEN + " VARCHAR"+ " )";


    private static final String KEY_VISIT_ID = "id";
    private static final String KEY_VISIT_EMP_ID = "visit_emp_id";
    private static final String KEY_VISIT_LATITUDE = "visit_latitude";
    private static final String KEY_VISIT_LONGITUDE = "visit_longitude";
    private static final String KEY_VISIT_TIME = "visit_time";
    private static final String KEY_VISIT_ADDRESS = "visit_address";
    private static final String KEY_VISIT_IMAGE = "visit_image";
    private static final String KEY_VISIT_CLIENT_TYPE = "visit_client_type";
    private static final String KEY_VISIT_CLIENTS = "visit_clients";
    private static final String KEY_VISIT_COMMENTS = "visit_comments";
    private static final String KEY_VISIT_PRIORITY = "visit_priority";
    private static final String KEY_VISIT_TYPE = "visit_type";

    private static final String KEY_MANDAL = "mandal";
    private static final String KEY_PANCHAYAT = "panchayath";
    private static final String KEY_PHASE = "phase";

    /**
     * Positions read by getVisitedLocations: 0 id, 1 emp id, 2 latitude, 3 longitude, 4 address, 5
     * image, 6 time, 7 clients, 8 client type, 9 comments, 10 priority, 11 mandal, 12 panchayath,
     * 13 phase, 14 visit_type. visit_type starts at 0 and updateVisitrecord sets 1 to stop the row
     * being listed again.
     */
    String CREATE_VISITED_TABLE = "CREATE TABLE " + TABLE_VISIT + "("
            + KEY_VISIT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_VISIT_EMP_ID + " VARCHAR,"
            + KEY_VISIT_LATITUDE + " VARCHAR,"
            + KEY_VISIT_LONGITUDE + " VARCHAR,"
            + KEY_VISIT_ADDRESS + " VARCHAR,"
            + KEY_VISIT_IMAGE + " VARCHAR,"
            + KEY_VISIT_TIME + " VARCHAR,"
            + KEY_VISIT_CLIENTS + " VARCHAR,"
            + KEY_VISIT_CLIENT_TYPE + " VARCHAR,"
            + KEY_VISIT_COMMENTS + " VARCHAR,"
            + KEY_VISIT_PRIORITY + " VARCHAR,"
            + KEY_MANDAL + " VARCHAR,"
            + KEY_PANCHAYAT + " VARCHAR,"
            + KEY_PHASE + " VARCHAR,"
            + KEY_VISIT_TYPE + " INTEGER DEFAULT 0" + ")";


    /**
     * Positions: 0 id, 1 institution_id, 2 department, 3 department_status, 4 status;
     * getInstitutionTypes reads 1 to 3.
     */
    String CREATE_INSTITUTION_TYPES_TABLE = "CREATE TABLE " + TABLE_INSTITUTIONS_TYPES + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_INSTITUTION_ID + " VARCHAR,"
            + KEY_DEPARTMENT + " VARCHAR,"
            + KEY_INSTITUTION_STATUS + " VARCHAR,"
            + KEY_IN_STATUS + " INTEGER DEFAULT 0"
            + ")";

    /**
     * Positions 1 to 12, place_id through gp_name, are read by getInstitutionPlaces in this order.
     * Position 13 is the status column that AddInstitutionPlaces fills with create.
     */
    String CREATE_INSTITUTIONS_PLACES_TABLE = "CREATE TABLE " + TABLE_INSTITUTIONS_PLACES + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_PLACE_ID + " VARCHAR,"
            + KEY_DEPARTMENT_ID + " VARCHAR,"
            + KEY_LOCATION_ID + " VARCHAR,"
            + KEY_PLACE + " VARCHAR,"
            + KEY_GRAMA_PID + " VARCHAR,"
            + KEY_CONTACT_PERSON + " VARCHAR,"
            + KEY_CONTACT_NUM + " VARCHAR,"
            + KEY_ORG_ID + " VARCHAR,"
            + KEY_PLACE_STATUS + " VARCHAR,"
            + KEY_DEPARTMENT + " VARCHAR,"
            + KEY_LOC_NAME + " VARCHAR,"
            + KEY_GP_NAME + " VARCHAR,"
            + KEY_IN_STATUS + " INTEGER DEFAULT 0"
            + ")";

    /**
     * Positions: 0 id, 1 latitude, 2 longitude, 3 employee_id, 4 time, 5 created_at. The
     * KEY_TARACK constants used here are compile-time constants, so declaring them further down
     * the class is fine.
     */
    String CREATE_TACKING_TABLE = "CREATE TABLE " + TABLE_TACKING_LOCATIONS + "("
            + KEY_TARACK_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_TARACK_LATITUDE + " VARCHAR,"
            + KEY_TARACK_LONGITUDE + " VARCHAR,"
            + KEY_TARACK_EMP_ID + " VARCHAR,"
            + KEY_TARACK_TIME + " VARCHAR,"
            + "created_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL"
            + ")";


    /**
     * Positions: 0 id, 1 mandal_id, 2 mandal_name, 3 mandal_status; getAllMandals reads 1 and 2.
     */
    String CREATE_MANDALS_TABLE = "CREATE TABLE " + TABLE_MANDALS + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_MANDAL_ID + " VARCHAR,"
            + KEY_MANDAL_NAME + " VARCHAR,"
            + KEY_MANDAL_STATUS + " INTEGER DEFAULT 0"

            + ")";

    /**
     * Positions: 0 id, 1 panchayti_id, 2 name, 3 location id, 4 organisation id, 5 status;
     * getAllPanchayatis reads 1 to 3.
     */
    String CREATE_PANCHAYATI_TABLE = "CREATE TABLE " + TABLE_PANCHAYATI + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_PANCHAYATI_ID + " VARCHAR,"
            + KEY_PANCHAYATI_NAME + " VARCHAR,"
            + KEY_PANCHAYATI_L_ID + " VARCHAR,"
            + KEY_PANCHAYATI_ORG_ID + " VARCHAR,"
            + KEY_PANCHAYATI_STATUS + " INTEGER DEFAULT 0"
            + ")";


    /**
     * Positions: 0 id, 1 phases_id, 2 phases_name, 3 status, reusing the panchayti_status column
     * name.
     */
    String CREATE_PHASES_TABLE = "CREATE TABLE " + TABLE_PHASES + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_PHASES_ID + " VARCHAR,"
            + KEY_PHASES_NAME + " VARCHAR,"
            + KEY_PANCHAYATI_STATUS + " INTEGER DEFAULT 0"
            + ")";

    /**
     * Positions: 0 id, 1 gramapanchayti_id, 2 name, 3 status, again under the panchayti_status
     * column name.
     */
    String CREATE_GRAMAPANCHAYATI_TABLE = "CREATE TABLE " + TABLE_GRAMAPANCHAYATI_MANDALS + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_GRAMAPANCHAYATI_ID + " VARCHAR,"
            + KEY_GRAMAPANCHAYATI_NAME + " VARCHAR,"
            + KEY_PANCHAYATI_STATUS + " INTEGER DEFAULT 0"
            + ")";

    //gramapanchayaty status table

    String CREATE_GPSTATUS_TABLE = "CREATE TABLE " + TABLE_GP_STATUS + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_GPM_ID + " VARCHAR,"
            + KEY_GPM_TYPE + " VARCHAR,"
            + KEY_GPM_TYPE_STATUS + " VARCHAR,"
            + KEY_GPM_TYPE_REMARKS + " VARCHAR,"
            + KEY_GPM_STATUS + " VARCHAR,"
            + KEY_VISIT_TYPE + " INTEGER DEFAULT 0"
            + ")";


    //***************** NURSERIES STARTS HERE ***************************

    private static final String KEY_NURSERY_ID = "nursery_id";
    private static final String KEY_NM_ID = "mandal_id";
    private static final String KEY_NGP_ID = "gp_id";
    private static final String KEY_NURSERY_NAME = "nursery_name";
    private static final String KEY_NURSERY_STATUS = "nursery_status";
    private static final String KEY_NI_ID = "id";
    private static final String KEY_NINC_ID = "id";

    /**
     * Column in the inspection table holding the nursery the record belongs to, read back at index
     * 1.
     */
    private static final String KEY_NURS_ID="nurseryId";
    private static final String KEY_NDATE="date";
    private static final String KEY_STOCK_AVAILABILITY="stock_availability";
    private static final String KEY_TARGET_RAISING="target_raising";
    private static final String KEY_TARGET_CONVERSION="target_conversion";
    private static final String KEY_TARGET_LEFTOVER_STOCK="target_leftover_stock";
    private static final String KEY_BAG_FILLING_RAISING="bag_filling_raising";
    private static final String KEY_BAG_FILLING_CONVERSION="bag_filling_conversion";
    private static final String KEY_TRANSPLANTING_RAISING="transplanting_raising";
    private static final String KEY_TRANSPLANTING_CONVERSION="transplanting_conversion";
    private static final String KEY_NO_OF_CASUALITIES="no_of_casualties";
    private static final String KEY_REPLACE_OF_CASUALITIES="replace_of_casualties";
    private static final String KEY_WATERING_DONE="watering_done";
    private static final String KEY_SHIFTING_DONE="shifting_done";
    private static final String KEY_GRADING_DONE="grading_done";
    private static final String KEY_SHADENET_ERRECTED="shadenet_errected";
    private static final String KEY_BORE_WELL_POSITION="bore_well_position";
    private static final String KEY_WHETHER_INFRASTRUCTURE_GOOD_CONDI="whether_infrastructure_good_condition";
    private static final String KEY_WORKSIDE_BOARD_CONSTRUCTION="whether_workside_board_construction";
    private static final String KEY_BUSH_FENCING_AVAILABLE_OR_NOT="bush_fencing_available_or_not";
    private static final String KEY_WODEN_GATE_ERECTED_OR_NOT="wooden_gate_erected_or_not";
    private static final String KEY_STOCK_REGISTER="stock_register";
    private static final String KEY_VISITOR_REGISTER="visiters_register";
    private static final String KEY_DISTRIBUTION_REGISTER="distribution_register";
    private static final String KEY_NO_OFPLANTS_DISTRIBUTED="no_of_plants_distributed";
    private static final String KEY_PHOTOGRAPH="photograph";
    private static final String KEY_REMARKS="remarks";
    private static final String KEY_INSPECTION_STATUS="inspection_status";

    /**
     * Positions: 0 id, 1 nursery_id, 2 mandal_id, 3 gp_id, 4 nursery_name, 5 nursery_status;
     * getAllNurseries reads 1 to 4.
     */
    String CREATE_NURSERIES_TABLE = "CREATE TABLE " + TABLE_NURSERIES + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_NURSERY_ID + " VARCHAR,"
            + KEY_MANDAL_ID + " VARCHAR,"
            + KEY_NGP_ID + " VARCHAR,"
            + KEY_NURSERY_NAME + " VARCHAR,"
            + KEY_NURSERY_STATUS + " INTEGER DEFAULT 0"
            + ")";

    /**
     * Positions: 0 id, 1 nurseryId, 2 date, 3 to 27 the inspection fields in the order listed, 28
     * inspection_status. getNurseriesInspection reads exactly this order, so a column added in the
     * middle would shift every later index.
     */
    String CREATE_INSPECTION_OF_NURSERIES_TABLE = "CREATE TABLE " + TABLE_NURSERY_INSPECTION + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_NURS_ID + " VARCHAR,"
            + KEY_NDATE + " VARCHAR,"
            + KEY_STOCK_AVAILABILITY + " VARCHAR,"
            + KEY_TARGET_RAISING + " VARCHAR,"
            + KEY_TARGET_CONVERSION + " VARCHAR,"
            + KEY_TARGET_LEFTOVER_STOCK + " VARCHAR,"
            + KEY_BAG_FILLING_RAISING + " VARCHAR,"
            + KEY_BAG_FILLING_CONVERSION + " VARCHAR,"
            + KEY_TRANSPLANTING_RAISING + " VARCHAR,"
            + KEY_TRANSPLANTING_CONVERSION + " VARCHAR,"
            + KEY_NO_OF_CASUALITIES + " VARCHAR,"
            + KEY_REPLACE_OF_CASUALITIES + " VARCHAR,"
            + KEY_WATERING_DONE + " VARCHAR,"
            + KEY_SHIFTING_DONE + " VARCHAR,"
            + KEY_GRADING_DONE + " VARCHAR,"
            + KEY_SHADENET_ERRECTED + " VARCHAR,"
            + KEY_BORE_WELL_POSITION + " VARCHAR,"
            + KEY_WHETHER_INFRASTRUCTURE_GOOD_CONDI + " VARCHAR,"
            + KEY_WORKSIDE_BOARD_CONSTRUCTION + " VARCHAR,"
            + KEY_BUSH_FENCING_AVAILABLE_OR_NOT + " VARCHAR,"
            + KEY_WODEN_GATE_ERECTED_OR_NOT + " VARCHAR,"
            + KEY_STOCK_REGISTER + " VARCHAR,"
            + KEY_VISITOR_REGISTER + " VARCHAR,"
            + KEY_DISTRIBUTION_REGISTER + " VARCHAR,"
            + KEY_NO_OFPLANTS_DISTRIBUTED + " VARCHAR,"
            + KEY_PHOTOGRAPH + " VARCHAR,"
            + KEY_REMARKS + " VARCHAR,"
            + KEY_INSPECTION_STATUS + " INTEGER DEFAULT 0"
            + ")";



    /**
     * Passes no cursor factory; no file is opened or created until a method first asks for a
     * database.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not yet exist. Every table here must also be reachable
     * through onUpgrade for installs that already hold an older version. The statements have no
     * foreign keys between them, so their order carries no dependency.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_LOCATIONS_TABLE);
        db.execSQL(CREATE_STAFF_ATTENDANCE_TABLE);
        db.execSQL(CREATE_VISITED_TABLE);
        db.execSQL(CREATE_INSTITUTION_TYPES_TABLE);
        db.execSQL(CREATE_INSTITUTIONS_PLACES_TABLE);
        db.execSQL(CREATE_TACKING_TABLE);
        db.execSQL(CREATE_MANDALS_TABLE);
        db.execSQL(CREATE_PANCHAYATI_TABLE);
        db.execSQL(CREATE_PHASES_TABLE);
        db.execSQL(CREATE_GRAMAPANCHAYATI_TABLE);
        db.execSQL(CREATE_GPSTATUS_TABLE);
        db.execSQL(CREATE_NURSERIES_TABLE);
        db.execSQL(CREATE_INSPECTION_OF_NURSERIES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every case ends with break, so only the block for the stored version runs. For example,
        // an upgrade from 2 to 4 adds p_six and p_seven and creates gpstatus, Nurseries and
        // NurseriesInspection. A stored version with no case, such as 4, runs nothing.
        switch (oldVersion) {
            case 1:
                db.execSQL(Addingfield_1);
                db.execSQL(Addingfield_2);
                db.execSQL(Addingfield_3);
                db.execSQL(Addingfield_4);
                db.execSQL(Addingfield_5);
                db.execSQL(Addingfield_6);
                db.execSQL(Addingfield_7);


                // The tables that a version 1 database lacks are created after its locations
                // columns are added.
                db.execSQL(CREATE_GPSTATUS_TABLE);
                db.execSQL(CREATE_NURSERIES_TABLE);
                db.execSQL(CREATE_INSPECTION_OF_NURSERIES_TABLE);
                break;

            case 2:
                // A version 2 database is expected to already have p_one to p_five, so only the
                // last two columns are added here.
                db.execSQL("ALTER TABLE locations ADD COLUMN p_six VARCHAR;");
                db.execSQL("ALTER TABLE locations ADD COLUMN p_seven VARCHAR;");

                db.execSQL(CREATE_GPSTATUS_TABLE);
                db.execSQL(CREATE_NURSERIES_TABLE);
                db.execSQL(CREATE_INSPECTION_OF_NURSERIES_TABLE);
                break;
            case 3:
                // A version 3 database is expected to already have gpstatus and all p columns, so
                // only the two nursery tables are created.
                db.execSQL(CREATE_NURSERIES_TABLE);
                db.execSQL(CREATE_INSPECTION_OF_NURSERIES_TABLE);
                break;


        }
    }

    /**
     * Inserts one punch row into locations from the entity plus the call's arguments. The row's
     * created_at column is left to the SQLite default, which the today-scan methods use. sup_id
     * goes into an INTEGER-affinity column, so numeric text such as 12 is stored as the integer
     * 12. The insert result is ignored, so a failed insert leaves no row and raises nothing.
     */
    public void addAttendance(LocationEntity location, long created_at, String emp_id, int del_status, String emp_fenced, String sup_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LATITUDE, location.getLatitude());
        values.put(KEY_LONGITUDE, location.getLongitude());
        values.put(KEY_FULLADDRESS, location.getFulladdress());
        values.put(KEY_IMAGE_PATH, location.getImagepath());
        values.put(KEY_TIME, created_at);
        values.put(KEY_EMP_ID, emp_id);
        values.put(KEY_EMP_FENCED, emp_fenced);
        values.put(KEY_DELETE_STATUS, del_status);
        values.put(KEY_STAFF_SUPERVISOR_ID, sup_id);
        // type decides how the row counts in isTimeIn and its siblings: 0 for time-in, 1 for
        // time-out.
        values.put(KEY_TYPE, location.getType());
        values.put(KEY_LOCATIONS_ID, location.getLocation_id());
        values.put(KEY_GRAMA_PANCHAYATI_ID, location.getGrama_panchayat_id());
        values.put(KEY_PHASE_ID, location.getPhase_id());
        values.put(KEY_P_ONE, location.getP1_ava());
        values.put(KEY_P_TWO, location.getP2_ava());
        values.put(KEY_P_THREE, location.getP3_ava());
        values.put(KEY_P_FOUR, location.getP4_ava());
        values.put(KEY_P_FIVE, location.getP5_ava());
        values.put(KEY_P_SIX, location.getP6_ava());
        values.put(KEY_P_SEVEN, location.getP7_ava());



        // Inserting Row
        db.insert(TABLE_LOCATIONS, null, values);
        db.close(); // Closing database connection

    }

    // gramapanchyaty status table

    public void AddGpStatus(GpSatusEntity pstatus) {
        // Stores one gp status record for later sending. getGpStatus returns it while its status
        // column holds '1'.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The primary key comes from the entity instead of AUTOINCREMENT. If a row with the same
        // id already exists, SQLiteDatabase.insert fails and returns -1 without throwing.
        values.put(KEY_ID, pstatus.getId());
        values.put(KEY_GPM_ID, pstatus.getGp_id());
        values.put(KEY_GPM_TYPE, pstatus.getGp_type());
        values.put(KEY_GPM_TYPE_STATUS, pstatus.getGp_status());
        values.put(KEY_GPM_TYPE_REMARKS, pstatus.getGp_remarks());
        values.put(KEY_GPM_STATUS, pstatus.getSts());

        db.insert(TABLE_GP_STATUS, null, values);
        db.close(); // Closing database connection

    }


    public void AddInspectionNurseries(NurseriesInspectionEntity item) {
        // Stores one inspection record with an AUTOINCREMENT id. Its inspection_status comes from
        // getSts, and getNurseriesInspection lists it while that value is 1.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_NURS_ID, item.getNursery_id());
        values.put(KEY_NDATE, item.getDate());
        values.put(KEY_STOCK_AVAILABILITY, item.getStock_availability());
        values.put(KEY_TARGET_RAISING, item.getTarget_raising());
        values.put(KEY_TARGET_CONVERSION, item.getTarget_conversion());
        values.put(KEY_TARGET_LEFTOVER_STOCK, item.getTarget_leftover_stock());
        values.put(KEY_BAG_FILLING_RAISING, item.getBag_filling_raising());
        values.put(KEY_BAG_FILLING_CONVERSION, item.getBag_filling_conversion());
        values.put(KEY_TRANSPLANTING_RAISING, item.getTransplanting_raising());
        values.put(KEY_TRANSPLANTING_CONVERSION, item.getTransplanting_conversion());
        values.put(KEY_NO_OF_CASUALITIES, item.getNo_of_casualties());
        values.put(KEY_REPLACE_OF_CASUALITIES, item.getReplace_of_casualties());
        values.put(KEY_WATERING_DONE, item.getWatering_done());
        values.put(KEY_SHIFTING_DONE, item.getShifting_done());
        values.put(KEY_GRADING_DONE, item.getGrading_done());
        values.put(KEY_SHADENET_ERRECTED, item.getShadenet_errected());
        values.put(KEY_BORE_WELL_POSITION, item.getBore_well_position());
        values.put(KEY_WHETHER_INFRASTRUCTURE_GOOD_CONDI, item.getWhether_infrastructure_good_condition());
        values.put(KEY_WORKSIDE_BOARD_CONSTRUCTION, item.getWhether_workside_board_construction());
        values.put(KEY_BUSH_FENCING_AVAILABLE_OR_NOT, item.getBush_fencing_available_or_not());
        values.put(KEY_WODEN_GATE_ERECTED_OR_NOT, item.getWooden_gate_erected_or_not());
        values.put(KEY_STOCK_REGISTER, item.getStock_register());
        values.put(KEY_VISITOR_REGISTER, item.getVisiters_register());
        values.put(KEY_DISTRIBUTION_REGISTER, item.getDistribution_register());
        values.put(KEY_NO_OFPLANTS_DISTRIBUTED, item.getNo_of_plants_distributed());
        values.put(KEY_PHOTOGRAPH, item.getPhotograph());
        values.put(KEY_REMARKS, item.getRemarks());
        values.put(KEY_INSPECTION_STATUS, item.getSts());

        db.insert(TABLE_NURSERY_INSPECTION, null, values);
        db.close(); // Closing database connection

    }



    public void AddPanchayatis(PanchaytiEntity pm_status) {
        // Upserts a panchayat by its external panchayti_id: getPID decides between insert and
        // update, and the status column is set to create either way.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_PANCHAYATI_ID, pm_status.getId());
        values.put(KEY_PANCHAYATI_NAME, pm_status.getGp_name());
        values.put(KEY_PANCHAYATI_L_ID, pm_status.getLocation_id());
        values.put(KEY_PANCHAYATI_ORG_ID, pm_status.getOrganization_id());
        values.put(KEY_PANCHAYATI_STATUS, "create");
        // getPID returns -1 only when no row matches. An existing non-numeric id reads as 0
        // through getInt, and still takes the update path.
        if (getPID(pm_status.getId()) == -1) {
            db.insert(TABLE_PANCHAYATI, null, values);

        } else {
            // Updates every row whose panchayti_id equals the id, replacing all five written
            // columns.
            db.update(TABLE_PANCHAYATI, values, KEY_PANCHAYATI_ID + "=?",
                    new String[]{pm_status.getId()});
        }

        db.close(); // Closing database connection

    }

    public void AddPhases(PhasesEntity pm_status) {
        // Upserts a phase by phases_id through getPhaseID, writing create into the shared
        // panchayti_status column.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_PHASES_ID, pm_status.getId());
        values.put(KEY_PHASES_NAME, pm_status.getPhase_name());
        values.put(KEY_PANCHAYATI_STATUS, "create");
        if (getPhaseID(pm_status.getId()) == -1) {
            db.insert(TABLE_PHASES, null, values);

        } else {
            db.update(TABLE_PHASES, values, KEY_PHASES_ID + "=?",
                    new String[]{pm_status.getId()});
        }

        db.close(); // Closing database connection

    }
    public void AddGpmandals(GramaMandalEntity pm_status) {
        // Upserts a grama panchayat mandal by gramapanchayti_id through getGPID, with the same
        // insert-or-update rule as the other master tables.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_GRAMAPANCHAYATI_ID, pm_status.getId());
        values.put(KEY_GRAMAPANCHAYATI_NAME, pm_status.getGp_name());
        values.put(KEY_PANCHAYATI_STATUS, "create");
        if (getGPID(pm_status.getId()) == -1) {
            db.insert(TABLE_GRAMAPANCHAYATI_MANDALS, null, values);

        } else {
            db.update(TABLE_GRAMAPANCHAYATI_MANDALS, values, KEY_GRAMAPANCHAYATI_ID + "=?",
                    new String[]{pm_status.getId()});
        }

        db.close(); // Closing database connection

    }

    public void AddNurseries(NurseriesEntity pm_status) {
        // Upserts a nursery by nursery_id through getNurseryID, keeping its mandal and gp ids
        // alongside the name.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_NURSERY_ID, pm_status.getId());
        values.put(KEY_MANDAL_ID, pm_status.getMandal_id());
        values.put(KEY_NGP_ID, pm_status.getGp_id());
        values.put(KEY_NURSERY_NAME, pm_status.getNursery_name());
        values.put(KEY_NURSERY_STATUS, "create");
        if (getNurseryID(pm_status.getId()) == -1) {
            db.insert(TABLE_NURSERIES, null, values);

        } else {
            db.update(TABLE_NURSERIES, values, KEY_NURSERY_ID + "=?",
                    new String[]{pm_status.getId()});
        }

        db.close(); // Closing database connection

    }

    public void AddMandals(MandalEntity r_status) {
        // Upserts a mandal by mandal_id through getMID. The entity's location name becomes
        // mandal_name.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_MANDAL_ID, r_status.getId());
        values.put(KEY_MANDAL_NAME, r_status.getLocation_name());
        values.put(KEY_MANDAL_STATUS, "create");
        if (getMID(r_status.getId()) == -1) {
            db.insert(TABLE_MANDALS, null, values);

        } else {
            db.update(TABLE_MANDALS, values, KEY_MANDAL_ID + "=?",
                    new String[]{r_status.getId()});
        }

        db.close(); // Closing database connection

    }


    public void visited_locations(VisitedEntity fragmentRecord) {
        // Inserts one visit for the visit list. visit_type comes from getType, and
        // getVisitedLocations only returns rows where it is 0.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_VISIT_EMP_ID, fragmentRecord.getEmp_id());
        values.put(KEY_VISIT_LATITUDE, fragmentRecord.getLatitude());
        values.put(KEY_VISIT_LONGITUDE, fragmentRecord.getLongitude());
        values.put(KEY_VISIT_ADDRESS, fragmentRecord.getFulladdress());
        values.put(KEY_VISIT_IMAGE, fragmentRecord.getImagepath());
        values.put(KEY_VISIT_CLIENT_TYPE, fragmentRecord.getClient_type_id());
        values.put(KEY_VISIT_CLIENTS, fragmentRecord.getClients_id());
        values.put(KEY_VISIT_COMMENTS, fragmentRecord.getComments());
        values.put(KEY_VISIT_TIME, fragmentRecord.getTime());
        values.put(KEY_VISIT_PRIORITY, fragmentRecord.getPriority());
        values.put(KEY_MANDAL, fragmentRecord.getMandals());
        values.put(KEY_PANCHAYAT, fragmentRecord.getGrama_panchaya());
        values.put(KEY_PHASE, fragmentRecord.getPhase());
        values.put(KEY_VISIT_TYPE, fragmentRecord.getType());

        db.insert(TABLE_VISIT, null, values);
        db.close(); // Closing database connection

    }


    public List<GpSatusEntity> getGpStatus(Context context) {
        // Reads every pending gp status row, those whose status text equals '1', into entities
        // from columns 0 to 4. The status column itself, index 5, is not copied back, and the
        // result is an empty list when nothing is pending.
        StoreData sd = new StoreData(context);
        List<GpSatusEntity> Records = new ArrayList<GpSatusEntity>();
        String selectQuery = "SELECT * FROM " + TABLE_GP_STATUS + " WHERE "+KEY_GPM_STATUS+"='1'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                GpSatusEntity cs = new GpSatusEntity();

                cs.setId(cursor.getString(0));
                cs.setGp_id(cursor.getString(1));
                cs.setGp_type(cursor.getString(2));
                cs.setGp_status(cursor.getString(3));
                cs.setGp_remarks(cursor.getString(4));
                Records.add(cs);
            } while (cursor.moveToNext());
        }
        return Records;

    }

    public List<NurseriesInspectionEntity> getNurseriesInspection(Context context) {
        // Reads inspection rows with inspection_status 1. Because the column has INTEGER affinity,
        // SQLite turns the quoted '1' into 1 before comparing. Indices 0 to 28 follow the CREATE
        // order.
        StoreData sd = new StoreData(context);
        List<NurseriesInspectionEntity> Records = new ArrayList<NurseriesInspectionEntity>();
        String selectQuery = "SELECT * FROM " + TABLE_NURSERY_INSPECTION + " WHERE "+KEY_INSPECTION_STATUS+" ='1'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                NurseriesInspectionEntity cs = new NurseriesInspectionEntity();

                cs.setId(cursor.getString(0));
                cs.setNursery_id(cursor.getString(1));
                cs.setDate(cursor.getString(2));
                cs.setStock_availability(cursor.getString(3));
                cs.setTarget_raising(cursor.getString(4));
                cs.setTarget_conversion(cursor.getString(5));
                cs.setTarget_leftover_stock(cursor.getString(6));
                cs.setBag_filling_raising(cursor.getString(7));
                cs.setBag_filling_conversion(cursor.getString(8));
                cs.setTransplanting_raising(cursor.getString(9));
                cs.setTransplanting_conversion(cursor.getString(10));
                cs.setNo_of_casualties(cursor.getString(11));
                cs.setReplace_of_casualties(cursor.getString(12));
                cs.setWatering_done(cursor.getString(13));
                cs.setShifting_done(cursor.getString(14));
                cs.setGrading_done(cursor.getString(15));
                cs.setShadenet_errected(cursor.getString(16));
                cs.setBore_well_position(cursor.getString(17));
                cs.setWhether_infrastructure_good_condition(cursor.getString(18));
                cs.setWhether_workside_board_construction(cursor.getString(19));
                cs.setBush_fencing_available_or_not(cursor.getString(20));
                cs.setWooden_gate_erected_or_not(cursor.getString(21));
                cs.setStock_register(cursor.getString(22));
                cs.setVisiters_register(cursor.getString(23));
                cs.setDistribution_register(cursor.getString(24));
                cs.setNo_of_plants_distributed(cursor.getString(25));
                cs.setPhotograph(cursor.getString(26));
                cs.setRemarks(cursor.getString(27));
                cs.setSts(cursor.getString(28));
                Records.add(cs);
            } while (cursor.moveToNext());
        }
        return Records;

    }

    public List<LocationEntity> getAllAttendance(Context context) {
        // Lists the signed-in user's punch rows that are not soft-deleted, taking the user id from
        // StoreData. id, latitude and longitude go through Integer.parseInt and
        // Double.parseDouble, so those columns must hold numeric text for every returned row.
        StoreData sd = new StoreData(context);
        List<LocationEntity> Records = new ArrayList<LocationEntity>();
        String selectQuery = "SELECT * FROM " + TABLE_LOCATIONS + " WHERE " + KEY_EMP_ID + "=? AND " + KEY_DELETE_STATUS + " = 0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(sd.getUserid())});

        if (cursor.moveToFirst()) {
            do {
                LocationEntity cs = new LocationEntity();
                cs.set_id(Integer.parseInt(cursor.getString(0)));
                cs.setLatitude(Double.parseDouble(cursor.getString(1)));
                cs.setLongitude(Double.parseDouble(cursor.getString(2)));
                cs.setFulladdress(cursor.getString(3));
                cs.setImagepath(cursor.getString(4));
                cs.setTime(cursor.getString(5));
                cs.setEmp_id(cursor.getString(6));
                // delete_status is index 8 and emp_fenced index 7, matching the CREATE order even
                // though they are set out of sequence here.
                cs.setDel_status(cursor.getInt(8));
                cs.setEmp_fenced(cursor.getString(7));
                cs.setCurent_time(cursor.getString(9));
                cs.setType(cursor.getInt(10));
                cs.setSupe_id(cursor.getString(11));
                cs.setLocation_id(cursor.getString(12));
                cs.setGrama_panchayat_id(cursor.getString(13));
                cs.setPhase_id(cursor.getString(14));
                // The p columns are read with getInt, so a missing value comes back as 0.
                cs.setP1_ava(cursor.getInt(15));
                cs.setP2_ava(cursor.getInt(16));
                cs.setP3_ava(cursor.getInt(17));
                cs.setP4_ava(cursor.getInt(18));
                cs.setP5_ava(cursor.getInt(19));
                cs.setP6_ava(cursor.getInt(20));
                cs.setP7_ava(cursor.getInt(21));
                Records.add(cs);
            } while (cursor.moveToNext());
        }
        return Records;

    }

    public List<VisitedEntity> getVisitedLocations(Context context) {
        // Lists the signed-in user's visits still at visit_type 0. Latitude and longitude use
        // getDouble, which yields 0.0 for non-numeric text instead of throwing as parseDouble
        // would.
        List<VisitedEntity> Records = new ArrayList<VisitedEntity>();
        String selectQuery = "SELECT * FROM " + TABLE_VISIT + " WHERE " + KEY_VISIT_EMP_ID + "=? AND " + KEY_VISIT_TYPE + " = 0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(new StoreData(context).getUserid())});

        if (cursor.moveToFirst()) {
            do {
                VisitedEntity cs = new VisitedEntity();
                cs.set_id(cursor.getInt(0));
                cs.setEmp_id(cursor.getString(1));
                cs.setLatitude(cursor.getDouble(2));
                cs.setLongitude(cursor.getDouble(3));
                cs.setFulladdress(cursor.getString(4));
                cs.setImagepath(cursor.getString(5));
                cs.setTime(cursor.getString(6));
                cs.setClients_id(cursor.getString(7));
                cs.setClient_type_id(cursor.getString(8));
                cs.setComments(cursor.getString(9));
                cs.setPriority(cursor.getString(10));
                cs.setMandals(cursor.getString(11));
                cs.setGrama_panchaya(cursor.getString(12));
                cs.setPhase(cursor.getString(13));
                cs.setType(cursor.getInt(14));
                Records.add(cs);
            } while (cursor.moveToNext());
        }
        return Records;

    }

    public List<LocationEntity> getSuperStaff(Context context) {
        // Lists non-deleted punch rows whose supervisor_id equals the signed-in user id. The bound
        // text id is compared with the INTEGER-affinity column after SQLite converts it, so 12
        // matches 12. Only columns 0 to 11 are mapped.
        StoreData sd = new StoreData(context);
        List<LocationEntity> Records = new ArrayList<LocationEntity>();
        String selectQuery = "SELECT * FROM " + TABLE_LOCATIONS + " WHERE " + KEY_STAFF_SUPERVISOR_ID + "=? AND " + KEY_DELETE_STATUS + " = 0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(sd.getUserid())});

        if (cursor.moveToFirst()) {
            do {
                LocationEntity cs = new LocationEntity();
                cs.set_id(Integer.parseInt(cursor.getString(0)));
                cs.setLatitude(Double.parseDouble(cursor.getString(1)));
                cs.setLongitude(Double.parseDouble(cursor.getString(2)));
                cs.setFulladdress(cursor.getString(3));
                cs.setImagepath(cursor.getString(4));
                cs.setTime(cursor.getString(5));
                cs.setEmp_id(cursor.getString(6));
                cs.setDel_status(cursor.getInt(8));
                cs.setEmp_fenced(cursor.getString(7));
                cs.setCurent_time(cursor.getString(9));
                cs.setType(cursor.getInt(10));
                cs.setSupe_id(cursor.getString(11));
                Records.add(cs);
            } while (cursor.moveToNext());
        }
        return Records;

    }

    public boolean isTimeIn(Context context) {
        // Scans the locations rows created today, for all employees, and answers true only when
        // the signed-in user has both a type 0 and a type 1 row. created_at and DATE('now') are
        // both UTC, so today means the UTC day.
        List<LocationEntity> logs = new ArrayList<LocationEntity>();
        Boolean has_time_in_time = false, has_time_out = false;
        SQLiteDatabase db = this.getWritableDatabase();
        // BETWEEN on the text timestamps works because CURRENT_TIMESTAMP text sorts after today's
        // bare date and before tomorrow's. Soft-deleted rows are not filtered out here.
        Cursor cursor = db.rawQuery(" SELECT * FROM " + TABLE_LOCATIONS + " WHERE created_at BETWEEN DATE('now') AND DATE('now', '+1 day') ORDER BY created_at DESC", null);
        StoreData sd = new StoreData(context);
        if (cursor.moveToFirst()) {
            do {
                LocationEntity cs = new LocationEntity();
                cs.set_id( Integer.parseInt(cursor.getString(0)) );
                cs.setLatitude( Double.parseDouble(cursor.getString(1) ));
                cs.setLongitude( Double.parseDouble(cursor.getString(2) ));
                cs.setFulladdress( cursor.getString(3) );
                cs.setImagepath( cursor.getString(4) );
                cs.setTime( cursor.getString(5) );
                cs.setEmp_id( cursor.getString(6) );
                cs.setDel_status ( cursor.getInt(8) );
                cs.setEmp_fenced( cursor.getString(7) );
                cs.setCurent_time( cursor.getString(9) );
                cs.setType ( cursor.getInt(10) );
                cs.setSupe_id( cursor.getString(11) );
                logs.add(cs);

                // Any of the day's rows can set either flag, so the DESC ordering has no effect on
                // the answer.
                if (cursor.getInt(10) == 0) {
                    // equalsIgnoreCase is called on the row's empid, so every row created today
                    // must have a non-null empid.
                    if (cursor.getString(6).equalsIgnoreCase(sd.getUserid())) {
                        has_time_in_time = true;
                    }
                }

                if (cursor.getInt(10) == 1) {
                    if (cursor.getString(6).equalsIgnoreCase(sd.getUserid())) {
                        has_time_out = true;
                    }

                }

            } while (cursor.moveToNext());

        }
        db.close();
        // True only when both a time-in and a time-out exist today for the signed-in user.
        return has_time_in_time != false && has_time_out != false ;

    }

    public boolean LogAttendance(Context context) {
        // Same scan of today's locations rows as isTimeIn, but the answer depends only on whether
        // the signed-in user has a type 0 row today.
        List<LocationEntity> logs = new ArrayList<LocationEntity>();
        Boolean has_time_in_time = false, has_time_out = false;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(" SELECT * FROM " + TABLE_LOCATIONS + " WHERE created_at BETWEEN DATE('now') AND DATE('now', '+1 day') ORDER BY created_at DESC", null);
        StoreData sd = new StoreData(context);
        if (cursor.moveToFirst()) {
            do {
                LocationEntity cs = new LocationEntity();
                cs.set_id( Integer.parseInt(cursor.getString(0)) );
                cs.setLatitude( Double.parseDouble(cursor.getString(1) ));
                cs.setLongitude( Double.parseDouble(cursor.getString(2) ));
                cs.setFulladdress( cursor.getString(3) );
                cs.setImagepath( cursor.getString(4) );
                cs.setTime( cursor.getString(5) );
                cs.setEmp_id( cursor.getString(6) );
                cs.setDel_status ( cursor.getInt(8) );
                cs.setEmp_fenced( cursor.getString(7) );
                cs.setCurent_time( cursor.getString(9) );
                cs.setType ( cursor.getInt(10) );
                cs.setSupe_id( cursor.getString(11) );
                logs.add(cs);

                if (cursor.getInt(10) == 0) {
                    if (cursor.getString(6).equalsIgnoreCase(sd.getUserid())) {
                        has_time_in_time = true;
                    }
                }

                if (cursor.getInt(10) == 1) {
                    if (cursor.getString(6).equalsIgnoreCase(sd.getUserid())) {
                        has_time_out = true;
                    }

                }

            } while (cursor.moveToNext());

        }
        db.close();
        // Ignores has_time_out: a time-in alone is enough for true.
        return has_time_in_time != false ;

    }


    public boolean isStaffEmpTodaysLogged(Context context, String empid) {
        // Same as isTimeIn but checks the given empid instead of the signed-in user. It returns
        // true when that employee has both a type 0 and a type 1 row today.
        List<LocationEntity> logs = new ArrayList<LocationEntity>();
        Boolean has_time_in_time = false, has_time_out = false;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(" SELECT * FROM " + TABLE_LOCATIONS + " WHERE created_at BETWEEN DATE('now') AND DATE('now', '+1 day') ORDER BY created_at DESC", null);
        StoreData sd = new StoreData(context);
        if (cursor.moveToFirst()) {
            do {
                LocationEntity cs = new LocationEntity();
                cs.set_id( Integer.parseInt(cursor.getString(0)) );
                cs.setLatitude( Double.parseDouble(cursor.getString(1) ));
                cs.setLongitude( Double.parseDouble(cursor.getString(2) ));
                cs.setFulladdress( cursor.getString(3) );
                cs.setImagepath( cursor.getString(4) );
                cs.setTime( cursor.getString(5) );
                cs.setEmp_id( cursor.getString(6) );
                cs.setDel_status ( cursor.getInt(8) );
                cs.setEmp_fenced( cursor.getString(7) );
                cs.setCurent_time( cursor.getString(9) );
                cs.setType ( cursor.getInt(10) );
                cs.setSupe_id( cursor.getString(11) );
                logs.add(cs);

                if (cursor.getInt(10) == 0) {
                    if (cursor.getString(6).equalsIgnoreCase(empid)) {
                        has_time_in_time = true;
                    }
                }

                if (cursor.getInt(10) == 1) {
                    if (cursor.getString(6).equalsIgnoreCase(empid)) {
                        has_time_out = true;
                    }

                }

            } while (cursor.moveToNext());

        }
        db.close();
        return has_time_in_time != false && has_time_out != false ;

    }

    public boolean isStaffTodaysTimeIn(Context context, String empid) {
        // Scans today's rows for the given empid and returns the negation of the time-in flag.
        List<LocationEntity> logs = new ArrayList<LocationEntity>();
        Boolean has_time_in_time = false, has_time_out = false;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(" SELECT * FROM " + TABLE_LOCATIONS + " WHERE created_at BETWEEN DATE('now') AND DATE('now', '+1 day') ORDER BY created_at DESC", null);
        StoreData sd = new StoreData(context);
        if (cursor.moveToFirst()) {
            do {
                LocationEntity cs = new LocationEntity();
                cs.set_id( Integer.parseInt(cursor.getString(0)) );
                cs.setLatitude( Double.parseDouble(cursor.getString(1) ));
                cs.setLongitude( Double.parseDouble(cursor.getString(2) ));
                cs.setFulladdress( cursor.getString(3) );
                cs.setImagepath( cursor.getString(4) );
                cs.setTime( cursor.getString(5) );
                cs.setEmp_id( cursor.getString(6) );
                cs.setDel_status ( cursor.getInt(8) );
                cs.setEmp_fenced( cursor.getString(7) );
                cs.setCurent_time( cursor.getString(9) );
                cs.setType ( cursor.getInt(10) );
                cs.setSupe_id( cursor.getString(11) );
                logs.add(cs);

                if (cursor.getInt(10) == 0) {
                    if (cursor.getString(6).equalsIgnoreCase(empid)) {
                        has_time_in_time = true;
                    }
                }

                if (cursor.getInt(10) == 1) {
                    if (cursor.getString(6).equalsIgnoreCase(empid)) {
                        has_time_out = true;
                    }

                }

            } while (cursor.moveToNext());

        }
        db.close();
        // True while the employee has no type 0 row today, and false once one exists. For example,
        // with only a time-out logged the result is still true.
        return has_time_in_time != true ;

    }


    //*****************MASTER TABLES START HERE*************************

    public List<MandalEntity> getAllMandals() {
        // Returns every mandal, mapping mandal_id at index 1 to the entity id and mandal_name at
        // index 2. An empty table yields an empty list.
        List<MandalEntity> Records = new ArrayList<MandalEntity>();
        String selectQuery = "SELECT * FROM " + TABLE_MANDALS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                MandalEntity p = new MandalEntity();
                p.setId(cursor.getString(1));
                p.setLocation_name(cursor.getString(2));
                Records.add(p);
            } while (cursor.moveToNext());
        }
        return Records;

    }
    public List<PanchaytiEntity> getAllPanchayatis() {
        // Returns every panchayat with id, name and location id from indices 1 to 3; the
        // organisation id at index 4 is not mapped.
        List<PanchaytiEntity> Records = new ArrayList<PanchaytiEntity>();
        String selectQuery = "SELECT * FROM " + TABLE_PANCHAYATI;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                PanchaytiEntity p = new PanchaytiEntity();
                p.setId(cursor.getString(1));
                p.setGp_name(cursor.getString(2));
                p.setLocation_id(cursor.getString(3));
                Records.add(p);
            } while (cursor.moveToNext());
        }
        return Records;

    }

    public List<PhasesEntity> getAllPhases() {
        // Returns every phase as external id and name from indices 1 and 2.
        List<PhasesEntity> Records = new ArrayList<PhasesEntity>();
        String selectQuery = "SELECT * FROM " + TABLE_PHASES;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                PhasesEntity p = new PhasesEntity();
                p.setId(cursor.getString(1));
                p.setPhase_name(cursor.getString(2));
                Records.add(p);
            } while (cursor.moveToNext());
        }
        return Records;

    }

    public List<NurseriesEntity> getAllNurseries() {
        // Returns every nursery with its external id, mandal id, gp id and name from indices 1 to
        // 4.
        List<NurseriesEntity> Records = new ArrayList<NurseriesEntity>();
        String selectQuery = "SELECT * FROM " + TABLE_NURSERIES;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                NurseriesEntity p = new NurseriesEntity();
                p.setId(cursor.getString(1));
                p.setMandal_id(cursor.getString(2));
                p.setGp_id(cursor.getString(3));
                p.setNursery_name(cursor.getString(4));
                Records.add(p);
            } while (cursor.moveToNext());
        }
        return Records;

    }
    public List<GramaMandalEntity> getGpmandals() {
        // Returns every grama panchayat mandal as external id and name from indices 1 and 2.
        List<GramaMandalEntity> Records = new ArrayList<GramaMandalEntity>();
        String selectQuery = "SELECT * FROM " + TABLE_GRAMAPANCHAYATI_MANDALS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                GramaMandalEntity p = new GramaMandalEntity();
                p.setId(cursor.getString(1));
                p.setGp_name(cursor.getString(2));
                Records.add(p);
            } while (cursor.moveToNext());
        }
        return Records;

    }
    public List<ClientTypesEntity> getInstitutionTypes(Context context) {
        // Returns all institution types. The status field gets department_status at index 3, which
        // AddInstitutionTypes sets to create.
        StoreData sd = new StoreData(context);
        List<ClientTypesEntity> Records = new ArrayList<ClientTypesEntity>();
        String selectQuery = "SELECT * FROM " + TABLE_INSTITUTIONS_TYPES;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                ClientTypesEntity p = new ClientTypesEntity();
                p.setId(cursor.getString(1));
                p.setDepartment(cursor.getString(2));
                p.setStatus(cursor.getString(3));
                Records.add(p);
            } while (cursor.moveToNext());
        }
        return Records;

    }

    public List<ClientsEntity> getInstitutionPlaces(Context context) {
        // Returns all institution places with indices 1 to 12. The status field comes from
        // places_status at index 9, so it is the status the place arrived with.
        StoreData sd = new StoreData(context);
        List<ClientsEntity> Records = new ArrayList<ClientsEntity>();
        String selectQuery = "SELECT * FROM " + TABLE_INSTITUTIONS_PLACES;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                ClientsEntity p = new ClientsEntity();
                p.setId(cursor.getString(1));
                p.setDepartment_id(cursor.getString(2));
                p.setLocation_id(cursor.getString(3));
                p.setPlace(cursor.getString(4));
                p.setGrama_panchayat_id(cursor.getString(5));
                p.setContact_person(cursor.getString(6));
                p.setContact_number(cursor.getString(7));
                p.setOrganization_id(cursor.getString(8));
                p.setStatus(cursor.getString(9));
                p.setDepartment(cursor.getString(10));
                p.setLocation_name(cursor.getString(11));
                p.setGp_name(cursor.getString(12));
                Records.add(p);
            } while (cursor.moveToNext());
        }
        return Records;

    }


    public void deletesinglerecord(int id) {
        // Soft-deletes one punch row by setting delete_status to 1. The list readers then skip it,
        // but the row stays and the today-scan methods still count it. id is an int, so
        // concatenating it needs no quoting.
        String query_sql = "UPDATE " + TABLE_LOCATIONS + " SET " + KEY_DELETE_STATUS + " = 1 "
                + " WHERE " + KEY_ID + "= " + id;

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(query_sql);
        db.close();

    }

    public void updateVisitrecord(int id) {
        // Marks one visit as handled by setting visit_type to 1, so getVisitedLocations no longer
        // returns it.
        String query_sql = "UPDATE " + TABLE_VISIT + " SET " + KEY_VISIT_TYPE + " = 1 "
                + " WHERE " + KEY_VISIT_ID + "= " + id;

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(query_sql);
        db.close();

    }

    public void updateGpstatus(int id) {
        // Clears the pending flag of one gp status row. The integer 0 is stored as text '0' in the
        // VARCHAR column and no longer matches '1' in getGpStatus.
        String query_sql = "UPDATE " + TABLE_GP_STATUS + " SET " + KEY_GPM_STATUS + " = 0 "
                + " WHERE " + KEY_ID + "= " + id;

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(query_sql);
        db.close();

    }

    public void updateNurseriesInspection(int id) {
        // Sets inspection_status to 0 so getNurseriesInspection stops returning that record.
        String query_sql = "UPDATE " + TABLE_NURSERY_INSPECTION + " SET " + KEY_INSPECTION_STATUS + " = 0 "
                + " WHERE " + KEY_ID + "= " + id;

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(query_sql);
        db.close();

    }


    /**
     * External staff id; AddStaffEmployees upserts on it through getID.
     */
    private static final String KEY_STAFF_EMP_ID = "staff_emp_id";
    private static final String KEY_STAFF_MOBILE_NUM = "mobile_no";
    private static final String KEY_STAFF_NAME = "name";
    private static final String KEY_STAFF_DESIGNATION = "designation";
    private static final String KEY_STAFF_DEPARTMENT = "department";
    private static final String KEY_STAFF_OFFICE_LATT = "latitude";
    private static final String KEY_STAFF_OFFICE_LONGG = "longitude";
    private static final String KEY_STAFF_OFFICE_GEO_LOC = "full_address";
    private static final String KEY_STAFF_PROFILE_IMG = "profile_img";
    /**
     * Staff type column, filled by AddStaffEmployees with the same value as attendance_details.
     */
    private static final String KEY_STAFF_TYPE = "type";
    private static final String KEY_STAFF_OFFICE_EMP_FENCED = "emp_fenced";
    private static final String KEY_STAFF_USER_ATTENDANCE_DETAILS = "attendance_details";
    private static final String KEY_STAFF_CHECK_PICK_lOC = "check_loc";
    /**
     * Column name shared by staff, where it is VARCHAR, and locations, where it is INTEGER DEFAULT
     * 0. getStaffEmployees and getSuperStaff filter on it.
     */
    private static final String KEY_STAFF_SUPERVISOR_ID = "supervisor_id";


    private static final String KEY_TARACK_ID = "id";
    /**
     * Employee column of the tracking table, read back at index 3.
     */
    private static final String KEY_TARACK_EMP_ID = "employee_id";
    private static final String KEY_TARACK_LATITUDE = "latitude";
    private static final String KEY_TARACK_LONGITUDE = "longitude";
    private static final String KEY_TARACK_TIME = "time";




    /**
     * Positions read by getStaffEmployees: 0 id, 1 staff_emp_id, 2 mobile, 3 designation, 4
     * department, 5 latitude, 6 longitude, 7 address, 8 profile image, 9 name, 10 emp_fenced, 11
     * attendance_details, 12 check_loc, 13 supervisor_id, 14 created_at, 15 type.
     */
    String CREATE_STAFF_ATTENDANCE_TABLE = "CREATE TABLE " + TABLE_STAFF + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_STAFF_EMP_ID + " VARCHAR,"
            + KEY_STAFF_MOBILE_NUM + " VARCHAR,"
            + KEY_STAFF_DESIGNATION + " VARCHAR,"
            + KEY_STAFF_DEPARTMENT + " VARCHAR,"
            + KEY_STAFF_OFFICE_LATT + " VARCHAR,"
            + KEY_STAFF_OFFICE_LONGG + " VARCHAR,"
            + KEY_STAFF_OFFICE_GEO_LOC + " VARCHAR,"
            + KEY_STAFF_PROFILE_IMG + " VARCHAR,"
            + KEY_STAFF_NAME + " VARCHAR,"
            + KEY_STAFF_OFFICE_EMP_FENCED + " VARCHAR,"
            + KEY_STAFF_USER_ATTENDANCE_DETAILS + " VARCHAR,"
            + KEY_STAFF_CHECK_PICK_lOC + " VARCHAR,"
            + KEY_STAFF_SUPERVISOR_ID + " VARCHAR,"
            + "created_at TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,"
            + KEY_STAFF_TYPE + " INTEGER DEFAULT 0" + ")";


    /**
     * Upserts one staff member under the given supervisor, keyed on staff_emp_id. getID chooses
     * between insert and update, and the update rewrites every listed column.
     */
    public void AddStaffEmployees(StaffAttendanceEntity staff, String sup_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();


        values.put(KEY_STAFF_EMP_ID, staff.getId());
        values.put(KEY_STAFF_MOBILE_NUM, staff.getMobile_no());
        values.put(KEY_STAFF_DESIGNATION, staff.getDesignation());
        values.put(KEY_STAFF_DEPARTMENT, staff.getDepartment());
        values.put(KEY_STAFF_OFFICE_LATT, staff.getLatitude());
        values.put(KEY_STAFF_OFFICE_LONGG, staff.getLongitude());
        values.put(KEY_STAFF_OFFICE_GEO_LOC, staff.getFulladdress());
        values.put(KEY_STAFF_PROFILE_IMG, staff.getImagepath());
        values.put(KEY_STAFF_NAME, staff.getName());
        values.put(KEY_STAFF_OFFICE_EMP_FENCED, staff.getEmp_fenced());
        values.put(KEY_STAFF_USER_ATTENDANCE_DETAILS, staff.getUser_att_details_flag());
        values.put(KEY_STAFF_CHECK_PICK_lOC, staff.getPicked_location());
        values.put(KEY_STAFF_SUPERVISOR_ID, sup_id);
        // type receives getUser_att_details_flag, the same value written to attendance_details; in
        // an INTEGER column numeric text becomes a number.
        values.put(KEY_STAFF_TYPE, staff.getUser_att_details_flag());

        if (getID(staff.getId()) == -1) {
            db.insert(TABLE_STAFF, null, values);

        } else {
            db.update(TABLE_STAFF, values, KEY_STAFF_EMP_ID + "=?",
                    new String[]{staff.getId()});
        }


        db.close(); // Closing database connection

    }

    /**
     * Upserts an institution type by institution_id through getCID. Its status column is set to
     * create on both paths.
     */
    public void AddInstitutionTypes(ClientTypesEntity r_status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_INSTITUTION_ID, r_status.getId());
        values.put(KEY_DEPARTMENT, r_status.getDepartment());
        values.put(KEY_INSTITUTION_STATUS, "create");
        if (getCID(r_status.getId()) == -1) {
            db.insert(TABLE_INSTITUTIONS_TYPES, null, values);

        } else {
            db.update(TABLE_INSTITUTIONS_TYPES, values, KEY_INSTITUTION_ID + "=?",
                    new String[]{r_status.getId()});
        }

        db.close(); // Closing database connection

    }
    /**
     * Upserts an institution place by place_id through getCSID. The entity's own status goes to
     * places_status and create goes to the status column.
     */
    public void AddInstitutionPlaces(ClientsEntity p_status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_PLACE_ID, p_status.getId());
        values.put(KEY_DEPARTMENT_ID, p_status.getDepartment_id());
        values.put(KEY_LOCATION_ID, p_status.getLocation_id());
        values.put(KEY_PLACE, p_status.getPlace());
        values.put(KEY_GRAMA_PID, p_status.getGrama_panchayat_id());
        values.put(KEY_CONTACT_PERSON, p_status.getContact_person());
        values.put(KEY_CONTACT_NUM, p_status.getContact_number());
        values.put(KEY_ORG_ID, p_status.getOrganization_id());
        values.put(KEY_PLACE_STATUS, p_status.getStatus());
        values.put(KEY_DEPARTMENT, p_status.getDepartment());
        values.put(KEY_LOC_NAME, p_status.getLocation_name());
        values.put(KEY_GP_NAME, p_status.getGp_name());
        values.put(KEY_IN_STATUS, "create");
        if (getCSID(p_status.getId()) == -1) {
            db.insert(TABLE_INSTITUTIONS_PLACES, null, values);

        } else {
            db.update(TABLE_INSTITUTIONS_PLACES, values, KEY_PLACE_ID + "=?",
                    new String[]{p_status.getId()});
        }

        db.close(); // Closing database connection

    }

    // Returns the stored id when a row with this id exists, otherwise -1
    private int getCID(String cname) {
        // Only the institution_id column is fetched. getInt turns text 12 into 12 and non-numeric
        // text into 0, so any found row gives a value other than -1 unless the stored id is -1
        // itself.
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {KEY_INSTITUTION_ID};
        Cursor mCursor = db.query(TABLE_INSTITUTIONS_TYPES, columns, KEY_INSTITUTION_ID + " =?", new String[]{cname}, null, null, null, null);
        if (mCursor.moveToFirst()) {
            int id = mCursor.getInt(mCursor.getColumnIndex(KEY_INSTITUTION_ID));
            mCursor.close();
            return id;
        }
        mCursor.close();
        return -1;
    }
    /**
     * Looks up a place by place_id in institutions_places. It returns the id as an int when found
     * and -1 otherwise, with the same getInt conversion as getCID.
     */
    private int getCSID(String cname) {
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {KEY_PLACE_ID};
        Cursor mCursor = db.query(TABLE_INSTITUTIONS_PLACES, columns, KEY_PLACE_ID + " =?", new String[]{cname}, null, null, null, null);
        if (mCursor.moveToFirst()) {
            int id = mCursor.getInt(mCursor.getColumnIndex(KEY_PLACE_ID));
            mCursor.close();
            return id;
        }
        mCursor.close();
        return -1;
    }

    /**
     * Looks up a staff member by staff_emp_id. A match returns the id read through getInt, and no
     * match returns -1.
     */
    private int getID(String cname) {
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {KEY_STAFF_EMP_ID};
        Cursor mCursor = db.query(TABLE_STAFF, columns, KEY_STAFF_EMP_ID + " =?", new String[]{cname}, null, null, null, null);
        if (mCursor.moveToFirst()) {
            return mCursor.getInt(mCursor.getColumnIndex(KEY_STAFF_EMP_ID));
        }

        return -1;
    }

    /**
     * Looks up a mandal by mandal_id for AddMandals, returning the numeric id or -1.
     */
    private int getMID(String cname) {
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {KEY_MANDAL_ID};
        Cursor mCursor = db.query(TABLE_MANDALS, columns, KEY_MANDAL_ID + " =?", new String[]{cname}, null, null, null, null);
        if (mCursor.moveToFirst()) {
            int id = mCursor.getInt(mCursor.getColumnIndex(KEY_MANDAL_ID));
            mCursor.close();
            return id;
        }
        mCursor.close();
        return -1;
    }

    /**
     * Looks up a panchayat by panchayti_id for AddPanchayatis, returning the numeric id or -1.
     */
    private int getPID(String cname) {
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {KEY_PANCHAYATI_ID};
        Cursor mCursor = db.query(TABLE_PANCHAYATI, columns, KEY_PANCHAYATI_ID + " =?", new String[]{cname}, null, null, null, null);
        if (mCursor.moveToFirst()) {
            int id = mCursor.getInt(mCursor.getColumnIndex(KEY_PANCHAYATI_ID));
            mCursor.close();
            return id;
        }
        mCursor.close();
        return -1;
    }

    /**
     * Looks up a phase by phases_id for AddPhases, returning the numeric id or -1.
     */
    private int getPhaseID(String cname) {
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {KEY_PHASES_ID};
        Cursor mCursor = db.query(TABLE_PHASES, columns, KEY_PHASES_ID + " =?", new String[]{cname}, null, null, null, null);
        if (mCursor.moveToFirst()) {
            int id = mCursor.getInt(mCursor.getColumnIndex(KEY_PHASES_ID));
            mCursor.close();
            return id;
        }
        mCursor.close();
        return -1;
    }
    /**
     * Looks up a nursery by nursery_id for AddNurseries, returning the numeric id or -1.
     */
    private int getNurseryID(String cname) {
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {KEY_NURSERY_ID};
        Cursor mCursor = db.query(TABLE_NURSERIES, columns, KEY_NURSERY_ID + " =?", new String[]{cname}, null, null, null, null);
        if (mCursor.moveToFirst()) {
            int id = mCursor.getInt(mCursor.getColumnIndex(KEY_NURSERY_ID));
            mCursor.close();
            return id;
        }
        mCursor.close();
        return -1;
    }
    /**
     * Looks up a grama panchayat mandal by gramapanchayti_id for AddGpmandals, returning the
     * numeric id or -1.
     */
    private int getGPID(String cname) {
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {KEY_GRAMAPANCHAYATI_ID};
        Cursor mCursor = db.query(TABLE_GRAMAPANCHAYATI_MANDALS, columns, KEY_GRAMAPANCHAYATI_ID + " =?", new String[]{cname}, null, null, null, null);
        if (mCursor.moveToFirst()) {
            int id = mCursor.getInt(mCursor.getColumnIndex(KEY_GRAMAPANCHAYATI_ID));
            mCursor.close();
            return id;
        }
        mCursor.close();
        return -1;
    }

    /**
     * Lists staff whose supervisor_id equals emp_id. String.valueOf turns a null emp_id into the
     * text null, not SQL NULL. Latitude and longitude use getDouble, so non-numeric text gives
     * 0.0.
     */
    public List<StaffAttendanceEntity> getStaffEmployees(String emp_id) {
        List<StaffAttendanceEntity> Records = new ArrayList<StaffAttendanceEntity>();
        String selectQuery = "SELECT * FROM " + TABLE_STAFF + " WHERE " + KEY_STAFF_SUPERVISOR_ID + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(emp_id)});

        if (cursor.moveToFirst()) {
            do {
                StaffAttendanceEntity cs = new StaffAttendanceEntity();
                cs.set_id( Integer.parseInt(cursor.getString(0)) );
                cs.setEmp_id( cursor.getString(1) );
                cs.setMobile_no( cursor.getString(2) );
                cs.setDesignation( cursor.getString(3) );
                cs.setDepartment( cursor.getString(4) );
                cs.setLatitude( cursor.getDouble(5) );
                cs.setLongitude( cursor.getDouble(6) );
                cs.setFulladdress( cursor.getString(7) );
                cs.setImagepath( cursor.getString(8) );
                cs.setName( cursor.getString(9) );
                cs.setEmp_fenced( cursor.getString(10) );
                cs.setUser_att_details_flag( cursor.getString(11) );
                cs.setPicked_location( cursor.getString(12) );
                cs.setSuper_id( cursor.getString(13) );
                cs.setCurent_time ( cursor.getString(14) );
                cs.setType( cursor.getInt(15) );

                Records.add(cs);
            } while (cursor.moveToNext());
        }
        return Records;

    }

    /**
     * Maps columns 0 to 10 of the employee's non-deleted punch rows into staff entities. Latitude
     * and longitude go through parseDouble, so those columns must hold numeric text.
     */
    public List<StaffAttendanceEntity> getStaffAttendance(Context context, String Emp_id) {
        List<StaffAttendanceEntity> Records = new ArrayList<StaffAttendanceEntity>();
        // A staff member's attendance rows are kept in locations, as addAttendance writes them
        String selectQuery = "SELECT * FROM " + TABLE_LOCATIONS + " WHERE " + KEY_EMP_ID + " =? AND " + KEY_DELETE_STATUS + " = 0";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(Emp_id)});

        if (cursor.moveToFirst()) {
            do {
                StaffAttendanceEntity cs = new StaffAttendanceEntity();
                cs.set_id ( Integer.parseInt(cursor.getString(0)) );
                cs.setLatitude ( Double.parseDouble(cursor.getString(1)) );
                cs.setLongitude ( Double.parseDouble(cursor.getString(2)) );
                cs.setFulladdress( cursor.getString(3) );
                cs.setImagepath( cursor.getString(4) );
                cs.setTime( cursor.getString(5) );
                cs.setEmp_id( cursor.getString(6) );
                cs.setDel_status( cursor.getInt(8) );
                cs.setEmp_fenced( cursor.getString(7) );
                cs.setCurent_time( cursor.getString(9) );
                cs.setType( cursor.getInt(10) );

                Records.add(cs);
            } while (cursor.moveToNext());
        }
        return Records;

    }

    /**
     * Inserts one tracking point with the given time text. The row id and created_at come from
     * SQLite.
     */
    public void addTrackLocation(TrackEntity location, String ltime) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TARACK_LATITUDE, location.getLatitude());
        values.put(KEY_TARACK_LONGITUDE, location.getLongitude());
        values.put(KEY_TARACK_EMP_ID, location.getEmp_id());
        values.put(KEY_TARACK_TIME, ltime);

        // Inserting Row
        db.insert(TABLE_TACKING_LOCATIONS, null, values);
        db.close(); // Closing database connection

    }


    /**
     * Returns every tracking point for all employees, in table order, with indices 0 to 4 as in
     * the CREATE string.
     */
    public List<TrackEntity> getAllTrackLocation() {
        List<TrackEntity> Records = new ArrayList<TrackEntity>();
        String selectQuery = "SELECT * FROM " + TABLE_TACKING_LOCATIONS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                TrackEntity cs = new TrackEntity();
                cs.set_id( Integer.parseInt(cursor.getString(0)) );
                cs.setLatitude( cursor.getDouble(1) );
                cs.setLongitude( cursor.getDouble(2) );
                cs.setEmp_id( cursor.getString(3) );
                cs.setTime( cursor.getString(4) );
                Records.add(cs);
            } while (cursor.moveToNext());
        }
        return Records;

    }

    /**
     * Empties the tracking table. Because the id column is AUTOINCREMENT, SQLite keeps counting
     * from the last id handed out rather than restarting.
     */
    public void DeleteTrackrecord() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "DELETE FROM " + TABLE_TACKING_LOCATIONS;
        db.execSQL(query);
        db.close();


    }

    /**
     * Empties the mandal list, so the next AddMandals calls take the insert path because getMID
     * returns -1.
     */
    public void DeleteMandals() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "DELETE FROM " + TABLE_MANDALS;
        db.execSQL(query);
        db.close();
    }
    /**
     * Empties the panchayat list, so later AddPanchayatis calls insert afresh.
     */
    public void DeletePanchayaths() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "DELETE FROM " + TABLE_PANCHAYATI;
        db.execSQL(query);
        db.close();
    }
    /**
     * Empties gramapanchaytimandals, so later AddGpmandals calls insert afresh.
     */
    public void DeleteGPanchayaths() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "DELETE FROM " + TABLE_GRAMAPANCHAYATI_MANDALS;
        db.execSQL(query);
        db.close();
    }
    /**
     * Empties the phase list, so later AddPhases calls insert afresh.
     */
    public void DeletePhases() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "DELETE FROM " + TABLE_PHASES;
        db.execSQL(query);
        db.close();
    }
    /**
     * Empties the nursery list. The inspection rows in NurseriesInspection are left as they are.
     */
    public void DeleteNurseries() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "DELETE FROM " + TABLE_NURSERIES;
        db.execSQL(query);
        db.close();
    }
    /**
     * Empties institution_types only; institutions_places keeps its rows and AddInstitutionPlaces
     * keeps updating them.
     */
    public void DeleteInstitutions() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "DELETE FROM " + TABLE_INSTITUTIONS_TYPES;
        db.execSQL(query);
        db.close();
    }


}
