/*
 * Holds one error's code and message as strings, both fixed when built. The package-private
 * constructor means only this package creates them.
 */
package com.ralsato.framework.api.error;

import java.io.Serializable;

/** One error the server refused a request with: its status code and message. */
public class FilipBadRequestError implements Serializable {

    private final String code;
    private final String message;

    FilipBadRequestError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Prints as "code: message", e.g. "404: Not found".
        return code + ": " + message;
    }
}
