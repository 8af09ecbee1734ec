package com.ralsato.framework.model.contact;

public class ContactEmergency {
}
