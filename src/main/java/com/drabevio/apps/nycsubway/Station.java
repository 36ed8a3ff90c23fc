/*
 * Plain mutable record holding a station's name, post code, zone and next stations as four
 * strings, set by the constructor and changed through setters; within these files only the name is
 * read, by the list adapter.
 */
package com.drabevio.apps.nycsubway;

public class Station {

    private String name;
    private String postCode;
    private String zone;
    private String nextStations;

    /**
     * No argument is checked, so any field may hold null or an empty string.
     */
    public Station(String name, String postCode, String zone, String nextStations) {
        this.name = name;
        this.postCode = postCode;
        this.zone = zone;
        this.nextStations = nextStations;
    }

    public String getName() {
        return this.name;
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
