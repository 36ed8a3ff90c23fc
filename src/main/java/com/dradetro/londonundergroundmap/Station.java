/*
 * Holds one station's name, post code, zone and next stations as strings. All four are set in the
 * constructor and can each be replaced through a setter. No value is checked, so any field may be
 * null.
 */
package com.dradetro.londonundergroundmap;

public class Station {

    private String name;
    private String postCode;
    private String zone;
    /**
     * The next stations are kept as a single String, not as a collection.
     */
    private String nextStations;

    public Station(String name, String postCode, String zone, String nextStations) {
        this.name = name;
        this.postCode = postCode;
        this.zone = zone;
        this.nextStations = nextStations;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getNextStations() {
        return nextStations;
    }

    public void setNextStations(String nextStations) {
        this.nextStations = nextStations;
    }
}
