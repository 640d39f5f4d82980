package com.obroro.appsentinela.util;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

import javax.persistence.criteria.Path;

import org.springframework.data.jpa.domain.Specification;

/**
 * Each specification names its attribute as a string, and root.get resolves it only when the query
 * is built, so a wrong name fails there and not here.
 */
public class JSpecificationUtils {

    /**
     * Specification that do nothing
     *
     * @return
     */
    public static Specification alwaysTrue() {
        // The intersection cast makes each lambda Serializable. An empty AND matches every row, so
        // this is a neutral starting point for chaining.
        return (Specification & Serializable) (root, cq, cb) -> cb.conjunction();
    }

    /**
     * Specification to verify if a string attribute contains "%string%" restriction
     *
     * @return
     */
    public static Specification containsLike(String atribute, String value) {
        // Wildcards are added on both sides; any "%" or "_" inside value also acts as a wildcard.
        // Both sides are upper-cased, so the searches that upper-case their text still find
        // text stored in lower case. The wildcards are joined in SQL, as Firebird sizes the bound
        // value by the column: a whole 8-digit code with "%" around it would not fit CODIGO.
        return (Specification & Serializable) (root, cq, cb) -> cb.like(cb.upper(root.get(atribute)), cb.concat(cb.concat("%", cb.literal(value.toUpperCase())), "%"));
    }

    /**
     * Specification to verify if a attribute is equal value
     *
     * @param atribute Attribute that will be compared
     * @param value    Value that will be used to compare
     * @return
     */
    public static Specification eq(String atribute, String value) {
        // eq is overloaded for String and LocalDate, so a literal null value does not compile
        // without a cast.
        return (Specification & Serializable) (root, cq, cb) -> cb.equal(root.get(atribute), value);
    }

    /**
     * Specification to verify if a attribute is Not Null
     *
     * @param atribute Attribute that will be compared
     * @return
     */
    public static Specification isNotNull(String atribute) {
        return (Specification & Serializable) (root, cq, cb) -> cb.isNotNull(root.get(atribute));
    }

    /**
     * Specification to verify if a attribute is Null
     *
     * @param atribute Attribute that will be compared
     * @return
     */
    public static Specification isNull(String atribute) {
        return (Specification & Serializable) (root, cq, cb) -> cb.isNull(root.get(atribute));
    }

    /**
     * Specification to verify if a attribute is equal value
     *
     * @param atribute Attribute that will be compared
     * @param value    Value that will be used to compare
     * @return
     */
    public static Specification eq(String atribute, LocalDate value) {
        return (Specification & Serializable) (root, cq, cb) -> cb.equal(root.get(atribute), value);
    }

    /**
     * Specification to verify if a LocalDateTime attribute is greater than or equal to value
     *
     * @param attribute attribute
     * @param value     value to compare
     * @return
     */
    public static Specification ge(String attribute, LocalDateTime value){
        // Inclusive bound; pair it with le for a closed range.
        return (Specification & Serializable) (root, query, cb) -> cb.greaterThanOrEqualTo(root.get(attribute), value);
    }

    /**
     * Specification to verify if a LocalDateTime attribute is smaller than or equal to value
     *
     * @param attribute attribute
     * @param value     value to compare
     * @return
     */
    public static Specification le(String attribute, LocalDateTime value){
        return (Specification & Serializable) (root, query, cb) -> cb.lessThanOrEqualTo(root.get(attribute), value);
    }

    /**
     * Specification to verify if a int attribute is is between min and max
     *
     * @param attribute attribute we are working with
     * @param min       min value to compare - inclusive
     * @param max       max value to compare - inclusive
     * @return
     */
    public static Specification isBetween(String attribute, int min, int max) {
        // Bounds are passed as given; with min greater than max nothing matches.
        return (Specification & Serializable) (root, query, cb) -> cb.between(root.get(attribute), min, max);
    }

    /**
     * Specification to verify if a double attribute is is between min and max
     *
     * @param attribute attribute we are working with
     * @param min       min value to compare - inclusive
     * @param max       max value to compare - inclusive
     * @return
     */
    public static Specification isBetween(String attribute, double min, double max) {
        return (Specification & Serializable) (root, query, cb) -> cb.between(root.get(attribute), min, max);
    }

    /**
     * Specification to verify if a foreign-key attribute is equal value
     *
     * @param attribute Attribute that will be compared
     * @param fk        Value that will be used to compare
     * @return
     */
    public static Specification eqFk(String attribute, Long fk) {
        return (Specification & Serializable) (root, cq, cb) -> cb.equal(root.get(attribute), fk);
    }

    /**
     * Specification to verify if an enum attribute is equal to value; no restriction when value is null
     *
     * @param attribute     attribute to search by
     * @param queriedValue  value to be searched
     * @param <T>           type of value to be searched
     * @return
     */
    public static <T extends Enum<T>> Specification enumMatcher(String attribute, final T queriedValue) {
        return (Specification<T> & Serializable) (root, query, cb) -> {
            // Resolved before the null check, so an unknown attribute fails even when queriedValue
            // is null.
            Path<T> actualValue = root.get(attribute);
            if (queriedValue == null) {
                // A null predicate adds no restriction when Spring Data combines specifications.
                return null;
            }
            return cb.equal(actualValue, queriedValue);
        };
    }
}
