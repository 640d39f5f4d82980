/*
 * Builds display text from lists: weekday names joined with no separator, category names separated
 * by ", " and ended with ".", and access numbers each followed by a space.
 */
package com.obroro.appsentinela.util;

import com.obroro.appsentinela.entity.JSentinelaPersonalidade;
import com.obroro.appsentinela.enuns.EMaskCategories;
import com.obroro.appsentinela.enuns.EWeekDay;

import java.util.List;

public class JTransformEnumToString {

    public static String transformEweekDayToString(List<Integer> intDay) {
        String dayExtensive = "";
        for (Integer day : intDay) {
            for (EWeekDay weekDay : EWeekDay.values()) {
                if (day == weekDay.getCodigo()) {
                    dayExtensive += weekDay.getDay();
                }
            }
        }
        return dayExtensive;
    }

    public static String transformEMaskCategoriesToString(List<Integer> intCategories) {
        String categoryExtensive = "";
        int cont = 1;
        for (Integer categoria : intCategories) {
            for (EMaskCategories mask: EMaskCategories.values()) {
                if (categoria == mask.getCodigo()) {
                    categoryExtensive += mask.getCategoria();
                    // cont is the position in the input list, not the count of matches. So "." is
                    // added only after a match on the last element, and categories X and Y give
                    // "X, Y.".
                    if (intCategories.size() == cont) {
                        categoryExtensive += ".";
                    } else {
                        categoryExtensive += ", ";
                    }
                }
            }
            cont++;
        }
        return categoryExtensive;
    }

    public static String transformPersonalitiesToString(List<JSentinelaPersonalidade> listPersonalidade){
        // An empty list gives null; a list that isn't empty gives a string with a trailing space.
        if (listPersonalidade.size() == 0 ){
            return null;
        }
        String personalityExtensive = "";
        for (JSentinelaPersonalidade personalidade : listPersonalidade){
            personalityExtensive += personalidade.getNumeroAcesso()+" ";
        }
        return personalityExtensive;
    }
}
