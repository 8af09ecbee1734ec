/*
 * A mutable child profile, with nullable height, weight and gender. Height and weight read as 0
 * when unset. Photo, relationship, caller name and update can be set but are never read here. An
 * object is filled either by the server's reply or by the app's setters.
 */
package com.ralsato.framework.model;

import java.util.Date;

/**
 * The profile of the child (or senior) who wears a device. The birth date is sent as epoch seconds.
 */
public class ChildProfile {

    private String firstName;
    private String lastName;
    /**
     * Boxed, so an unset gender stays null.
     */
    private Integer gender;
    private Date birthDate;
    /**
     * Boxed, so null means no value; the getters hide that.
     */
    private Float height;
    private Float weight;
    private String photo;
    private String relationship;
    private String calledByChild;
    /**
     * A flag sent along with the profile; it has a setter but no getter.
     */
    private boolean update;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /** 0 rather not say, 1 male, 2 female. */
    public Integer getGender() {
        // Returns the boxed value as it is, so callers must handle null.
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    /** Centimetres; 0 when the server has none. */
    public Float getHeight() {
        // After setHeight(null), this returns 0, so callers cannot tell unset from zero.
        return height != null ? height : 0f;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    /** Kilograms; 0 when the server has none. */
    public Float getWeight() {
        // Same rule as getHeight: a null weight reads back as 0.
        return weight != null ? weight : 0f;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    /**
     * No getter exists, so the value only leaves through serialization.
     */
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setCalledByChild(String calledByChild) {
        this.calledByChild = calledByChild;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
