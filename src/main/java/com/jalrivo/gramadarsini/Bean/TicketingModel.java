/*
 * Holds one ticketing row: an activity's id, name and price and a count as strings, plus two int
 * counters, all set and read through plain accessors with no validation.
 */
package com.jalrivo.gramadarsini.Bean;

public class TicketingModel {
    /**
     * These Strings stay null until set. Price and count are kept as text, so callers must parse
     * them before doing arithmetic.
     */
    String countvalue,activity_name,id,activity_price;
    /**
     * Being ints, these default to 0 rather than null, so getTickets() and getTtlcountvalue()
     * return 0 before any setter runs.
     */
    int ttlcountvalue=0,tickets=0;
    public String getActivity_name() {
        return activity_name;
    }

    public String getActivity_price() {
        return activity_price;
    }


    public String getCountvalue() {
        return countvalue;
    }

    public String getId() {
        return id;
    }

    public int getTickets() {return tickets;}

    public int getTtlcountvalue() {
        return ttlcountvalue;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public void setActivity_price(String activity_price) {
        this.activity_price = activity_price;
    }

    public void setCountvalue(String countvalue) {
        this.countvalue = countvalue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTtlcountvalue(int ttlcountvalue) {
        this.ttlcountvalue = ttlcountvalue;
    }

    public void setTickets(int tickets) {
        this.tickets = tickets;
    }

}
