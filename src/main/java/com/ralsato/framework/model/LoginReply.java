/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.ralsato.framework.model;

public class LoginReply {
}
