/*
 * Pairs an id with a phase name as two Strings, set through the two-argument constructor or the
 * setters and returned unchanged.
 */
package com.jalrivo.gramadarsini.DataBase;

public class PhasesEntity {

    String id,phase_name;

    /**
     * This constructor is package-private, so only classes in this package can create an instance
     * with both fields null.
     */
    PhasesEntity() {
    }

    public PhasesEntity(String id, String phase_name) {
        this.id = id;
        this.phase_name = phase_name;
    }

    public String getId() {
        return id;
    }

    public String getPhase_name() {
        return phase_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhase_name(String phase_name) {
        this.phase_name = phase_name;
    }
}
