/*
 * The constant names match the status strings, so renaming a constant breaks that match.
 */
package com.ralsato.framework.model.contact;

/**
 * The state of a friend request between two watches, as the server names it.
 */
public enum PendingFriendStatus {
    PENDING_VALIDATION,
    APPROVED,
    REJECTED
}
