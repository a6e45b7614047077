/*
 * Carries one inspection record as twenty-nine String fields, each read and written through its
 * own getter and setter. The long constructor fills twenty-eight of them in one call; id is left
 * null and must be set separately with setId. Counts, dates and yes-or-no answers are all held as
 * text, so no parsing, range check or format check happens here, and any arithmetic on them needs
 * conversion by the caller.
 */
package com.jalrivo.gramadarsini.DataBase;

public class NurseriesInspectionEntity {


    /**
     * Package access lets other classes in this package touch these fields directly. Apart from
     * id, the declaration order matches the constructor's parameter order.
     */
    String id,nursery_id,date,stock_availability,target_raising,target_conversion,target_leftover_stock,bag_filling_raising,bag_filling_conversion,transplanting_raising,
            transplanting_conversion,no_of_casualties,replace_of_casualties,watering_done,shifting_done,grading_done,shadenet_errected,bore_well_position,whether_infrastructure_good_condition,
            whether_workside_board_construction,bush_fencing_available_or_not,wooden_gate_erected_or_not,stock_register,visiters_register,distribution_register,
            no_of_plants_distributed,photograph,remarks,sts;

    /**
     * Every field, id included, starts null.
     */
    public NurseriesInspectionEntity() {
    }

    /**
     * Parameters are positional and all String, so two swapped arguments still compile and are
     * stored in each other's fields. Callers must pass values in exactly this order, ending with
     * photograph, remarks and sts.
     */
    public NurseriesInspectionEntity(String nursery_id, String date, String stock_availability, String target_raising,
                                     String target_conversion, String target_leftover_stock, String bag_filling_raising,
                                     String bag_filling_conversion, String transplanting_raising,
                                     String transplanting_conversion, String no_of_casualties,
                                     String replace_of_casualties, String watering_done,
                                     String shifting_done, String grading_done, String shadenet_errected,
                                     String bore_well_position, String whether_infrastructure_good_condition,
                                     String whether_workside_board_construction, String bush_fencing_available_or_not,
                                     String wooden_gate_erected_or_not, String stock_register,
                                     String visiters_register, String distribution_register,
                                     String no_of_plants_distributed, String photograph,
                                     String remarks, String sts) {
        // id is not assigned here, so it remains null until setId is called.
        this.nursery_id = nursery_id;
        this.date = date;
        this.stock_availability = stock_availability;
        this.target_raising = target_raising;
        this.target_conversion = target_conversion;
        this.target_leftover_stock = target_leftover_stock;
        this.bag_filling_raising = bag_filling_raising;
        this.bag_filling_conversion = bag_filling_conversion;
        this.transplanting_raising = transplanting_raising;
        this.transplanting_conversion = transplanting_conversion;
        this.no_of_casualties = no_of_casualties;
        this.replace_of_casualties = replace_of_casualties;
        this.watering_done = watering_done;
        this.shifting_done = shifting_done;
        this.grading_done = grading_done;
        this.shadenet_errected = shadenet_errected;
        this.bore_well_position = bore_well_position;
        this.whether_infrastructure_good_condition = whether_infrastructure_good_condition;
        this.whether_workside_board_construction = whether_workside_board_construction;
        this.bush_fencing_available_or_not = bush_fencing_available_or_not;
        this.wooden_gate_erected_or_not = wooden_gate_erected_or_not;
        this.stock_register = stock_register;
        this.visiters_register = visiters_register;
        this.distribution_register = distribution_register;
        this.no_of_plants_distributed = no_of_plants_distributed;
        this.photograph = photograph;
        this.remarks = remarks;
        this.sts = sts;
    }

    /**
     * Getters return the stored text unchanged, including null for any field that was never set.
     */
    public String getBag_filling_conversion() {
        return bag_filling_conversion;
    }

    public String getBag_filling_raising() {
        return bag_filling_raising;
    }

    public String getBore_well_position() {
        return bore_well_position;
    }

    public String getBush_fencing_available_or_not() {
        return bush_fencing_available_or_not;
    }

    /**
     * date is plain text, and its format is whatever the caller stored.
     */
    public String getDate() {
        return date;
    }

    public String getDistribution_register() {
        return distribution_register;
    }

    public String getGrading_done() {
        return grading_done;
    }

    /**
     * Null for an object built by either constructor until setId has been called.
     */
    public String getId() {
        return id;
    }

    /**
     * Kept as text, so a caller that needs the number must parse it and handle a value that is
     * non-numeric or null.
     */
    public String getNo_of_casualties() {
        return no_of_casualties;
    }

    public String getNo_of_plants_distributed() {
        return no_of_plants_distributed;
    }

    /**
     * Returned as stored; nothing in this class checks it against any nursery record.
     */
    public String getNursery_id() {
        return nursery_id;
    }

