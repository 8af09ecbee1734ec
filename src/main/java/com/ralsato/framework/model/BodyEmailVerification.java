/*
 * An immutable request body with no getters. Only reflection-based serialization reads its fields.
 */
package com.ralsato.framework.model;

/** Asks the server to send the account's confirmation email (again). */
public class BodyEmailVerification {

    private final String email;
    private final int whiteLabelId;
    private final boolean resend;

    public BodyEmailVerification(String email, int whiteLabelId, boolean resend) {
        this.email = email;
        this.whiteLabelId = whiteLabelId;
        this.resend = resend;
    }
}
