package com.ralsato.framework.model.user;

public class UserAccount {
}
