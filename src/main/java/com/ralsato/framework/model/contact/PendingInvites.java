package com.ralsato.framework.model.contact;

/**
 * The guardian invitations waiting for the user ({"invites": [...]}); nothing reads them yet.
 */
public class PendingInvites {
}