    /**
     * Holds whatever String was passed in; nothing here loads or checks it.
     */
    public String getPhotograph() {
        return photograph;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getReplace_of_casualties() {
        return replace_of_casualties;
    }

    public String getShadenet_errected() {
        return shadenet_errected;
    }

    public String getShifting_done() {
        return shifting_done;
    }

    public String getStock_availability() {
        return stock_availability;
    }

    public String getStock_register() {
        return stock_register;
    }

    /**
     * sts is stored as given, and this class attaches no meaning to its values.
     */
    public String getSts() {
        return sts;
    }

    public String getTarget_conversion() {
        return target_conversion;
    }

    public String getTarget_leftover_stock() {
        return target_leftover_stock;
    }

    /**
     * Target values are text like the counts, so comparing them with actual figures requires
     * parsing first.
     */
    public String getTarget_raising() {
        return target_raising;
    }

    public String getTransplanting_conversion() {
        return transplanting_conversion;
    }

    public String getTransplanting_raising() {
        return transplanting_raising;
    }

    public String getVisiters_register() {
        return visiters_register;
    }

    public String getWatering_done() {
        return watering_done;
    }

    public String getWhether_infrastructure_good_condition() {
        return whether_infrastructure_good_condition;
    }

    public String getWhether_workside_board_construction() {
        return whether_workside_board_construction;
    }

    public String getWooden_gate_erected_or_not() {
        return wooden_gate_erected_or_not;
    }

    /**
     * Setters overwrite the field with no validation. Null and empty strings are accepted, and
     * repeated calls keep only the last value.
     */
    public void setBag_filling_conversion(String bag_filling_conversion) {
        this.bag_filling_conversion = bag_filling_conversion;
    }

    public void setBag_filling_raising(String bag_filling_raising) {
        this.bag_filling_raising = bag_filling_raising;
    }

    public void setBore_well_position(String bore_well_position) {
        this.bore_well_position = bore_well_position;
    }

    public void setBush_fencing_available_or_not(String bush_fencing_available_or_not) {
        this.bush_fencing_available_or_not = bush_fencing_available_or_not;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDistribution_register(String distribution_register) {
        this.distribution_register = distribution_register;
    }

    public void setGrading_done(String grading_done) {
        this.grading_done = grading_done;
    }

    /**
     * Apart from direct field access within the package, this is the only way to give the record
     * an id after construction.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setNo_of_casualties(String no_of_casualties) {
        this.no_of_casualties = no_of_casualties;
    }

    /**
     * Accepts any text, so a non-numeric count is stored as is.
     */
    public void setNo_of_plants_distributed(String no_of_plants_distributed) {
        this.no_of_plants_distributed = no_of_plants_distributed;
    }

    public void setNursery_id(String nursery_id) {
        this.nursery_id = nursery_id;
    }

    public void setPhotograph(String photograph) {
        this.photograph = photograph;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReplace_of_casualties(String replace_of_casualties) {
        this.replace_of_casualties = replace_of_casualties;
    }

    public void setShadenet_errected(String shadenet_errected) {
        this.shadenet_errected = shadenet_errected;
    }

    public void setShifting_done(String shifting_done) {
        this.shifting_done = shifting_done;
    }

    public void setStock_availability(String stock_availability) {
        this.stock_availability = stock_availability;
    }

    public void setStock_register(String stock_register) {
        this.stock_register = stock_register;
    }

    /**
     * Changes sts without touching any other field.
     */
    public void setSts(String sts) {
        this.sts = sts;
    }

    public void setTarget_conversion(String target_conversion) {
        this.target_conversion = target_conversion;
    }

    public void setTarget_leftover_stock(String target_leftover_stock) {
        this.target_leftover_stock = target_leftover_stock;
    }

    public void setTarget_raising(String target_raising) {
        this.target_raising = target_raising;
    }

    public void setTransplanting_conversion(String transplanting_conversion) {
        this.transplanting_conversion = transplanting_conversion;
    }

    public void setTransplanting_raising(String transplanting_raising) {
        this.transplanting_raising = transplanting_raising;
    }

    public void setVisiters_register(String visiters_register) {
        this.visiters_register = visiters_register;
    }

    public void setWatering_done(String watering_done) {
        this.watering_done = watering_done;
    }

    public void setWhether_infrastructure_good_condition(String whether_infrastructure_good_condition) {
        this.whether_infrastructure_good_condition = whether_infrastructure_good_condition;
    }

    public void setWhether_workside_board_construction(String whether_workside_board_construction) {
        this.whether_workside_board_construction = whether_workside_board_construction;
    }

    /**
     * Like the other setters, this assigns the field directly with no check.
     */
    public void setWooden_gate_erected_or_not(String wooden_gate_erected_or_not) {
        this.wooden_gate_erected_or_not = wooden_gate_erected_or_not;
    }
}
