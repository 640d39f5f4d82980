/*
 * Checks a period's start and end times.
 */
package com.obroro.appsentinela.validator;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * Validates the times of a period: both HH:mm, and the start before the end.
 */
public class JFilterPeriodyTimeValidator {

    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("HH:mm");

    public Boolean timeValidate(String start, String end) {
        if (start == null || end == null) {
            return false;
        }
        try {
            // The start must be strictly earlier: "08:00" to "08:00" fails, and "23:00" to "01:00"
            // fails, so a period cannot cross midnight. HH also refuses "8:00".
            return LocalTime.parse(start, FORMAT).isBefore(LocalTime.parse(end, FORMAT));
        } catch (DateTimeParseException ex) {
            return false;
        }
    }
}
