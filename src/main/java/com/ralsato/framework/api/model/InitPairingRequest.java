/*
 * Holds one first name, fixed at construction; no getter exposes it.
 */
package com.ralsato.framework.api.model;

/**
 * Starts pairing a tracker: the name it will carry.
 */
public class InitPairingRequest {

    private final String firstName;

    public InitPairingRequest(String firstName) {
        this.firstName = firstName;
    }
}
