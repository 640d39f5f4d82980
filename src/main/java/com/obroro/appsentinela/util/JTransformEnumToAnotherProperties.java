package com.obroro.appsentinela.util;

import com.obroro.appsentinela.enuns.EMaskCategories;
import com.obroro.appsentinela.enuns.ETablePrivileged;
import com.obroro.appsentinela.enuns.EWeekDay;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class JTransformEnumToAnotherProperties {

    /**
     * Null or empty input means select all and returns the integers from 0 up to the count of
     * EMaskCategories constants minus one. Otherwise it returns each getCodigo in input order,
     * duplicates kept.
     */
    public List<Integer> getListIntegerFromCategory(List<EMaskCategories> maskCategorieses) {
        List<Integer> codeCategories = new ArrayList<>();

        //if list is empty return all categories inside EMaskCategories.values - realising a Select All operation
        if (maskCategorieses == null || maskCategorieses.isEmpty()) {
            for (int i = 0; i < EMaskCategories.values().length; i++) {
                codeCategories.add(i);
            }
        } else {
            for (EMaskCategories categories : maskCategorieses) {
                    codeCategories.add(categories.getCodigo());
            }
        }
        return codeCategories;
    }

    public List<EMaskCategories> getListEnumFromCategory(List<Integer> listCategorias) {
        List<EMaskCategories> maskCategorieses = new ArrayList<>();
        // Empty input gives null, not an empty list.
        if (listCategorias == null || listCategorias.isEmpty()) {
            return null;
        } else {
            // Codes matching no constant are skipped, so the result can be shorter than the input;
            // order and duplicates follow the input.
            for (Integer categoria : listCategorias) {
                for (EMaskCategories mask : EMaskCategories.values()) {
                    if (mask.getCodigo().equals(categoria)) {
                        maskCategorieses.add(mask);
                    }
                }
            }
        }
        return maskCategorieses;
    }

    public List<EWeekDay> getListEnumFromPeriod(List<Integer> listDay){
        List<EWeekDay> weekList = new ArrayList<>();
        if (listDay == null || listDay.isEmpty()) {
            return null;
        } else {
            for (Integer categoria : listDay) {
                for (EWeekDay day : EWeekDay.values()) {
                    if (day.getCodigo().equals(categoria)) {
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
            // Unboxing to int throws NullPointerException on a null element.
            for (int i : privileged) {
                for (ETablePrivileged e : ETablePrivileged.values()) {
                    if (e.getCode() == i) {
                        listTable.add(e);
                    }
                }
            }
        }
        return listTable;
    }
}
