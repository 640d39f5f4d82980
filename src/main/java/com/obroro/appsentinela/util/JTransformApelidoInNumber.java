/*
 * Turns a nickname into a digit string, one digit for each recognized character. Letters in small
 * groups map to 1-9, and digits map to themselves. A character matching no group adds nothing, so
 * the result can be shorter than the input, or empty.
 */
package com.obroro.appsentinela.util;

import org.springframework.stereotype.Component;

@Component
public class JTransformApelidoInNumber {

    public String gerarCodigo(String apelido) {
        if (apelido == null || apelido.isEmpty()) {
            return null;
        }
        String codigo = "";
        for (int j = 0; j < apelido.length(); j++) {
            // Each character is upper-cased before matching, so "a" and "A" both give "2".
            String letter = apelido.substring(j, j + 1).toUpperCase();
            // The groups never overlap, so each character adds at most one digit; Q and Z share
            // "1" with the digit 1.
            if ("Q".equals(letter) || "Z".equals(letter) || "1".equals(letter)) {
                codigo = codigo + "1";
            }
            if ("A".equals(letter) || "B".equals(letter) || "C".equals(letter) || "2".equals(letter)) {
                codigo = codigo + "2";
            }
            if ("D".equals(letter) || "E".equals(letter) || "F".equals(letter) || "3".equals(letter)) {
                codigo = codigo + "3";
            }
            if ("G".equals(letter) || "H".equals(letter) || "I".equals(letter) || "4".equals(letter)) {
                codigo = codigo + "4";
            }
            if ("J".equals(letter) || "K".equals(letter) || "L".equals(letter) || "5".equals(letter)) {
                codigo = codigo + "5";
            }
            if ("M".equals(letter) || "N".equals(letter) || "O".equals(letter) || "6".equals(letter)) {
                codigo = codigo + "6";
            }
            if ("P".equals(letter) || "R".equals(letter) || "S".equals(letter) || "7".equals(letter)) {
                codigo = codigo + "7";
            }
            if ("T".equals(letter) || "U".equals(letter) || "V".equals(letter) || "8".equals(letter)) {
                codigo = codigo + "8";
            }
            if ("W".equals(letter) || "X".equals(letter) || "Y".equals(letter) || "9".equals(letter)) {
                codigo = codigo + "9";
            }
            // Example: "Ana-7" gives "2627": A is 2, n is 6, a is 2, "-" matches nothing, and 7
            // stays 7.
            if ("0".equals(letter)) {
                codigo = codigo + "0";
            }
        }
        return codigo;
    }
}
