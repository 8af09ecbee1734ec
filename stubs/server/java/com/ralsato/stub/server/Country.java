package com.ralsato.stub.server;

/** One entry of GET /v2/countries: countryCode is ISO 3166 alpha-2, code is the dialling code. */
public record Country(int id, String name, String countryCode, int code) {}
