package com.ralsato.framework.api.model;

public class UserProfile {
}
