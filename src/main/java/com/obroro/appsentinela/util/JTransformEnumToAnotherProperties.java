/*
 * Converts between lists of enum constants and their integer codes, for mask categories, weekdays
 * and privileged tables. The lookups from code to enum scan every constant for each code, keep the
 * input order and duplicates, and skip codes with no match. Null or empty input gives null, not an
 * empty list. The reverse direction turns an empty category list into a list covering every
 * category.
 */
package com.obroro.appsentinela.util;

import com.obroro.appsentinela.enuns.EMaskCategories;
import com.obroro.appsentinela.enuns.ETablePrivileged;
import com.obroro.appsentinela.enuns.EWeekDay;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class JTransformEnumToAnotherProperties {

    public List<Integer> getListIntegerFromCategory(List<EMaskCategories> maskCategories) {
        List<Integer> codeCategories = new ArrayList<>();

        //if list is empty return all categories inside EMaskCategories.values - realising a Select All operation
        if (maskCategories == null || maskCategories.isEmpty()) {
            // Adds positions 0 to n-1, not getCodigo values; for three constants the list is [0,
            // 1, 2].
            for (int i = 0; i < EMaskCategories.values().length; i++) {
                codeCategories.add(i);
            }
        } else {
            for (EMaskCategories category : maskCategories) {
                    // Keeps the caller's order and any duplicates.
                    codeCategories.add(category.getCodigo());
            }
        }
        return codeCategories;
    }

    public List<EMaskCategories> getListEnumFromCategory(List<Integer> listCategorias) {
        List<EMaskCategories> maskCategories = new ArrayList<>();
        if (listCategorias == null || listCategorias.isEmpty()) {
            return null;
        } else {
            for (Integer categoria : listCategorias) {
                for (EMaskCategories mask : EMaskCategories.values()) {
                    // equals compares Integer values, not references, so a code finds its constant
                    // whatever its size.
                    if (mask.getCodigo().equals(categoria)) {
                        maskCategories.add(mask);
                    }
                }
            }
        }
        return maskCategories;
    }

    public List<EWeekDay> getListEnumFromPeriod(List<Integer> listDay){
        List<EWeekDay> weekList = new ArrayList<>();
        if (listDay == null || listDay.isEmpty()) {
            return null;
        } else {
            for (Integer dia : listDay) {
                for (EWeekDay day : EWeekDay.values()) {
                    if (day.getCodigo().equals(dia)) {
                        weekList.add(day);
                    }
                }
            }
        }
        return weekList;
    }

    public List<ETablePrivileged> getListEnumTablePrivileged(List<Integer> privileged) {
        List<ETablePrivileged> listTable = new ArrayList<>();
        if (privileged == null || privileged.isEmpty()) {
            return null;
        } else {
            // Each element is unboxed to int, so a null element throws NullPointerException.
            for (int i : privileged) {
                for (ETablePrivileged e : ETablePrivileged.values()) {
                    // Numeric comparison against the unboxed code.
                    if (e.getCode() == i) {
                        listTable.add(e);
                    }
                }
            }
        }
        return listTable;
    }
}
