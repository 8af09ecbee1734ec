/*
 * Maps the single control-point byte written by the BLE client to an HTTP method. Values 0x06 to
 * 0x0a are the S-prefixed variants that isHttps reports as secure. Each predicate accepts both the
 * plain and the S-prefixed constant of one method, and CANCEL matches none of them.
 */
package com.ralsato.ui.createaccount.adddevice.bluetooth;

public enum HttpControlPoint {
    GET((byte) 0x01),
    HEAD((byte) 0x02),
    POST((byte) 0x03),
    PUT((byte) 0x04),
    DELETE((byte) 0x05),
    SGET((byte) 0x06),
    SHEAD((byte) 0x07),
    SPOST((byte) 0x08),
    SPUT((byte) 0x09),
    SDELETE((byte) 0x0a),
    CANCEL((byte) 0x0b);

    private final byte value;

    HttpControlPoint(byte v) {
        value = v;
    }

    public byte getValue() {
        return value;
    }

    public boolean isHttps() {
        // Relies on the S-prefixed constants being contiguous from SGET to SDELETE; adding a value
        // inside that range would change the result.
        return value >= SGET.value && value <= SDELETE.value;
    }

    public boolean isGet() {
        return value == GET.value || value == SGET.value;
    }

    public boolean isHead() {
        return  value == HEAD.value || value == SHEAD.value;
    }

    public boolean isPost() {
        return value == POST.value || value == SPOST.value;
    }

    public boolean isPut() {
        return value == PUT.value || value == SPUT.value;
    }

    public boolean isDelete() {
        return value == DELETE.value || value == SDELETE.value;
    }

    /**
     * Linear search over all constants. An unmatched byte returns null, which callers have to
     * handle.
     */
    public static HttpControlPoint fromByte(byte value) {
        for (HttpControlPoint type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
