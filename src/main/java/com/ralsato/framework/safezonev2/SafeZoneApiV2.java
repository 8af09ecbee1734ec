package com.ralsato.framework.safezonev2;

public interface SafeZoneApiV2 {
}
