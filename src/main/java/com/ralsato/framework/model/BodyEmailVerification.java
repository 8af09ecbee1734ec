package com.ralsato.framework.model;

public class BodyEmailVerification {
}
