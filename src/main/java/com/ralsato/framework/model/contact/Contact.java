package com.ralsato.framework.model.contact;

public class Contact {
}
