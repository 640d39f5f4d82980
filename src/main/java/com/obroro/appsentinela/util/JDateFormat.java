/*
 * Converts between text and java.time values: "d/MM/yyyy" strings to LocalDate, "hour:minute"
 * strings to LocalDateTime, and LocalDateTime back to "HH:mm"; null or empty input gives null.
 */
package com.obroro.appsentinela.util;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.springframework.stereotype.Component;

@Component
public class JDateFormat {
    public static LocalDate convertStringToDate(String dateString){
        if (dateString == null || dateString.equals("")){
            return null;
        }
        // The day may have one or two digits, but the month needs two: "5/03/2020" parses, while
        // "5/3/2020" throws DateTimeParseException.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("d/MM/yyyy");
        return LocalDate.parse(dateString,formatter);
    }

    public static LocalDateTime convertStringToTime(String timeString){
        if (timeString == null || timeString.equals("")){
            return null;
        }
        String[] timeSplited = timeString.split(":");
        int hour = Integer.parseInt(timeSplited[0]);
        int min = Integer.parseInt(timeSplited[1]);
        if (hour > 23 || min > 59){
            return null;
        }
        // Only the hour and minute matter, on a fixed date: "7:05" gives 2019-01-01T07:05.
        return LocalDateTime.of(2019,1,1,hour,min);
    }

    public static String convertTimeForString(LocalDateTime time){
        if (time == null){
            return null;
        }

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");
        return formatter.format(time);
    }
}
