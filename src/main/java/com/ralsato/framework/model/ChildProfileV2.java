/*
 * An immutable update body with no getters. Only reflection-based serialization reads it.
 */
package com.ralsato.framework.model;

/**
 * The child profile as the v2 update takes it: the photo in base64 and the birth date in epoch
 * milliseconds.
 */
public class ChildProfileV2 {

    private final String firstName;
    private final String lastName;
    private final String photo;
    private final Float height;
    private final Float weight;
    private final Integer gender;
    /**
     * A primitive long, so it is always sent. It is in milliseconds: for example, 86400000 is one
     * day after the epoch. A seconds value from ChildProfile must be multiplied by 1000 first.
     */
    private final long birthDate;

    public ChildProfileV2(String firstName, String lastName, String photo, Float height, Float weight, Integer gender, long birthDate) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.photo = photo;
        this.height = height;
        this.weight = weight;
        this.gender = gender;
        this.birthDate = birthDate;
    }
}
