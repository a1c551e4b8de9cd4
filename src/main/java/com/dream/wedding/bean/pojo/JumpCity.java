/*
 * Serializable pair of location selections, first and second, each stored as a place name, an int
 * id and an int index behind plain getters and setters. Setters store values as given with no
 * checks. Nothing keeps a selection's id, index and name in step, so a caller that changes one has
 * to set the others as well. Unset ints read 0 and unset names read null.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class JumpCity implements Serializable {
    private String firstLocationPlace;
    private int firstLocationId;
    /**
     * An index of 0 cannot be told apart from an index that was never set.
     */
    private int firstLocationIndex;
    private int secondLocationId;
    private int secondLocationIndex;
    private String secondLocationPlace;


    public String getFirstLocationPlace() {
        return firstLocationPlace;
    }

    public void setFirstLocationPlace(String firstLocationPlace) {
        this.firstLocationPlace = firstLocationPlace;
    }

    public int getFirstLocationId() {
        return firstLocationId;
    }

    public void setFirstLocationId(int firstLocationId) {
        this.firstLocationId = firstLocationId;
    }

    public int getFirstLocationIndex() {
        return firstLocationIndex;
    }

    public void setFirstLocationIndex(int firstLocationIndex) {
        this.firstLocationIndex = firstLocationIndex;
    }

    public int getSecondLocationId() {
        return secondLocationId;
    }

    public void setSecondLocationId(int secondLocationId) {
        this.secondLocationId = secondLocationId;
    }

    public int getSecondLocationIndex() {
        return secondLocationIndex;
    }

    public void setSecondLocationIndex(int secondLocationIndex) {
        this.secondLocationIndex = secondLocationIndex;
    }

    public String getSecondLocationPlace() {
        return secondLocationPlace;
    }

    public void setSecondLocationPlace(String secondLocationPlace) {
        this.secondLocationPlace = secondLocationPlace;
    }
}
