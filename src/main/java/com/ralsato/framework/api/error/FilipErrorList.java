/*
 * Holds the errors of a failed request in a form that can be passed around as Serializable.
 * newInstance is the only way to build one, and it always holds exactly one error.
 */
package com.ralsato.framework.api.error;

import com.ralsato.framework.api.model.BaseResponse;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/** The errors of a failed request, for the error dialogs. */
public class FilipErrorList implements Serializable {

    private final List<FilipBadRequestError> errors;

    /**
     * Private, so every instance comes from newInstance.
     */
    private FilipErrorList(List<FilipBadRequestError> errors) {
        this.errors = errors;
    }

    /** The server's error from an HTTP error body, else the throwable's own message. */
    public static FilipErrorList newInstance(Throwable throwable) {
        // tryParsingApiError never returns null, but its status is an Integer that may be null,
        // which String.valueOf writes as the text "null".
        BaseResponse<Object> error = BaseResponse.Companion.tryParsingApiError(throwable);
        // The singleton list cannot be changed afterwards.
        return new FilipErrorList(Collections.singletonList(
                new FilipBadRequestError(String.valueOf(error.getStatus()), error.getMessage())));
    }

    public List<FilipBadRequestError> getErrors() {
        return errors;
    }

    @Override
    public String toString() {
        return errors.toString();
    }
}
