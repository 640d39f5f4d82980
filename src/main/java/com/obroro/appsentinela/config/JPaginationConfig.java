/*
 * Holds a fixed page size of 7, which the list controllers read through getLIMIT, and an OFFSET
 * that is also 7.
 */
package com.obroro.appsentinela.config;

import org.springframework.stereotype.Component;

@Component
public class JPaginationConfig {

    private final Integer LIMIT = 7;
    private final Integer OFFSET = 7;

    public Integer getLIMIT() {
        return LIMIT;
    }

    public Integer getOFFSET() {
        return OFFSET;
    }
}
