/*
 * Carries one status entry as String fields. It is set through a five-value constructor or
 * individual setters and read back through matching getters with no conversion.
 */
package com.jalrivo.gramadarsini.DataBase;

public class GpSatusEntity {

    String id,gp_id,gp_type,gp_status,gp_remarks,sts;
    String gp_status_name1;

    public GpSatusEntity() {
    }

    /**
     * id is not among the arguments, so it stays null here until setId is called.
     */
    public GpSatusEntity(String gp_id, String gp_type, String gp_status, String gp_remarks, String sts) {
        this.gp_id = gp_id;
        this.gp_type = gp_type;
        this.gp_status = gp_status;
        this.gp_remarks = gp_remarks;
        this.sts = sts;
    }

    public String getGp_id() {
        return gp_id;
    }

    public String getGp_remarks() {
        return gp_remarks;
    }

    public String getGp_status() {
        return gp_status;
    }

    public String getGp_type() {
        return gp_type;
    }

    /**
     * Returns null for objects built by either constructor unless setId has run.
     */
    public String getId() {
        return id;
    }

    public String getSts() {
        return sts;
    }

    public void setGp_id(String gp_id) {
        this.gp_id = gp_id;
    }

    public void setGp_remarks(String gp_remarks) {
        this.gp_remarks = gp_remarks;
    }

    public void setGp_status(String gp_status) {
        this.gp_status = gp_status;
    }

    public void setGp_type(String gp_type) {
        this.gp_type = gp_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }
}
