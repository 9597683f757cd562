/*
 * Declares six ModelCourseType constants, which carry no fields or methods.
 */
package jp.co.cymefen.presentation.model;

public enum ModelCourseType {
    MAP, MOUNTAIN, SELECT, RECOMMENDED, AREA, THEME
}
