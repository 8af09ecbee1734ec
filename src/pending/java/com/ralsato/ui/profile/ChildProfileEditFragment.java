package com.ralsato.ui.profile;

import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.TimeZone;

/**
 * Placeholder until the device profile issue brings this screen in (then this file goes): the
 * first commit's static helpers that the add-device screens call, as written there.
 */
public class ChildProfileEditFragment {

    public static String getLocalTimeString(Date date) {
        final Instant instant = Instant.ofEpochMilli(date.toInstant().toEpochMilli());
        final ZonedDateTime zonedDateTime = instant.atZone(TimeZone.getDefault().toZoneId());
        return zonedDateTime.toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
    }

    public static int calculateHeightInInches(float heightInCm) {
        double heightInInches = heightInCm / 2.54;
        double feet = Math.floor(heightInInches / 12);
        double inches = heightInInches - (feet * 12);
        return (int) Math.floor(inches);
    }

    public static int calculateWeightInLbs(float weightInKg) {
        return (int) (weightInKg / 0.453592);
    }
}
